/*
 * Runs one download per start request: it picks a save directory and file name, prepares a
 * DownloadTask on a background thread, and relays the task's progress, failure and completion to a
 * notification, a toast or the package installer. Task events reach it through ServiceForwarder,
 * which posts them to the ProgressHandler created with the service, so updateProgressNotification,
 * showToast and installApk run on that handler's thread. Fields such as fileName, notificationId
 * and lastProgress are set in onStart and read later by those callbacks.
 */
package com.cyvinix.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.cyvinix.androidsdk.DebugLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Random;

public class DownloadService extends Service
{
	private String appId = null;
	private String apikey = null;

	private MessageListener forwarder = new ServiceForwarder(this);
        Handler handler = new ProgressHandler(this);
	private int lastProgress = 0;
	/**
	 * Draws the notification from ids looked up by reflection in the app's own R classes
	 * (ntf_layout, ntf_title, ntf_text, ntf_progress) and the platform's download icon. A missing
	 * id throws, is printed, and leaves no notification. With lastProgress at 0, a call with 3
	 * returns early and a call with 5 draws.
	 */
	void updateProgressNotification(int percent)
	{
		// only refresh the notification every 5 percent
		if (percent - lastProgress < 5)
			return;
		// Recorded before the lookups, so a failed draw still moves the 5 percent threshold.
		lastProgress = percent;
		try
		{
			String packageName = getPackageName();
			Class rclazz = Class.forName(packageName + ".R$layout");
			Field f = rclazz.getField("ntf_layout");
			int ntfLayout = f.getInt(rclazz);
			rclazz = Class.forName(packageName + ".R$id");
			f = rclazz.getField("ntf_title");
			int titleId = f.getInt(rclazz);
			f = rclazz.getField("ntf_text");
			int textId = f.getInt(rclazz);
			f = rclazz.getField("ntf_progress");
			int progressId = f.getInt(rclazz);
			
			rclazz = Class.forName("android.R$drawable");
			f = rclazz.getField("stat_sys_download");
			int icon = f.getInt(rclazz);

			String ns = Context.NOTIFICATION_SERVICE;
			notificationManager = (NotificationManager) this.getSystemService(ns);
			Notification notification = new Notification();
			notification.icon = icon;
			
			notification.ledARGB = Color.RED;
			notification.ledOffMS = 300;
			notification.ledOnMS = 300;
			
			Intent intent = new Intent();
			PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
			notification.contentIntent = pendingIntent;
			
			notification.contentView = new RemoteViews(packageName, ntfLayout);
			notification.contentView.setProgressBar(progressId, 100,
					percent, false);
			notification.contentView.setTextViewText(titleId, fileName + "                                            ");
			notification.contentView.setTextViewText(textId, percent + "%");

			notificationManager.notify(notificationId, notification);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Used through start requests only; binding is refused.
		return null;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		DebugLog.info( "DownloadService", "Service Finished");
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		DebugLog.info( "DownloadService", "Low On Memory");
	}
	
	private String link;
	private String savePath;
	private int threadCount = 1;
	String fileName = "";
	
	int notificationId = 998;
	NotificationManager notificationManager;

	private static boolean isExternalStorageMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? true : false;
	}

	/**
	 * Prefixes the storage root when the path lacks it, adds a trailing separator and creates only
	 * the last directory level. It returns true only when it created that directory, and false
	 * when storage is absent or the directory already exists.
	 */
	private static boolean ensureDirectory(String filePath)
	{
		boolean retVal = false;
		
		String dirPath = getExternalStorageDirPath();		
		if (dirPath == null)
			return retVal;
		if (isExternalStorageMounted())
		{
			if (!filePath.startsWith(dirPath))
			{
				filePath = dirPath + filePath;
			}
			if (!filePath.endsWith(File.separator))
				filePath += File.separator;
			try
			{
				File f = new File(filePath);
				if (!f.exists())
					retVal = f.mkdir();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return retVal;
	}

	private static String getExternalStorageDirPath()
	{
		Environment.getRootDirectory();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				|| Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY))
		{
			// The trailing separator lets callers append a relative path directly.
			return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		}
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		// one step below 0, so that the first notification, at 0%, is shown
		lastProgress = -5;
		final DownloadTask loader = new DownloadTask();

		appId = intent.getStringExtra("appId");
		apikey = intent.getStringExtra("apikey");
		link = intent.getStringExtra("link");

		if( isExternalStorageMounted() )
		{
			savePath = getExternalStorageDirPath() + "xogame/cache/";
			ensureDirectory(savePath);
		}
		else
			savePath = getCacheDir() + "/";

		String tmpName = link.substring(link.lastIndexOf('/') + 1);
		// The name is the link's last path segment; a link ending in '/' gives an empty segment
		// and falls back to the current time in milliseconds plus .apk.
		fileName = (tmpName == null || "".equals(tmpName.trim())) ? (new StringBuilder()).append(System.currentTimeMillis()).append(".apk").toString() : tmpName;

		Random generator = new Random();
		// Each start picks an id from 10000 to 99999 so separate downloads usually keep separate
		// notifications.
		notificationId = generator.nextInt(90000) + 10000;
		
		DebugLog.verbose( "DownloadService", "link=" + link );
		DebugLog.verbose( "DownloadService", "appId=" + appId );
		DebugLog.verbose( "DownloadService", "saveFilePath=" + savePath );
		DebugLog.verbose( "DownloadService", "saveFileName=" + fileName );
		DebugLog.verbose( "DownloadService", "notificationid=" + notificationId );
		
		// the connection is made off the main thread, for this start's address and names
		final String link = this.link, savePath = this.savePath, fileName = this.fileName;
		new Thread()
		{
			public void run()
			{
				int result = loader.prepare(link, savePath, fileName, forwarder, threadCount);

				DebugLog.verbose( "DownloadService", "result=" + result );

				// prepare returns -1 on success and 0 to 4 on failure, with errorMessage set.
				if (result < 0)
				{
					try
					{
						// Shows the 0% notification before the threads start, so
						// notificationManager is normally set when the catch below cancels it.
						updateProgressNotification(0);
						loader.start();
					}
					catch (Exception e)
					{
						if (notificationManager != null)
							notificationManager.cancel(notificationId);
						e.printStackTrace();
						showToast((new StringBuilder()).append(fileName).append("下载时出现错误.").toString());
					}
				}
				else
				{
					showToast(loader.errorMessage);
				}
			}
		}.start();
	}

	final void showToast(final String text)
	{
		// a toast is shown on the main thread, from whichever thread reports
		handler.post(new Runnable()
		{
			public void run()
			{
				Toast.makeText(DownloadService.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	public final void installApk(String filePath, String fileName)
	{				
		// chmod 644 makes the file readable by the installer, which runs in another process, even
		// when it sits in the app's private cache directory; a failed chmod is only printed.
		String[] cmd = { "chmod", "644", new File(filePath, fileName).getAbsolutePath() };
		try
		{
			Runtime.getRuntime().exec(cmd);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		Intent intent = new Intent();
		// A service has no activity task, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath, fileName)), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
