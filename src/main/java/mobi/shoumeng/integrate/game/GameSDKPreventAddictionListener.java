/*
 * Receives whether the player is an adult; the check runs after a successful login.
 */
package mobi.shoumeng.integrate.game;

public interface GameSDKPreventAddictionListener {
	public void onResult(boolean isAdult);
}
