/*
 * Plain holder of a server answer's status code and message, filled through the setters after
 * parsing.
 */
package cn.telvebex.sdk.response;

import cn.telvebex.sdk.resource.Resource;

/**
 * A server answer; status 0 is success.
 */
public class Response extends Resource {

	/**
	 * Left unset it stays 0, which reads as the success status.
	 */
	private int mStatus;
	private String mMessage;

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		mMessage = message;
	}
}
