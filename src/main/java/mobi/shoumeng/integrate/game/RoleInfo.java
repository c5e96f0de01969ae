/*
 * Holds role data that the game passes to GameMethod.saveRoleInfo, which sends the fields to
 * GameSDK and picks an event from roleType.
 */
package mobi.shoumeng.integrate.game;

/**
 * A game role; roleType says what happened to it: "enterServer", "createRole" or "levelUp".
 */
public class RoleInfo {
	private String roleId;
	private String roleName;
	/**
	 * Kept as text but parsed with Integer.parseInt for every roleType other than "enterServer",
	 * so "12" works while "Lv12" or null throws.
	 */
	private String level;
	private String vip;
	private String area;
	private String areaId;
	private String sociaty;
	/**
	 * Sent to GameSDK in onRoleInfoSet and, for role types other than enterServer, again in
	 * onRoleEvent.
	 */
	private int totalCoin;
	/**
	 * Only "enterServer" is tested; any other value, null included, is sent as a role event.
	 */
	private String roleType;
	private long roleCreateTime;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getSociaty() {
		return sociaty;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public int getTotalCoin() {
		return totalCoin;
	}

	public void setTotalCoin(int totalCoin) {
		this.totalCoin = totalCoin;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}
}
