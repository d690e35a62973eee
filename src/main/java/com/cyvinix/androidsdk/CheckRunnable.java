/*
 * Runnable that hands the PushManager it was built with to PushManager.runCheck when a Handler
 * runs it.
 */
package com.cyvinix.androidsdk;

final class CheckRunnable implements Runnable {
	final PushManager manager;

	CheckRunnable(PushManager pushManager) {
		manager = pushManager;
	}

	public final void run() {
		PushManager.runCheck(manager);
	}
}
