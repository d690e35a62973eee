/*
 * Reads and writes the game's saved values in the application's default shared preferences: the
 * saved run (life, level, minimum level, money, gun in use, mode), the best score and most
 * unlocked gun for each of three modes, and the help and sound flags. The preferences object comes
 * from the first context passed in and is kept in a static field, so every method shares it.
 * Per-mode methods accept modes 0, 1 and 2; any other mode reads 0 and writes nothing.
 */
package com.velrirex.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class GamePrefs {
	private static SharedPreferences prefs = null;

	private static void ensurePrefs(Context context) {
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	/**
	 * Returns the stored best for the mode, or 0 if none was saved; a mode such as 3 skips every
	 * case and returns 0 without touching preferences.
	 */
	public static int getBestScore(int mode, Context context) {
		int score = 0;

		switch (mode) {
		case 0:
			ensurePrefs(context);
			score = prefs.getInt("easy_sorce", 0);
			break;
		case 1:
			ensurePrefs(context);
			score = prefs.getInt("normal_sorce", 0);
			break;
		case 2:
			ensurePrefs(context);
			score = prefs.getInt("hard_sorce", 0);
			break;
		}

		return score;
	}

	public static int getGameLevel(Context context) {
		ensurePrefs(context);
		// Defaults to 1, the same value resetProgress writes, so a fresh install and a reset read
		// alike.
		return prefs.getInt("Game Level", 1);
	}

	public static int getMinLevel(Context context) {
		ensurePrefs(context);
		return prefs.getInt("Game Min Level", 1);
	}

	public static void setMinLevel(Context context, int minLevel) {
		ensurePrefs(context);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Game Min Level", minLevel);
		editor.commit();
	}

	/**
	 * Returns the most unlocked gun index for the mode, 0 when none was saved or the mode is
	 * outside 0 to 2; StartActivity keeps it in maxUnlocked.
	 */
	public static int getGunForMode(int mode, Context context) {
		int unlocked = 0;

		switch (mode) {
		case 0:
			ensurePrefs(context);
			unlocked = prefs.getInt("easy_gun", 0);
			break;
		case 1:
			ensurePrefs(context);
			unlocked = prefs.getInt("normal_gun", 0);
			break;
		case 2:
			ensurePrefs(context);
			unlocked = prefs.getInt("hard_gun", 0);
			break;
		}

		return unlocked;
	}

	/**
	 * The mode is stored as a string, so callers parse it; both writers here store digits, for
	 * example mode 2 as "2".
	 */
	public static String getGameMode(Context context) {
		ensurePrefs(context);
		return prefs.getString("Game Mode", "0");
	}

	public static int getLife(Context context) {
		ensurePrefs(context);
		// The default 0 is also the reset value, and StartClickListener takes any life of 0 or
		// less as no saved run.
		return prefs.getInt("life", 0);
	}

	public static int getMoney(Context context) {
		ensurePrefs(context);
		return prefs.getInt("user_money", 0);
	}

	public static int getUseGun(Context context) {
		ensurePrefs(context);
		return prefs.getInt("Use Gun", 0);
	}

	public static boolean isHelpShown(Context context) {
		ensurePrefs(context);
		return prefs.getBoolean("is_help_showed", false);
	}

	public static boolean isSoundOn(Context context) {
		ensurePrefs(context);
		return prefs.getBoolean("sound", true);
	}

	public static void markHelpShown(Context context) {
		ensurePrefs(context);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_help_showed", true);
		editor.commit();
	}

	/**
	 * Clears the saved run to level 1, life 0, mode "0", gun 0, money 0 and minimum level 1, each
	 * with its own commit; best scores, per-mode guns and the help and sound flags are left alone.
	 */
	public static void resetProgress(Context context) {
		ensurePrefs(context);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Game Level", 1);
		editor.commit();

		ensurePrefs(context);

		editor = prefs.edit();
		editor.putInt("life", 0);
		editor.commit();

		ensurePrefs(context);

		editor = prefs.edit();
		editor.putString("Game Mode", "0");
		editor.commit();

		ensurePrefs(context);
		editor = prefs.edit();
		editor.putInt("Use Gun", 0);
		editor.commit();

		ensurePrefs(context);
		editor = prefs.edit();
		editor.putInt("user_money", 0);
		editor.commit();

		ensurePrefs(context);
		editor = prefs.edit();
		editor.putInt("Game Min Level", 1);
		editor.commit();
	}

	/**
	 * Keeps a run in the keys the getters read, so that it can be loaded again; resetProgress
	 * clears it.
	 */
	public static void saveProgress(Context context, int life, int level, int minLevel,
			int money, int gun, int mode) {
		ensurePrefs(context);

		// All six values go through one editor and are written together by one commit.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("life", life);
		editor.putInt("Game Level", level);
		editor.putInt("Game Min Level", minLevel);
		editor.putInt("user_money", money);
		editor.putInt("Use Gun", gun);
		// Stored as a string, as getGameMode reads it.
		editor.putString("Game Mode", String.valueOf(mode));
		editor.commit();
	}

	/**
	 * No comparison is made here, so a lower score overwrites a higher one; modes outside 0 to 2
	 * write nothing.
	 */
	public static void setBestScore(int mode, Context context, int score) {
		switch (mode) {
		case 0:
			ensurePrefs(context);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("easy_sorce", score);
			editor.commit();
			break;
		case 1:
			ensurePrefs(context);
			editor = prefs.edit();
			editor.putInt("normal_sorce", score);
			editor.commit();
			break;
		case 2:
			ensurePrefs(context);
			editor = prefs.edit();
			editor.putInt("hard_sorce", score);
			editor.commit();
		}
	}

	/**
	 * Stores the index as given, without comparing it with the stored one.
	 */
	public static void setGunForMode(int mode, Context context, int mostUnlocked) {
		switch (mode) {
		case 0:
			ensurePrefs(context);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("easy_gun", mostUnlocked);
			editor.commit();
			break;
		case 1:
			ensurePrefs(context);
			editor = prefs.edit();
			editor.putInt("normal_gun", mostUnlocked);
			editor.commit();
			break;
		case 2:
			ensurePrefs(context);
			editor = prefs.edit();
			editor.putInt("hard_gun", mostUnlocked);
			editor.commit();
		}
	}
}
