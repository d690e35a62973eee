package com.cyvinix.androidsdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the answer of a url.
 */
final class UrlFetcher {
	private Context context;
	private String url;

	UrlFetcher(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	/**
	 * @return the body of the answer, or null when the request fails
	 */
	String fetchContent() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			// Twenty seconds each to connect and to read; a timeout lands in the catch and gives
			// null.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			// Any status but 200, even another 2xx, gives null.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1)
				out.write(buf, 0, len);
			in.close();
			connection.disconnect();
			// The body is decoded as UTF-8 whatever charset the server names.
			return out.toString("UTF-8");
		} catch (Exception e) {
			DebugLog.error("AdnotifySDK", "fetch failed: " + e);
			return null;
		}
	}

	/**
	 * @return the stream of the url, or null when it can't be opened
	 */
	static InputStream openStream(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			// The caller must close the stream; the connection is not disconnected here.
			return connection.getInputStream();
		} catch (Exception e) {
			DebugLog.error("AdnotifySDK", "open failed: " + e);
			return null;
		}
	}
}
