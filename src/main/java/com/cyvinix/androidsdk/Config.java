package com.cyvinix.androidsdk;

/**
 * Settings of the SDK. The server addresses are plain settings so that a
 * run can point them at another server.
 */
public final class Config {
	/**
	 * These are static and mutable, so a change reaches every later reader in the process.
	 */
	public static boolean testMode = false;
	public static boolean doSearch = false;
	public static boolean doPush = true;
	public static int screenWidth = 0;
	/**
	 * Zero until set. The timings below are in milliseconds: 10800 * 1000 is three hours and 3600
	 * * 1000 is one hour.
	 */
	public static int screenHeight = 0;
	// repeat interval of the message alarm
	public static int adInterval = 10800 * 1000;
	// delay before a restart after a failure
	public static int restartDelay = 10800 * 1000;
	// delay before the first alarm
	public static int firstAlarmDelay = 3600 * 1000;
	// package of the SDK's receiver and of the service actions
	public static String packageName = "com.cyvinix.androidsdk";
	public static String notificationUrl = "http://adnotify.example/api/message";
	public static String statsUrl = "http://adnotify.example/api/log";
	// icons a notification picks from
	public static int[] icons = { android.R.drawable.star_on, android.R.drawable.star_big_on };
	// image shown when a message names none
	public static String defaultImageUrl = null;
}
