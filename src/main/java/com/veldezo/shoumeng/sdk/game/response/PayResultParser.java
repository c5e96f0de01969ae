/*
 * Parses a payment result into a PayResult, putting defaults in place of absent fields, then
 * parses the extend field, a string holding its own JSON, for the order details. parse delegates
 * to parsePayResult, which returns null on any exception.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.bean.PayResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONObject;

/**
 * 支付结果解析类
 * 
 * 
 */
public class PayResultParser implements ResponseParser {

	@Override
	public Object parse(String responseString) {
		return parsePayResult(responseString);
	}
	public PayResult parsePayResult(String responseString) {
		try {
			JSONObject o = new JSONObject(responseString);
			PayResult pr = new PayResult();
			// Defaults: status and errorCode -1, result -5, strings "". A present but non-numeric
			// status throws, and the method then returns null.
			pr.setStatus(o.has("status") ? o.getInt("status") : -1);
			pr.setMessage(o.has("msg") ? o.getString("msg") : "");
			pr.setCardNo(o.has("cardNo") ? o.getString("cardNo") : "");
			pr.setErrorCode(o.has("errorCode") ? o.getInt("errorCode") : -1);
			pr.setErrorMsg(o.has("errorMsg") ? o.getString("errorMsg") : "");
			pr.setResultMessage(o.has("message") ? o.getString("message") : "");
			pr.setResult(o.has("result") ? o.getInt("result") : -5);
			String strExtend = o.has("extend") ? o.getString("extend") : "";
			// Example: {"status":1,"extend":"{\"tn\":\"x\"}"} gives status 1, errorCode -1, result
			// -5, tn "x", and content "".
			if (!strExtend.equals("")) {
				JSONObject oExtend = new JSONObject(strExtend);
				pr.setContent(oExtend.has("content") ? oExtend.getString("content") : "");
				pr.setMerchantId(oExtend.has("merchantId") ? oExtend.getString("merchantId") : "");
				pr.setTokenId(oExtend.has("tokenid") ? oExtend.getString("tokenid") : "");
				pr.setTn(oExtend.has("tn") ? oExtend.getString("tn") : "");
			}
			return pr;
		} catch (Exception ex) {
			DebugLog.logDebug(ex.toString());
		}
		return null;
	}
}
