/*
 * Reposts each message to the service's handler, moving progress handling off the download
 * threads.
 */
package com.cyvinix.download;

import android.os.Message;

final class ServiceForwarder implements MessageListener
{

	final DownloadService service;

	@Override
	public final void handleMessage(Message msg)
	{

		service.handler.sendMessage(msg);
	}

	ServiceForwarder(DownloadService downloadService)
	{
		service = downloadService;
	}
}
