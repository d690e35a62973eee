package com.cyvinix.androidsdk;

import android.os.AsyncTask;

/**
 * Checks for a message off the main thread
 */
final class BackgroundTask extends AsyncTask<Void, Void, Void> {
	final PushService service;

	BackgroundTask(PushService pushService) {
		service = pushService;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// Runs on the AsyncTask's worker thread; the result is always null.
		PushService.checkNotification(service);
		return null;
	}
}
