/*
 * Init outcome; GameMethod.onCreate calls one method when initSdk completes.
 */
package mobi.shoumeng.integrate.game;

public interface GameSDKInitListener {
	public void onInitSuccess();

	public void onInitFailed(int errorCode, String message);
}
