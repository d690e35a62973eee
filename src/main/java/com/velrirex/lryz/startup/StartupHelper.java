package com.velrirex.lryz.startup;

import android.app.Activity;

import cn.telvebex.gamebilling.api.GameInterface;

public final class StartupHelper {
	/**
	 * The billing library was initialised on the launcher screen, which has closed by the time the
	 * cover runs this; the cover becomes the screen its exit flow is shown on.
	 */
	public static void init(Activity activity) {
		// The library is handed this activity; the instance it was set up with on the launcher is
		// the one used.
		GameInterface.getInstance().initialize(activity);
	}
}
