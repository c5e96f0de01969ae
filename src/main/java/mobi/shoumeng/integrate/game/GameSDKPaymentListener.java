/*
 * Payment outcome; GameMethod.pay forwards success, cancel and failure from PaymentManager here.
 */
package mobi.shoumeng.integrate.game;

public interface GameSDKPaymentListener {
	public void onPaySuccess();

	public void onPayFailed(int errorCode, String errorMsg);

	public void onPayCancel();

	public void onPayFinished(int errorCode, String errorMsg);
}
