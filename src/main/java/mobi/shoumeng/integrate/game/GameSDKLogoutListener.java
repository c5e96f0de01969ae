/*
 * Logout outcome; GameMethod.logout fails with -1 when nobody is logged in.
 */
package mobi.shoumeng.integrate.game;

public interface GameSDKLogoutListener {
	public void onLogoutSuccess();

	public void onLogoutFailed(int errorCode, String errorMsg);
}
