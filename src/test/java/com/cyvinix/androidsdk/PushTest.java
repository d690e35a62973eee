/*
 * Robolectric tests for the push and statistics client: the boot receiver's saved settings and
 * repeating alarm, the message check that turns a server answer into a notification, what tapping
 * that notification does, and statistics requests. The Config URLs point at a new LocalServer for
 * each test, and requests are read back from its queue to see which calls were made.
 */
package com.cyvinix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.cyvinix.LocalServer;
import com.velrirex.dao.BootReceiver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer();
		// The message check and click tracking both go to this test's server, whose queue records
		// each request.
		Config.notificationUrl = server.url("/message");
		Config.statsUrl = server.url("/log");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 2×2 PNG, so the image named in each message downloads and decodes.
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		server.answer("/i.png", png.toByteArray());
		// the message check's background task runs at once, on this thread
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts PushService with the intent, as the system does for startService. */
	private static void start(Intent intent) {
		// Creating the service and calling startCommand with flags 0 and start id 1 mirrors a
		// single start by the system.
		Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
	}

	private Intent nextService() {
		return shadowOf(app).getNextStartedService();
	}

	/** Runs a message check answered by the json (with an image); returns the notification shown, or null. */
	private Notification check(String json) throws Exception {
		// Inserts the adimage key after the message's single opening brace, so every checked
		// message carries the served image.
		json = json.replace("{", "{\"adimage\":\"" + server.url("/i.png") + "\",");
		server.answer("/message", json.getBytes("UTF-8"));
		server.requests.clear();
		start(new Intent().putExtra("type", "message").putExtra("appId", "app1"));
		// poll doesn't wait here. The request is already queued because the check's task ran
		// synchronously.
		assertTrue(server.requests.poll().contains("model=message&action=checkoutNotification"));
		ShadowNotificationManager nm = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE));
		// The first notification posted, or null when the answer produced none.
		return nm.getAllNotifications().isEmpty() ? null : nm.getAllNotifications().get(0);
	}

	@Test
	public void bootStoresSettingsAndAlarmReachesMessageCheck() {
		// the settings, the start time and the dialog flags are kept private to the app
		final Set<Integer> modes = new HashSet<Integer>();
		Context context = new ContextWrapper(app) {
			@Override
			public SharedPreferences getSharedPreferences(String name, int mode) {
				// Records each mode the receiver opens preferences with. Below, the set must hold
				// only MODE_PRIVATE.
				modes.add(mode);
				return super.getSharedPreferences(name, mode);
			}
		};
		new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals("YOUR_APP_ID", app.getSharedPreferences("dataPrefs", 0).getString("appId", null));
		// Advancing the clock six seconds runs the delayed step that records the start time.
		shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
		assertTrue(app.getSharedPreferences("airpushTimePref", 0).contains("startTime"));
		assertEquals(Collections.singleton(Context.MODE_PRIVATE), modes);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// A repeat interval of 10800 seconds, three hours, given in milliseconds.
		assertEquals(10800 * 1000, alarm.interval);
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();

		Intent service = nextService();
		// The service action ends with the stored app id.
		assertEquals("com.cyvinix.androidsdk.PushServiceStartYOUR_APP_ID", service.getAction());
		assertEquals("message", service.getStringExtra("type"));
		assertEquals("YOUR_APP_ID", service.getStringExtra("appId"));
	}

	@Test
	public void webPageMessageIsNotifiedAndOpensItsLink() throws Exception {
		Notification n = check("{\"adType\":\"W\",\"title\":\"T\",\"text\":\"X\",\"id\":7,"
				+ "\"url\":\"http://127.0.0.1/page\"}");
		assertNotNull(n);
		assertEquals("T", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent click = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("web_page", click.getStringExtra("type"));

		server.requests.clear();
		start(click);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/page", view.getDataString());
		// The tracking request is awaited for up to ten seconds because it is sent off the main
		// thread.
		assertTrue(server.requests.poll(10, TimeUnit.SECONDS).contains("model=log&action=settexttracking&event=TrayClicked"));

		// the click is tracked off the main thread: a server that keeps it waiting does not hold it
		Config.statsUrl = LocalServer.stalledUrl("/log", 2000);
		// The stalled server holds the request for two seconds, so returning in under one second
		// shows that the start does not block on it.
		long begin = System.currentTimeMillis();
		start(click);
		assertTrue(System.currentTimeMillis() - begin < 1000);
	}

	@Test
	public void messageTypes() throws Exception {
		// an apk message's notification starts the download
		Notification n = check("{\"adType\":\"A\",\"url\":\"http://127.0.0.1/game.apk\"}");
		server.requests.clear();
		start(shadowOf(n.contentIntent).getSavedIntent());
		assertTrue(server.requests.poll(10, TimeUnit.SECONDS).contains("event=TrayClicked"));
		Intent download = nextService();
		// The download action ends with the app id passed to the check, app1.
		assertEquals("com.cyvinix.download.DownloadServiceapp1", download.getAction());
		assertEquals("http://127.0.0.1/game.apk", download.getStringExtra("link"));

		// other types, and messages without a link, show nothing
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// Type X, and a W message without a url, post no notification. Earlier notifications were
		// cancelled, so the result reflects only these checks.
		assertEquals(null, check("{\"adType\":\"X\",\"url\":\"http://127.0.0.1/\"}"));
		assertEquals(null, check("{\"adType\":\"W\"}"));
	}

	@Test
	public void sendStatisticsReachesServer() throws Exception {
		// The manager keeps app id app1, which the statistics request carries. sendStatistics
		// starts a service, which the test then runs itself.
		new PushManager(app, "app1", "key1", 480, 320);
		PushManager.sendStatistics("exit", "exit", "1");
		start(nextService());
		String request = server.requests.poll(10, TimeUnit.SECONDS);
		// The request must go to the log path with the app id and the model, action and event
		// values.
		assertTrue(request, request.startsWith("/log?") && request.contains("appId=app1")
				&& request.contains("model=exit&action=exit&event=1"));
	}
}
