/*
 * Sign-in states that GameOptionsActivity.updateSignInState switches on.
 */
package app.calridex.ui;

public enum SignInState {
	INIT,
	PLAY_SERVICES_CONNECTING,
	PLAY_SERVICES_LOGGED_IN,
	PLAY_SERVICES_LOGGED_OUT,
	PLAY_SERVICES_NOT_AVAILABLE
}
