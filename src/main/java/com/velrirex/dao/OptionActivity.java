/*
 * Settings screen built from the options XML resource; PreferenceActivity saves its changes to the
 * default shared preferences that GamePrefs reads.
 */
package com.velrirex.dao;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class OptionActivity extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.options);
	}
}
