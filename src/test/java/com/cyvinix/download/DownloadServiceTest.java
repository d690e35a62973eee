package com.cyvinix.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvinix.LocalServer;
import com.velrirex.dao.R;

import java.io.File;
import java.util.List;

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
	private final Application app = RuntimeEnvironment.getApplication();
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void download(String link) {
		Robolectric.buildService(DownloadService.class,
				new Intent().putExtra("appId", "app1").putExtra("link", link)).create().startCommand(0, 1);
	}

	@Test
	public void downloadsWithProgressAndOffersInstall() throws Exception {
		server.answer("/game.apk", new byte[50000]);
		download(server.url("/game.apk"));

		// the download thread reports to the main looper: run its messages one by one
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		Notification progress = null;
		Intent install = null;
		for (int i = 0; i < 500 && install == null; i++) {
			if (looper.isIdle()) {
				Thread.sleep(20);
			} else {
				looper.runOneTask();
				List<Notification> now = shadowOf((NotificationManager) app
						.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
				if (!now.isEmpty())
					progress = now.get(0);
			}
			install = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull(progress);
		assertEquals(R.layout.ntf_layout, progress.contentView.getLayoutId());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		assertEquals("game.apk", file.getName());
		assertEquals(50000, file.length());
		// the progress notification is gone once the file is offered
		assertEquals(0, shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		file.delete();
	}

	@Test
	public void badAddressShowsError() throws Exception {
		download(LocalServer.closedUrl("/game.apk"));
		assertEquals("无法建立连接", ShadowToast.getTextOfLatestToast());
		download(server.url("/missing.apk"));
		assertEquals("无法建立连接", ShadowToast.getTextOfLatestToast());
	}
}
