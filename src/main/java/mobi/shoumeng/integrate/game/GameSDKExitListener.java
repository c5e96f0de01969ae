/*
 * The two exit outcomes, each reported with a code and a message.
 */
package mobi.shoumeng.integrate.game;

public interface GameSDKExitListener {
	public void onExit(int errorCode, String errorMsg);

	public void onCancel(int errorCode, String errorMsg);
}
