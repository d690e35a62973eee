/*
 * Runnable that requests one statistics url, with the service as context, and logs the url and the
 * answer.
 */
package com.cyvinix.androidsdk;

/**
 * Sends a statistics url to the server
 */
final class StatisticsTask implements Runnable {
	final PushService service;
	private final String url;

	StatisticsTask(PushService pushService, String url) {
		service = pushService;
		this.url = url;
	}

	public final void run() {
		DebugLog.info("SMSActManager", url);
		// fetchContent gives null on a failure or a non-200 status; then only the url is logged.
		String response = new UrlFetcher(service, url).fetchContent();
		if (response != null)
			DebugLog.info("SMSActManager", response);
	}
}
