/*
 * Runnable that reschedules the SDK alarm for the rest of the ad interval: adInterval minus the
 * elapsed time it was given.
 */
package com.cyvinix.androidsdk;

class RestartRunnable implements Runnable {
	
	final PushManager manager;
	private final long elapsed;
	
	RestartRunnable(PushManager pushManager, long diff) {	
		manager = pushManager;
		elapsed = diff;
	
	}
	public final void run() {
		// For example, a 3 h adInterval and 1 h elapsed pass 2 h, so the first alarm fires 2 h
		// plus firstAlarmDelay from now.
		PushManager.scheduleRestart(PushManager.context, (Config.adInterval - elapsed));
	}
}
