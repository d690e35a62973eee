package cn.telvebex.sdk.resource;

/**
 * An error answered by the server; only its message is kept.
 */
public class ServerException extends Resource {

	/**
	 * Null until setMessage is called.
	 */
	private String mMessage;

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		mMessage = message;
	}
}
