/*
 * Holds the SDK settings in static fields and keeps one repeating inexact RTC_WAKEUP alarm that
 * broadcasts a "SetMessageReceiver" intent to the host package's MessageReceiver, carrying the app
 * id, key, icon and feature flags. The full constructor copies the Config flags, initializes
 * RequestParams and reloads saved values from "dataPrefs". showDialog then posts a CheckRunnable
 * six seconds later, and that calls runCheck. runCheck records a first-start time in
 * "airpushTimePref". It then either schedules the alarm at once or, if less than one ad interval
 * has passed since that start, posts a RestartRunnable that calls scheduleRestart for the time
 * that remains.
 */
package com.cyvinix.androidsdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

public final class PushManager {
	/**
	 * Overwritten by loadPreferences from "dataPrefs", with "invalid" when the key is missing; the
	 * constructor's appId argument goes to RequestParams, not here.
	 */
	protected static String appId = null;
	/**
	 * Shared by every static method here, which call it without a null check; the constructor or
	 * scheduleRestart must set it before runCheck or sendStatistics run.
	 */
	public static Context context = null;
	static String apiKey = null;
	static boolean testMode = false;
	static int icon = android.R.drawable.star_on;
	static boolean iconTestMode;
	private static String adDisclaimer = "This free app is ad supported and may contain ads in the notification tray and/or home screen. Opt-out at adnotify.example/optout";
	static boolean doSearch;
	static boolean doPush;
	private static boolean sdkEnabled = true;
	/**
	 * The broadcast currently registered with alarmManager; both are cancelled and replaced
	 * together each time an alarm is scheduled.
	 */
	static PendingIntent alarmIntent;
	static AlarmManager alarmManager;

	/**
	 * Constructor for the PushManager
	 * 
	 * @param context
	 *            provides context to the PushManager
	 * @param appId
	 *            provides application Id of the PushManager
	 * @param apiKey
	 *            provides api key
	 */
	public PushManager(Context context, String appId, String apiKey,
			int screenWidth, int screenHeight) {
		// Any exception here is swallowed, so a failed setup leaves showAd false and showDialog
		// will then post no check.
		try {
			PushManager.context = context;
			iconTestMode = Config.testMode;
			testMode = Config.testMode;
			doSearch = Config.doSearch;
			doPush = Config.doPush;
			Config.screenWidth = screenWidth;
			Config.screenHeight = screenHeight;
			DebugLog.info("AdnotifySDK", "Push Service doPush...." + doPush);
			DebugLog.info("AdnotifySDK", "Push Service doSearch...." + doSearch);
			new RequestParams().initialize(PushManager.context, appId, apiKey, testMode,
					doSearch, iconTestMode, doPush);
			// Replaces appId, apiKey, testMode and icon with the values stored in "dataPrefs",
			// using defaults for missing keys.
			loadPreferences();
			showAd = true;

		} catch (Exception e) {
		}
	}

	/**
	 * Leaves showAd false, so showDialog on such an instance stores false and schedules nothing.
	 */
	public PushManager() {
	}

	public static void setDefaultIntervals() {
		// 10800 * 1000 ms is three hours, used both as the alarm repeat period and as the restart
		// delay.
		Config.adInterval = new Integer(10800 * 1000).intValue();
		Config.restartDelay = new Integer(10800 * 1000).intValue();

	}

	public static void setDefaultInterval() {
		// 3600 * 1000 ms is one hour, added to the first fire time of every alarm scheduled here.
		Config.firstAlarmDelay = new Integer(3600 * 1000);
	}

	/**
	 * This method sets alarm meanager to set recurring alarm
	 * 
	 * @param context
	 * application's context
	 * @param interval
	 * delay added before the first alarm
	 */
	protected static void scheduleRestart(Context context, long interval) {
		DebugLog.info("AdnotifySDK", "SDK will restart in " + interval + " ms.");
		PushManager.context = context;
		// Reloads the saved values so the alarm extras match them, even when this is called from
		// PushService with no PushManager built.
		loadPreferences();
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context, Config.packageName
					+ ".MessageReceiver"));
			intent.setAction("SetMessageReceiver");
			intent.putExtra("appId", appId);
			intent.putExtra("apikey", apiKey);
			intent.putExtra("testMode", testMode);
			intent.putExtra("icon", icon);
			intent.putExtra("icontestmode", iconTestMode);
			intent.putExtra("doSearch", doSearch);
			intent.putExtra("doPush", doPush);
			// Cancels the previous alarm before the new one is set, so only the latest schedule
			// stays active.
			if (alarmIntent != null && alarmManager != null) {
				try {
					alarmManager.cancel(alarmIntent);
					alarmManager = null;
					alarmIntent = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			alarmManager = (AlarmManager) context
					.getSystemService(context.ALARM_SERVICE);
			// First fire time is now + interval + firstAlarmDelay, then about every adInterval.
			// For example, with both default setters applied and interval set to 3 h, the first
			// alarm comes 4 h out and repeats every 3 h.
			alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
					(System.currentTimeMillis() + interval + Config.firstAlarmDelay),
					Config.adInterval, alarmIntent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built per instance so the posted task carries this manager into runCheck.
	 */
	private Runnable checkTask = new CheckRunnable(this);
	/**
	 * Set by runCheck: the time of this check and the first-start time read from or written to
	 * "airpushTimePref".
	 */
	long lastCheckTime = 0;
	long startTime = 0;

	/**
	 * Schedules the repeating alarm, or a delayed restart if the first
	 * start was less than one ad interval ago
	 */
	static void runCheck(PushManager manager) {
		try {
			boolean scheduleNow = true;

			if (PushManager.context
					.getSharedPreferences("airpushTimePref", Context.MODE_PRIVATE) != null) {
				manager.lastCheckTime = System.currentTimeMillis();
				SharedPreferences pref = PushManager.context
						.getSharedPreferences("airpushTimePref", Context.MODE_PRIVATE);
				if (pref.contains("startTime")) {
					manager.startTime = pref.getLong("startTime", 0);
					// Time since first start. For example, starting 1 h ago with a 3 h adInterval
					// gives a diff of 1 h, so RestartRunnable schedules the alarm 2 h plus
					// firstAlarmDelay from now and the immediate schedule is skipped.
					long diff = manager.lastCheckTime - manager.startTime;
					if (diff < Config.adInterval) {
						RestartRunnable restartSDK = new RestartRunnable(
								manager, diff);
						// new Handler() binds to the calling thread's Looper; here the caller is
						// itself a Handler post from showDialog.
						new Handler().post(restartSDK);
						scheduleNow = false;
					}

				} else {
					// First run: stores the current time as the start time, so later checks
					// measure from it, and the alarm is scheduled at once.
					SharedPreferences.Editor edit = PushManager.context
					.getSharedPreferences("airpushTimePref", Context.MODE_PRIVATE)
					.edit();
					manager.startTime = System.currentTimeMillis();
					edit.putLong("startTime", manager.startTime);
					edit.commit();
				}
			}
			// Builds the same intent as scheduleRestart, but the first alarm fires at now +
			// firstAlarmDelay with no added interval.
			if (scheduleNow) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(
						PushManager.context, Config.packageName
						+ ".MessageReceiver"));
				intent.setAction("SetMessageReceiver");
				intent.putExtra("appId", PushManager.appId);
				intent.putExtra("apikey", PushManager.apiKey);
				intent.putExtra("testMode", PushManager.testMode);
				intent.putExtra("icon", PushManager.icon);
				intent.putExtra("icontestmode",
						PushManager.iconTestMode);
				intent.putExtra("doSearch", PushManager.doSearch);
				intent.putExtra("doPush", PushManager.doPush);

				if (PushManager.alarmIntent != null
						&& PushManager.alarmManager != null) {

					try {
						PushManager.alarmManager
						.cancel(PushManager.alarmIntent);
						PushManager.alarmManager = null;
						PushManager.alarmIntent = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Same component, action, request code 0 and no flags, so this resolves to the
				// same PendingIntent as the one in scheduleRestart.
				PushManager.alarmIntent = PendingIntent.getBroadcast(
						PushManager.context, 0, intent, 0);

				PushManager.alarmManager = (AlarmManager) PushManager.context
				.getSystemService(PushManager.context.ALARM_SERVICE);

				PushManager.alarmManager.setInexactRepeating(
						AlarmManager.RTC_WAKEUP, System
						.currentTimeMillis()
						+ Config.firstAlarmDelay, Config.adInterval,
						PushManager.alarmIntent);

			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Sends the event to server
	 * 
	 * @param modelId
	 * model of the event
	 * @param event
	 * name of the event
	 */
	public static void sendStatistics(String modelId, String category,
			String event) {

		// Starts PushService in this package with type "statistics". The action is packageName +
		// ".PushServiceStart" + appId, the same one PushService uses for its tap intents, so appId
		// and context must already be set.
		Intent intent = new Intent();
		intent.setAction(Config.packageName + ".PushServiceStart" + appId);
		intent.setPackage(context.getPackageName());
		intent.putExtra("appId", appId);
		intent.putExtra("apikey", apiKey);
		intent.putExtra("type", "statistics");
		intent.putExtra("model", modelId);
		intent.putExtra("action", category);
		intent.putExtra("event", event);
		context.startService(intent);

	}

	/**
	 * checks whether sdk is enabled or not
	 * @param context
	 * 
	 * @return
	 * returns true if sdk is enabled otherwise returns false
	 */

	public static boolean isSdkEnabled(Context context) {
		SharedPreferences sharedpreferences;
		boolean sdkEnabled = true;

		// Defaults to enabled: only a stored "SDKEnabled" entry in "sdkPrefs" can turn the SDK
		// off, and the false default below is never used because contains is checked first.
		if (context.getSharedPreferences("sdkPrefs", Context.MODE_PRIVATE) == null) {
			return sdkEnabled;
		} else {
			sharedpreferences = context.getSharedPreferences("sdkPrefs", Context.MODE_PRIVATE);
			if (sharedpreferences.contains("SDKEnabled")) {
				sdkEnabled = sharedpreferences.getBoolean("SDKEnabled", false);
			}
			return sdkEnabled;
		}

	}

	/**
	 * disables logging for the sdk
	 * 
	 */
	public static void disableLogging() {
		DebugLog.enabled = false;
	}

	/**
	 * Missing keys fall back to "invalid", "adnotify", false and star_on. Exceptions, such as a
	 * null context, are printed, and the fields keep their earlier values.
	 */
	private static void loadPreferences() {
		SharedPreferences sharedpreferences;
		try {
			if (context.getSharedPreferences("dataPrefs", Context.MODE_PRIVATE) != null) {
				sharedpreferences = context.getSharedPreferences("dataPrefs", Context.MODE_PRIVATE);
				appId = sharedpreferences.getString("appId", "invalid");
				apiKey = sharedpreferences.getString("apikey", "adnotify");

				testMode = sharedpreferences.getBoolean("testMode", false);
				icon = sharedpreferences.getInt("icon", android.R.drawable.star_on);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True only once the full constructor finishes; it sets both stored dialog flags and decides
	 * whether the check is posted.
	 */
	private boolean showAd;

	public final void showDialog() {
		try {
			SharedPreferences.Editor edit = PushManager.context.getSharedPreferences(
					"dialogPref", Context.MODE_PRIVATE).edit();
			edit.putBoolean("ShowDialog", showAd);
			edit.putBoolean("ShowAd", showAd);
			edit.commit();
			// Defers runCheck by 6000 ms on a Handler bound to the calling thread, which therefore
			// needs a Looper.
			if (showAd)
				new Handler().postDelayed(checkTask, 6000L);
		} catch (Exception e) {
		}
	}

}
