/*
 * Hides the title bar and status bar and keeps the screen on while the activity's window shows;
 * call it before setContentView, since a window feature cannot be requested after content is set.
 */
package com.velrirex.dao;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class WindowUtil {
	public static void setFullscreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = activity.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
	}
}
