/*
 * Holds one payment request that the game fills and passes to GameMethod.pay, which copies each
 * field into a PayOrderInfo.
 */
package mobi.shoumeng.integrate.game;

/**
 * One payment the game asks for.
 */
public class PayInfo {
	private int gameServerId;
	private String cpOrderId;
	private int totalFee;
	private int ratio;
	private boolean isChange;
	private String coinName;
	/**
	 * pay reads the role name and area from this, so it must be set before paying or pay throws
	 * NullPointerException.
	 */
	private RoleInfo roleInfo;

	public int getGameServerId() {
		return gameServerId;
	}

	public void setGameServerId(int gameServerId) {
		this.gameServerId = gameServerId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public boolean isChange() {
		return isChange;
	}

	/**
	 * pay copies this value into PayOrderInfo.setRevisable.
	 */
	public void setIsChange(boolean isChange) {
		this.isChange = isChange;
	}

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public RoleInfo getRoleInfo() {
		return roleInfo;
	}

	public void setRoleInfo(RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}
}
