/*
 * Exercises the download service against a local HTTP server from LocalServer, under Robolectric.
 * Each test gets a fresh server in setUp that tearDown stops. The download helper starts the
 * service with appId and link extras. The transfer then runs on another thread that posts back to
 * the main looper, so the tests pump that looper by hand and poll until a toast, a notification or
 * a started activity appears. One test drives DownloadTask directly with a MessageListener, and
 * another feeds one progress message straight to the service's handler.
 */
package com.cyvinix.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.cyvinix.LocalServer;
import com.velrirex.dao.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	/**
	 * Notifications and started activities are read through this application's shadows.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		// A new server per test, so answers registered in one test never reach another.
		server = new LocalServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void download(String link) {
		// Creates the service and sends one start command with start id 1; nothing more is done
		// with the controller, so the download goes on by itself.
		Robolectric.buildService(DownloadService.class,
				new Intent().putExtra("appId", "app1").putExtra("link", link)).create().startCommand(0, 1);
	}

	/** Runs the main looper until a toast shows; gives its text. */
	private static String toast() throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// At most 500 rounds of 20 ms, about 10 seconds; each round idles the main looper so
		// messages posted from the download thread get run.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(20);
			looper.idle();
		}
		String text = ShadowToast.getTextOfLatestToast();
		// Reset so the next call waits for a new toast instead of returning this one again.
		ShadowToast.reset();
		return text;
	}

	@Test
	public void downloadsWithProgressAndOffersInstall() throws Exception {
		// 50000 zero bytes; the file length checked below must match this count.
		server.answer("/game.apk", new byte[50000]);
		download(server.url("/game.apk"));

		// the download thread reports to the main looper: run its messages one by one
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		Notification progress = null;
		Intent install = null;
		for (int i = 0; i < 500 && install == null; i++) {
			// Sleeps only when nothing is queued, so waiting progress messages run without delay.
			if (looper.isIdle()) {
				Thread.sleep(20);
			} else {
				// One message at a time, so an intermediate progress notification can be caught
				// before a later message removes it.
				looper.runOneTask();
				List<Notification> now = shadowOf((NotificationManager) app
						.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
				if (!now.isEmpty())
					progress = now.get(0);
			}
			// The install offer shows up as a started activity, which also ends the loop.
			install = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull(progress);
		assertEquals(R.layout.ntf_layout, progress.contentView.getLayoutId());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file is named after the link's last path segment and holds every byte the
		// server sent.
		File file = new File(install.getData().getPath());
		assertEquals("game.apk", file.getName());
		assertEquals(50000, file.length());
		// the progress notification is gone once the file is offered
		assertEquals(0, shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		// Removed so the file is not left in storage.
		file.delete();
	}

	@Test
	public void badAddressShowsError() throws Exception {
		// A closed port and a path the server has no answer for both end in the same toast.
		download(LocalServer.closedUrl("/game.apk"));
		assertEquals("无法建立连接", toast());
		download(server.url("/missing.apk"));
		assertEquals("无法建立连接", toast());

		// the connection is made off the main thread: a server that keeps it waiting does not hold it
		long begin = System.currentTimeMillis();
		// The server holds the connection for 2000 ms, yet starting must return within 1000 ms,
		// which holds only if connecting happens off the calling thread.
		download(LocalServer.stalledUrl("/game.apk", 2000));
		assertTrue(System.currentTimeMillis() - begin < 1000);
		assertEquals("无法建立连接", toast());
	}

	@Test
	public void twoDownloadsKeepTheirOwnFiles() throws Exception {
		byte[] a = new byte[3000];
		byte[] b = new byte[3000];
		Arrays.fill(a, (byte) 'a');
		Arrays.fill(b, (byte) 'b');
		server.answer("/a.apk", a);
		server.answer("/b.apk", b);
		String dir = app.getCacheDir() + "/";
		BlockingQueue<String> finished = new LinkedBlockingQueue<String>();
		// Only type 3 messages are queued, each carrying the name of a finished file.
		MessageListener listener = msg -> {
			if (msg.getData().getInt("type") == 3)
				finished.add(msg.getData().getString("filename"));
		};
		DownloadTask first = new DownloadTask();
		DownloadTask second = new DownloadTask();
		assertEquals(-1, first.prepare(server.url("/a.apk"), dir, "a.apk", listener, 1));
		assertEquals(-1, second.prepare(server.url("/b.apk"), dir, "b.apk", listener, 1));
		// Only the first task runs, so getting "a.apk" with nothing but 'a' bytes shows that
		// preparing the second task did not take over the first one's output.
		first.start();
		assertEquals("a.apk", finished.poll(10, TimeUnit.SECONDS));
		assertTrue(Arrays.equals(a, Files.readAllBytes(new File(dir, "a.apk").toPath())));
	}

	@Test
	public void progressOfALargeFile() {
		// Built without an intent and only created, so the handler is driven directly with no
		// download thread.
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		Message msg = new Message();
		msg.getData().putInt("type", 1);
		// 25000000 of 30000000 is 83.33 percent, shown as "83%"; multiplying 25000000 by 100 first
		// would pass Integer.MAX_VALUE (2147483647), so this checks the share comes out without
		// that overflow.
		msg.getData().putInt("filesize", 30000000);
		msg.getData().putInt("downloadSize", 25000000);
		service.handler.handleMessage(msg);
		Notification n = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// The remote view is inflated to read the text it shows.
		TextView text = (TextView) n.contentView.apply(app, null).findViewById(R.id.ntf_text);
		assertEquals("83%", text.getText().toString());
	}
}
