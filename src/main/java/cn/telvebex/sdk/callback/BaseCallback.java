package cn.telvebex.sdk.callback;

/**
 * Base of the SDK's callbacks: every request can fail with a message for the user.
 */
public abstract class BaseCallback {

	/**
	 * Every subclass must implement this, whatever its success methods are.
	 */
	public abstract void onFailure(String message);

}
