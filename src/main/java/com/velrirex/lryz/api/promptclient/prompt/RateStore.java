/*
 * Persists rate-dialog state in a private preferences file named "config". last_rate holds the
 * time used as the dialog's last showing, and rate_clicked holds whether the user rated or shared.
 * Each accessor loads the file into a static field on first use and prints any exception instead
 * of throwing, so the getters fall back to their defaults.
 */
package com.velrirex.lryz.api.promptclient.prompt;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 评分对话框存储数据
 */
public final class RateStore {
	 private static SharedPreferences prefs;
	 /**
	     * 保存本次评分提醒对话框显示时间
	     */
	    public static void saveLastRate(Context context, long lastRate) {
	        try {
	            initPrefs(context);

	            SharedPreferences.Editor editor = prefs.edit();
	            editor.putLong("last_rate", lastRate);
	            editor.commit();
	        } catch(Exception e) {
	            e.printStackTrace();
	        }
	    }

	    /**
	     * 保存本次评分提醒对话框的操作结果
	     */
	    public static void saveRateClicked(Context context, boolean rateClicked) {
	        try {
	            initPrefs(context);

	            SharedPreferences.Editor editor = prefs.edit();
	            editor.putBoolean("rate_clicked", rateClicked);
	            editor.commit();
	        } catch(Exception e) {
	            e.printStackTrace();
	        }
	    }

	    /**
	     * 获取上次评分提醒对话框的操作结果
	     */
	    public static boolean isRateClicked(Context context) {
	        boolean rateClicked = false;

	        try {
	            initPrefs(context);
	            // The default is false, so a device that never answered keeps getting the dialog.
	            rateClicked = prefs.getBoolean("rate_clicked", false);
	        } catch(Exception e) {
	            e.printStackTrace();
	        }

	        return rateClicked;
	    }

	    /**
	     * 获取评分提醒对话框上次显示时间
	     */
	    public static long getLastRate(Context context) {
	        // 0 means no time has been stored; PromptScheduler treats that as a first run.
	        long lastRate = 0;
	        try {
	            initPrefs(context);
	            lastRate = prefs.getLong("last_rate", 0);
	        } catch(Exception e) {
	            e.printStackTrace();
	        }

	        return lastRate;
	    }

	    private static void initPrefs(Context context) {
	        if(prefs == null) {
	            RateStore.prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	        }
	    }
}
