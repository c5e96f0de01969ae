/*
 * Serializable holder for one order's payment fields, which buildPayJson turns into request JSON.
 * The JSON key names depend on SdkConfig.serverMode: modes 2 and 3 use one set of names and add
 * imei and refer_param, modes 0 and 1 use another set, and any other mode yields an empty object.
 * buildCardPayJsonString reuses that object, replacing payway and adding card fields. Errors while
 * building are logged and swallowed, so callers still get an object back, possibly a partial one.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.util.DeviceInfo;
import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.util.SdkConfig;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 封装支付接口参数
 */
public class PayOrderInfo implements Serializable{
	/**
	 * Sent as device_code in modes 2 and 3, and as device_id in modes 0 and 1.
	 */
	private String deviceId;
	/**
	 * Sent as package_id in modes 2 and 3, and as packet_id in modes 0 and 1.
	 */
	private String packetId;
	private String gameId;
    private String payWay;
	/**
	 * Integer fields go into the JSON as numbers, not strings.
	 */
	private int gameServerId;
	private String cpOrderId;
	/**
	 * Sent as login_account in modes 2 and 3, and as user_id in modes 0 and 1.
	 */
	private String userId;
	private int totalFee;
	private int ratio;
	private String coinName;
	private String gameName;
	private String roleName;
	private String serviceArea;

	private String cardNumber;
	private String cardPassword;

	private String awardCode;

	/**
	 * This field, revisable and gameName are written only by buildCardPayJsonString.
	 */
	private String sessionId;
	private boolean revisable;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

    public String getPayWay() {
        return payWay;
    }

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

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

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCardPassword() {
		return cardPassword;
	}

	public void setCardPassword(String cardPassword) {
		this.cardPassword = cardPassword;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServiceArea() {
		return serviceArea;
	}

	public void setServiceArea(String serviceArea) {
		this.serviceArea = serviceArea;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public boolean isRevisable() {
		return revisable;
	}

	public void setRevisable(boolean revisable) {
		this.revisable = revisable;
	}

	public String getAwardCode() {
		return awardCode;
	}

	public void setAwardCode(String awardCode) {
		this.awardCode = awardCode;
	}

	/**
	 * 手机支付，构建请求json
	 * @return json
	 */
	public JSONObject buildPayJson(Context context) {
		// Android's org.json put removes the key when the value is null, so unset String fields
		// are left out rather than written as null.
		JSONObject jsonObject = new JSONObject();
		try {
			if (2 == SdkConfig.serverMode || 3 == SdkConfig.serverMode) {
				jsonObject.put("sdk_version", GameConstants.SDK_VERSION_NAME);
				jsonObject.put("channel_label", GameSDK.subjectType);
				jsonObject.put("platform", GameSDK.platformCode);
				jsonObject.put("device_code", this.deviceId);
				// Defaults to an empty imei when no DeviceInfo is available.
				String imei = "";
				DeviceInfo deviceInfo = GameSDK.getInstance(context).getDeviceInfo();
				if (deviceInfo != null) {
					imei = deviceInfo.getImei();
				}
				jsonObject.put("imei", imei);
				jsonObject.put("package_id", this.packetId);
				jsonObject.put("payway", this.payWay);
				jsonObject.put("game_id", this.gameId);
				jsonObject.put("game_server_id", this.gameServerId);
				jsonObject.put("cp_order_id", this.cpOrderId);
				jsonObject.put("login_account", this.userId);
				jsonObject.put("total_fee", this.totalFee);
				jsonObject.put("ratio", this.ratio);
				jsonObject.put("refer_param", "");
				jsonObject.put("coin_name", this.coinName);
				jsonObject.put("award_code", this.awardCode);
				jsonObject.put("refer", GameSDK.getInstance(context).getChannelName());

			} else if (0 == SdkConfig.serverMode || 1 == SdkConfig.serverMode) {
				jsonObject.put("sdk_version", GameConstants.SDK_VERSION_NAME);
				jsonObject.put("channel_label", GameSDK.subjectType);
				jsonObject.put("platform", GameSDK.platformCode);
				jsonObject.put("device_id", this.deviceId);
				jsonObject.put("packet_id", this.packetId);
				jsonObject.put("payway", this.payWay);
				jsonObject.put("game_id", this.gameId);
				jsonObject.put("game_server_id", this.gameServerId);
				jsonObject.put("cp_order_id", this.cpOrderId);
				jsonObject.put("user_id", this.userId);
				jsonObject.put("total_fee", this.totalFee);
				jsonObject.put("ratio", this.ratio);
				jsonObject.put("coin_name", this.coinName);
				jsonObject.put("award_code", this.awardCode);
				jsonObject.put("refer", GameSDK.getInstance(context).getChannelName());
			}
		} catch (Exception e) {
			if (DebugLog.DEBUG_ENABLED) {
				DebugLog.logDebug("支付信息提交错误");
			}
			e.printStackTrace();
		}
		return jsonObject;
	}

	public String buildPayJsonString(Context context) {
		// Serializes the same object buildPayJson builds, with no extra keys.
		return buildPayJson(context).toString();
	}
	/**
	 * 手机卡支付，构建请求json
	 */
	public String buildCardPayJsonString(Context context) {
		// Starts from the mode-dependent object, so an unmatched serverMode produces a card JSON
		// holding only the keys set below.
		JSONObject jsonObject = buildPayJson(context);
		try {
			// put replaces the payWay value written by buildPayJson, so card payments send
			// PAY_WANYOUBI.
			jsonObject.put("payway", PayWayFactory.PAY_WANYOUBI);
			jsonObject.put("game_name", this.gameName);
			jsonObject.put("session_id", this.sessionId);
			jsonObject.put("revisable", this.revisable);
		} catch (Exception e) {
			if (DebugLog.DEBUG_ENABLED) {
				DebugLog.logDebug("手机卡支付信息提交错误");
			}
			e.printStackTrace();
		}

		// Returns the text even if a put above failed, in which case the keys from that point on
		// are missing.
		return jsonObject.toString();
	}

}
