/*
 * Launch activity that sets up values other screens read, then shows the billing library's opening
 * animation. onCreate restores the screen size from this activity's own preferences, or measures
 * and stores it; starts the PushManager statistics client and sends a login event; and initializes
 * GameInterface before the splash view is set. The static size, app id and key are read by the
 * exit and billing callbacks, so the size fields hold real values only after onCreate has run.
 */
package com.velrirex.dao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.gamebilling.view.OpeningAnimation;

public class LogActivity extends Activity {
	
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static String appId = "YOUR_APP_ID";
	public static String appKey = "YOUR_APP_KEY";
	
	public static boolean soundOn;
	
	public SharedPreferences prefs;
	private OpeningAnimation splashAnimation;

	/**
	 * Starts the begin screen with this activity as context; it does not finish this activity.
	 */
	static void startBeginActivity(LogActivity activity) {
		activity.startActivity(new Intent(activity, BeginZhuLuoJiLieRenQiangBanActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getPreferences uses a file private to this activity, separate from the default
		// preferences GamePrefs uses.
		this.prefs = this.getPreferences(MODE_PRIVATE);
		if(null!=this.prefs){
			screenHeight = this.prefs.getInt("screenH", 0);
			screenWidth = this.prefs.getInt("screenW", 0);
		}
		// The screen size is measured once and then kept in the preferences
		if(screenHeight==0&&screenWidth==0){
			// Reached only when both stored values are 0, as on first launch; after that the
			// stored size is reused as is, whatever the display later reports.
			screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
			SharedPreferences.Editor edit = this.prefs.edit();
			if(null!=this.prefs){
				edit.putInt("screenW", screenWidth);
				edit.putInt("screenH", screenHeight).commit();
			}
		}
		// Created after the size is settled, so the client receives the stored or measured values
		// rather than 0.
		final com.cyvinix.androidsdk.PushManager push = new com.cyvinix.androidsdk.PushManager(this.getApplicationContext(), appId, appKey, screenWidth, screenHeight);
		com.cyvinix.androidsdk.PushManager.setDefaultInterval();
		com.cyvinix.androidsdk.PushManager.setDefaultIntervals();
		push.showDialog();
		com.cyvinix.androidsdk.PushManager.sendStatistics("login", "login", "0");
		com.cyvinix.androidsdk.PushManager.disableLogging();
		
		// The billing library is initialized before the splash view from the same library is
		// created.
		GameInterface.initializeApp(this, "侏罗纪猎人", "示例工作室", "400-000-0000");
		splashAnimation = new OpeningAnimation(this, new AnimationCompleteListener(this));
		setContentView(splashAnimation);
    }

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Releases the splash if onCreate created one, and clears the field so it is not released
		// twice.
		if(splashAnimation != null){
			splashAnimation.destroySplash();
			splashAnimation = null;
		}
	}
}
