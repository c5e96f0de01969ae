/*
 * Login outcome; GameMethod.login reports cancel when the SDK returns no user.
 */
package mobi.shoumeng.integrate.game;

public interface GameSDKLoginListener {
	public void onLoginSuccess(UserInfo user);

	public void onLoginFailed(int errorCode, String errorMsg);

	public void onLoginCancel();
}
