/*
 * Turns task messages on the handler's thread into user-facing actions: type 1 updates the
 * progress notification, type 2 clears it and shows an error toast, and type 3 clears it and opens
 * the installer for the saved file.
 */
package com.cyvinix.download;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler
{

	final DownloadService service;

	@Override
	public final void handleMessage(Message msg)
	{

		int type = msg.getData().getInt("type");
		if (type == 1)
		{
			int fileSize = msg.getData().getInt("filesize");
			int downloadedSize = msg.getData().getInt("downloadSize");
			if (fileSize > 0)
			{
				// The product is taken as a long so sizes over about 21 MB don't overflow; 2500 of
				// 10000 bytes gives 25.
				int percent = (int) ((long) downloadedSize * 100 / fileSize);
				service.updateProgressNotification(percent);
			}
		}
		if (type == 2)
		{
			if (service.notificationManager != null)
				service.notificationManager.cancel(service.notificationId);
			service.showToast((new StringBuilder()).append(service.fileName).append("下载时出现错误.").toString());
		}
		if (type == 3)
		{
			if (service.notificationManager != null)
				service.notificationManager.cancel(service.notificationId);
			String path = msg.getData().getString("path");
			String filename = msg.getData().getString("filename");
			service.installApk(path, filename);
		}
	}

	ProgressHandler(DownloadService downloadservice)
	{
		super();
		service = downloadservice;
	}
}
