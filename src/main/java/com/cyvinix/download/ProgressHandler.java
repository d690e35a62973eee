package com.cyvinix.download;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler
{

	final DownloadService service;

	@Override
	public final void handleMessage(Message msg)
	{

		int i = msg.getData().getInt("type");
		if (i == 1)
		{
			int t = msg.getData().getInt("filesize");
			int d = msg.getData().getInt("downloadSize");
			if (t > 0)
			{
				int downloadSize = (int) ((long) d * 100 / t);
				service.updateProgressNotification(downloadSize);
			}
		}
		if (i == 2)
		{
			if (service.notificationManager != null)
				service.notificationManager.cancel(service.notificationId);
			service.showToast((new StringBuilder()).append(service.fileName).append("下载时出现错误.").toString());
		}
		if (i == 3)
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
