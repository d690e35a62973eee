package com.cyvinix.androidsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Keeps the application's settings and gives the parameters every request
 * starts with.
 */
final class RequestParams {

	/**
	 * Stores the settings in "dataPrefs", where PushManager reads them back
	 */
	void initialize(Context context, String appId, String apiKey,
			boolean testMode, boolean doSearch, boolean iconTestMode,
			boolean doPush) {
		// All settings go in one commit, which writes them before returning.
		SharedPreferences.Editor edit = context.getSharedPreferences(
				"dataPrefs", Context.MODE_PRIVATE).edit();
		edit.putString("appId", appId);
		// The key is "apikey" in lower case, the spelling buildParams reads.
		edit.putString("apikey", apiKey);
		edit.putBoolean("testMode", testMode);
		edit.putBoolean("doSearch", doSearch);
		edit.putBoolean("icontestmode", iconTestMode);
		edit.putBoolean("doPush", doPush);
		edit.commit();
	}

	/**
	 * @return the stored application id, api key and test mode with the
	 *         package name
	 */
	static List buildParams(Context context) {
		// Before initialize runs, the defaults are sent: appId "invalid", apikey "adnotify",
		// testMode false.
		SharedPreferences pref = context.getSharedPreferences("dataPrefs", Context.MODE_PRIVATE);
		List params = new ArrayList();
		params.add(new BasicNameValuePair("appId", pref.getString("appId",
				"invalid")));
		params.add(new BasicNameValuePair("apikey", pref.getString("apikey",
				"adnotify")));
		// doSearch, icontestmode and doPush are stored but not sent.
		params.add(new BasicNameValuePair("testMode", String.valueOf(pref
				.getBoolean("testMode", false))));
		params.add(new BasicNameValuePair("packageName", context
				.getPackageName()));
		return params;
	}
}
