/*
 * Service whose work each start intent selects through its "type" extra. "message" starts a
 * BackgroundTask, "web_page" opens a link, "apk" starts a download service, and "statistics" sends
 * a model/action/event triple to the stats URL; both click paths also log a tray click.
 * checkNotification builds the request parameters, fetches Config.notificationUrl and passes the
 * response to handleMessage. handleMessage parses the JSON into the instance fields and posts a
 * notification whose tap sends the service back to onStart with type "apk" or "web_page". The
 * static appId and apiKey set in onStart are reused when those tap intents are built. Failures
 * while posting or in onStart fall back to PushManager.scheduleRestart with Config.restartDelay.
 */
package com.cyvinix.androidsdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {
	public PushService() {
	}

	/**
	 * Static values written by onStart and read by handleMessage for tap intents, so the latest
	 * start's values are used.
	 */
	private static String appId = null;
	protected static String actionType = null;
	private static String apiKey = null;
	protected static boolean testMode = false;
	private static int icon = android.R.drawable.star_on;
	/**
	 * Also the PendingIntent request code. Each distinct id keeps its own notification and tap
	 * intent, and a repeated id replaces the earlier one.
	 */
	private static int notificationId = 100;
	private String adType;
	private NotificationManager notificationManager;
	private boolean doSearch;
	private boolean doPush;
	/**
	 * params and response are filled by checkNotification on this instance.
	 */
	List params = null;
	private String text = null;
	private String link = null;
	private String imageUrl = null;
	private String title = null;
	String response = null;

	/**
	 * A missing "adType" gives "invalid", which matches neither "W" nor "A", so handleMessage
	 * shows nothing.
	 */
	private static String getAdType(JSONObject json) {
		String adType = "invalid";
		try {
			adType = json.getString("adType");
		} catch (JSONException e) {
		}
		return adType;
	}

	// Requests pending notifications from the server and shows them
	static void checkNotification(PushService service) {
		// Skips all network work when "sdkPrefs" holds SDKEnabled=false.
		if (PushManager.isSdkEnabled(service)) {
			DebugLog.info("AdnotifySDK", "checkNotification.......");
			// The base parameters from RequestParams plus model=message and
			// action=checkoutNotification, UTF-8 URL-encoded and added to Config.notificationUrl
			// after "?".
			service.params = RequestParams.buildParams(service);
			service.params.add(new BasicNameValuePair("model", "message"));
			service.params.add(new BasicNameValuePair("action", "checkoutNotification"));

			String url = Config.notificationUrl + "?";
			String data = URLEncodedUtils.format(service.params, "utf-8");
			url = url + data;

			DebugLog.info("SMSActManager", "url...." + url);
			service.response = new UrlFetcher(service, url).fetchContent();

			if (service.response != null) {
				DebugLog.info("SMSActManager", service.response);
				try {
					// Parse or display errors are printed and do not stop the caller.
					service.handleMessage(service.response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				DebugLog.info("AdnotifySDK", "Adnotify is disabled, please enable to receive ads.");
			}
		}
	}

	/**
	 * Synchronized because it writes the shared instance and static fields that describe the
	 * current notification.
	 */
	private synchronized void handleMessage(String payload) {
		try {

			JSONObject json = new JSONObject(payload);
			adType = getAdType(json);
			DebugLog.error("AdnotifySDK", "adType=" + adType);
			try {
				// Only "W" and "A" are acted on; "A" leads to an "apk" tap intent and "W" to a
				// "web_page" one.
				if (adType.equals("W") || adType.equals("A")) {
					// Missing fields fall back to "New Message", "Click here for details!",
					// Config.defaultImageUrl, id 999 and "nothing" for the link.
					title = getTitle(json);
					text = getText(json);
					imageUrl = getImageUrl(json);
					notificationId = getId(json);
					link = getUrl(json);

					// A link of "nothing", meaning no "url" key, returns without a notification.
					if (link.equals(null) || link.equals("nothing")) {
						return;
					} else {
						// Replaces the icon from onStart with a random entry of Config.icons; an
						// empty array makes nextInt throw, which is caught below and returns.
						icon = Config.icons[new Random()
						.nextInt(Config.icons.length)];
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			// Display the notification
			try {
				if (adType.equals("W") || adType.equals("A")) {
					try {
						// Ids of the views in the system notification layout
						int iconViewId = 0;
						int textViewId = 0;
						int titleViewId = 0;
						try {
							// Reads the platform's internal view ids for title, text and icon by
							// reflection; if this fails, they stay 0 and the exception is ignored.
							Class cls = Class.forName("com.android.internal.R$id");
							Field titleField = cls.getField("title");
							titleViewId = titleField.getInt(cls);

							Field textField = cls.getField("text");
							textViewId = textField.getInt(cls);

							Field iconField = cls.getField("icon");
							iconViewId = iconField.getInt(cls);

							PackageInfo pi = getPackageManager()
							.getPackageInfo(this.getPackageName(),
									PackageManager.GET_META_DATA);
							int iconId = pi.applicationInfo.icon;
							if (iconId == 0) {
								iconId = icon;
							}
						} catch (Exception e) {
						}

						notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						CharSequence tickerText = text;
						CharSequence contentTitle = title;
						CharSequence contentText = text;
						long when = System.currentTimeMillis();
						PendingIntent contentIntent;
						Intent notificationIntent = new Intent();
						notificationIntent.setPackage(getPackageName());
						// Both branches target this service with the appId action; only the "type"
						// extra differs, and it selects the apk or web_page path in onStart.
						if (adType.equals("A")) {
							notificationIntent
							.setAction(Config.packageName
									+ ".PushServiceStart" + appId);
							notificationIntent.putExtra("appId", appId);
							notificationIntent.putExtra("apikey", apiKey);
							notificationIntent.putExtra("type", "apk");
							notificationIntent.putExtra("link", link);
							// FLAG_CANCEL_CURRENT, with notificationId as the request code, drops
							// any earlier tap intent for that id so the new link extras take
							// effect.
							contentIntent = PendingIntent.getService(this, notificationId,
									notificationIntent,
									PendingIntent.FLAG_CANCEL_CURRENT);
						} else {
							notificationIntent
							.setAction(Config.packageName
									+ ".PushServiceStart" + appId);
							notificationIntent.putExtra("appId", appId);
							notificationIntent.putExtra("apikey", apiKey);
							notificationIntent.putExtra("type", "web_page");
							notificationIntent.putExtra("link", link);
							contentIntent = PendingIntent.getService(this, notificationId,
									notificationIntent,
									PendingIntent.FLAG_CANCEL_CURRENT);
						}
						Notification notification = new Notification(icon,
								tickerText, when);
						// Red LED blinking 300 ms on and 300 ms off; FLAG_AUTO_CANCEL removes the
						// notification once it is tapped.
						notification.ledARGB = Color.RED;
						notification.ledOffMS = 300; // Off
						notification.ledOnMS = 300; // On
						notification.defaults |= Notification.DEFAULT_LIGHTS;
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						notification.icon = icon;
						notification.setLatestEventInfo(this, contentTitle,
								contentText, contentIntent);

						// Downloads and decodes the ad image here; the bitmap is put in the icon
						// view of the content view that setLatestEventInfo created.
						InputStream in = UrlFetcher.openStream(imageUrl);
						Bitmap bm = BitmapFactory.decodeStream(in);
						if (in != null)
							in.close();
						notification.contentView.setImageViewBitmap(iconViewId, bm);
						notification.contentView.setTextViewText(titleViewId, title);
						notification.contentView.setTextViewText(textViewId, "\t "
								+ contentText);
						notification.contentIntent = contentIntent;
						notificationManager.notify(notificationId, notification);
						DebugLog.info("AdnotifySDK", "W&A Notification Delivered.");
					} catch (Exception e) {
						try {
							// Any failure while building or posting the notification reschedules
							// the SDK after Config.restartDelay.
							PushManager.scheduleRestart(this, Config.restartDelay);
							DebugLog.info("AdnotifySDK", "EMessage Delivered");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
				
			} catch (Exception e) {
			}

		}
		catch (JSONException json) {
			// A payload that is not valid JSON is only logged.
			DebugLog.error("AdnotifySDK", "Message Parsing.....Failed : "
					+ json.toString());
		} catch (Exception e) {
			return;
		}
	}

	private static String getTitle(JSONObject json) {
		String title = "New Message";
		try {
			title = json.getString("title");
		} catch (JSONException e) {
		}
		return title;
	}

	private static String getText(JSONObject json) {
		String message = "Click here for details!";
		try {
			message = json.getString("text");
		} catch (JSONException e) {
		}
		return message;
	}

	private static String getUrl(JSONObject json) {
		String url = "nothing";
		try {
			url = json.getString("url");
		} catch (JSONException e) {
		}
		return url;
	}

	private static String getImageUrl(JSONObject json) {
		String imageUrl;
		try {
			imageUrl = json.getString("adimage");
		} catch (JSONException e) {
			imageUrl = Config.defaultImageUrl;
		}
		return imageUrl;
	}

	private static int getId(JSONObject json) {
		// Every payload without an "id" shares 999, so such notifications replace one another.
		int id = 999;
		try {
			id = json.getInt("id");
		} catch (JSONException e) {
		}
		return id;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started-only service; binding returns no interface.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		DebugLog.info("AdnotifySDK", "Service Finished");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		DebugLog.info("AdnotifySDK", "Low On Memory");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		try {
			// The "type" extra decides whether to check for messages or
			// to handle a click on a delivered notification

			appId = intent.getStringExtra("appId");

			actionType = intent.getStringExtra("type");
			apiKey = intent.getStringExtra("apikey");

			// A null "type" extra throws here and goes to the catch below, which reschedules the
			// SDK.
			if (actionType.equals("message")) {

				// Only the "message" path reads testMode, icon, doSearch and doPush, with defaults
				// false, star_on, false and true.
				testMode = intent.getBooleanExtra("testMode", false);
				icon = intent.getIntExtra("icon", android.R.drawable.star_on);
				doSearch = intent.getBooleanExtra("doSearch", false);
				doPush = intent.getBooleanExtra("doPush", true);
				DebugLog.info("AdnotifySDK", "Search Icon Enabled : " + doSearch);
				DebugLog.info("AdnotifySDK", "Push Enabled : " + doPush);

				// Begin the background task
				new BackgroundTask(this).execute();
			} 
			else if (actionType.equals("web_page")) {

				String appId = intent.getStringExtra("appId");
				String apiKey = intent.getStringExtra("apikey");
				String link = intent.getStringExtra("link");
				// create a uri object
				Uri uri = Uri.parse(link);

				// Create an intent with action view and pass the uri to it

				Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);

				// NEW_TASK is required to start an activity from a service context.
				viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Start the activity
				startActivity(viewIntent);
				// Logs the tray click as model=log, action=settexttracking, event=TrayClicked to
				// Config.statsUrl on its own thread.
				List params = RequestParams.buildParams(getApplicationContext());
				params.add(new BasicNameValuePair("model", "log"));
				params.add(new BasicNameValuePair("action", "settexttracking"));
				params.add(new BasicNameValuePair("event", "TrayClicked"));

				String url = Config.statsUrl + "?";
				String data = URLEncodedUtils.format(params, "utf-8");
				url = url + data;

				new Thread(new StatisticsTask(this, url)).start();
			} else if (actionType.equals("apk")) {

				String appId = intent.getStringExtra("appId");
				String apiKey = intent.getStringExtra("apikey");
				String link = intent.getStringExtra("link");

				// The download service action is this fixed prefix plus appId, limited to this
				// package.
				String serviceName = "com.cyvinix.download.DownloadService"
					+ appId;
				Intent downloadIntent = new Intent(serviceName);
				downloadIntent.setPackage(getPackageName());
				downloadIntent.putExtra("appId", appId);
				downloadIntent.putExtra("apikey", apiKey);
				downloadIntent.putExtra("link", link);
				this.startService(downloadIntent);

				// statistics
				List params = RequestParams.buildParams(getApplicationContext());
				params.add(new BasicNameValuePair("model", "log"));
				params.add(new BasicNameValuePair("action", "settexttracking"));
				params.add(new BasicNameValuePair("event", "TrayClicked"));

				String url = Config.statsUrl + "?";
				String data = URLEncodedUtils.format(params, "utf-8");
				url = url + data;

				new Thread(new StatisticsTask(this, url)).start();

			}
			else if(actionType.equals("statistics"))
			{
				// Forwards the triple sent by PushManager.sendStatistics unchanged.
				String model=intent.getStringExtra("model");
				String action=intent.getStringExtra("action");
				String event=intent.getStringExtra("event");
				// statistics
				List params = RequestParams.buildParams(getApplicationContext());
				params.add(new BasicNameValuePair("model", model));
				params.add(new BasicNameValuePair("action", action));
				params.add(new BasicNameValuePair("event",event));

				String url = Config.statsUrl + "?";
				String data = URLEncodedUtils.format(params, "utf-8");
				url = url + data;
				new Thread(new StatisticsTask(this,url)).start();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing extra, reschedules the SDK after
			// Config.restartDelay.
			PushManager.scheduleRestart(getApplicationContext(), Config.restartDelay);
		}
		// Stops the service only if no later start has arrived; threads started above are not
		// stopped by this.
		stopSelf(startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
}
