package cn.telvebex.gamebilling.request;

import android.os.Handler;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.sdk.util.Const;
import cn.telvebex.sdk.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import org.apache.http.client.utils.URLEncodedUtils;

/**
 * One HTTP request to path() with method(). launch() sends it off the main thread and hands the
 * answer to onResponse on the main thread.
 */
public abstract class BaseRequest {

	public static final String TAG = "BaseRequest";

	private RequestArgs mArgs;

	public BaseRequest() {
		this(new RequestArgs());
	}

	public BaseRequest(RequestArgs args) {
		mArgs = args;
	}

	public abstract String method();

	public abstract String path();

	/**
	 * @param responseCode
	 *            the HTTP status, or Const.WHAT_NETWORK_ERROR when no answer came
	 * @param responseBody
	 *            the body, also of an error answer; null when there is none
	 */
	public abstract void onResponse(int responseCode, byte[] responseBody);

	public void launch() {
		final Handler handler = GameInterface.getInstance().getMainThreadHandler();
		new Thread() {

			@Override
			public void run() {
				// Stays the network-error code unless getResponseCode returns, so an IOException
				// after it still reports the real status, with a null body.
				int responseCode = Const.WHAT_NETWORK_ERROR;
				byte[] responseBody = null;
				try {
					String url = path();
					// The arguments are sorted by name, then value, and appended to the query.
					if (!mArgs.mParams.isEmpty()) {
						// Sorts mArgs's own list in place, so the same arguments always give the
						// same query.
						Collections.sort(mArgs.mParams, new NVPComparator());
						// A path that already has a query gets the arguments after '&': "/a?x=1"
						// becomes "/a?x=1&k=v".
						url += (url.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(mArgs.mParams, Const.DEFAULT_CHAR_CODE);
					}
					Util.log(TAG, method() + " " + url);
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method());
					responseCode = connection.getResponseCode();
					// Status 400 and above is read from the error stream, which can be null.
					InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
					if (in != null) {
						responseBody = Util.toByteArray(in);
						in.close();
					}
					connection.disconnect();
				} catch (IOException e) {
					Util.log(TAG, String.valueOf(e));
				}
				final int code = responseCode;
				final byte[] body = responseBody;
				// After success or an IOException, onResponse runs once, on the main thread.
				handler.post(new Runnable() {

					@Override
					public void run() {
						onResponse(code, body);
					}

				});
			}

		}.start();
	}
}
