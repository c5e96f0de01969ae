/*
 * Maps pay-way name strings to new PayBase implementations through an equals chain in
 * createPayWay. Pay classes such as NowPay also pass these strings to PayWayPreference.save.
 * PAY_WANYOUBI is additionally sent as the payway value of PayOrderInfo's card JSON.
 */
package com.veldezo.shoumeng.sdk.game.payment;

public class PayWayFactory {
    public static final String PAY_ALIPAY_H5 = "alipay_h5";
	public static final String PAY_ALIPAY_WAP = "alipay_wap";
    public static final String PAY_WFT_WX_WAP = "wft_wx_wap";
    public static final String PAY_MANUAL = "manualpay";

    public static final String PAY_LT_ALIPAY_WAP = "lt_alipay_wap";
    public static final String PAY_LT_APPAY = "lt_appay";

    /**
     * PAY_NOW_QQPAY, PAY_MANUAL, PAY_DAIJINQUAN and PAY_WANYOUBI have no branch in createPayWay,
     * so passing any of them throws.
     */
    public static final String PAY_NOW_QQPAY = "nowqqpay";
    public static final String PAY_NOW_WXPAY = "nowwxpay";

    public static final String PAY_DAIJINQUAN = "daijinquan";
    public static final String PAY_WANYOUBI = "wanyoubi";

    public static final String PAY_UPMP = "upmp";
    public static final String PAY_NOW_ALIPAY = "now_alipay";
    public static final String PAY_NOW_ALIPAY_H5 = "now_alipay_h5";
    public static final String PAY_NOW_WX_PROGRAM = "now_wx_program";
    public static final String PAY_HJ_WX = "hj_wx_pay";

	/**
	 * Returns a new instance on each call. A null payway throws NullPointerException from equals,
	 * and any name not listed below throws IllegalStateException.
	 */
	public static PayBase createPayWay(String payway) {
		PayBase payWay = null;
        if (payway.equals(PAY_UPMP)) {
            payWay = new UpmpPay();
        } else if (payway.equals(PAY_NOW_WXPAY)) {
            payWay = new NowWxPay();
        } else if (payway.equals(PAY_LT_APPAY)) {
            payWay = new LtAppPay();
        } else if (payway.equals(PAY_LT_ALIPAY_WAP)) {
            payWay = new LtAlipayWapPay();
        } else if (payway.equals(PAY_WFT_WX_WAP)) {
            payWay = new WftWxWapPay();
        } else if (payway.equals(PAY_ALIPAY_WAP)) {
            payWay = new AlipayWapPay();
        } else if (payway.equals(PAY_ALIPAY_H5)) {
            payWay = new AlipayH5Pay();
        } else if (payway.equals(PAY_HJ_WX)) {
            payWay = new HjWxPay();
        } else if (payway.equals(PAY_NOW_ALIPAY)) {
            payWay = new NowAlipayPay();
        } else if (payway.equals(PAY_NOW_ALIPAY_H5)) {
            payWay = new NowAlipayH5Pay();
        } else if (payway.equals(PAY_NOW_WX_PROGRAM)) {
            payWay = new NowWxProgramPay();
        } else {
            throw new IllegalStateException("没有该支付方法");
        }
		return payWay;
	}
}
