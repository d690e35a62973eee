package com.velrirex.dao;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** GamePrefs keeps the first test's preferences; each test starts it on its own application's. */
final class MenuPrefs {
	static SharedPreferences fresh() throws Exception {
		Field f = GamePrefs.class.getDeclaredField("prefs");
		f.setAccessible(true);
		// Clearing the static field makes GamePrefs load the preferences again from the current
		// test's application.
		f.set(null, null);
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
}
