package com.cyvinix.androidsdk;

class RestartRunnable implements Runnable {
	
	final PushManager manager;
	private final long rDiff;
	
	RestartRunnable(PushManager pushManager, long diff) {	
		manager = pushManager;
		rDiff = diff;
	
	}
	public final void run() {
		PushManager.scheduleRestart(PushManager.context, (Config.adInterval - rDiff));
	}
}
