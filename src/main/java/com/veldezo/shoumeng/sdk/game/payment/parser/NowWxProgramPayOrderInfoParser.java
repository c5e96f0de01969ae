/*
 * Parses into a NowWxProgramPayOrderInfo through the shared read without the accepted-code check,
 * so a refused order is still returned; the result is null only for unreadable text.
 */
package com.veldezo.shoumeng.sdk.game.payment.parser;

import com.veldezo.shoumeng.sdk.game.payment.model.NowWxProgramPayOrderInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

public class NowWxProgramPayOrderInfoParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return NowPayOrderInfoParser.read(responseString, new NowWxProgramPayOrderInfo());
	}
}
