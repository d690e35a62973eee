/*
 * Tests the promotion screens and GameOverActivity's choice of what to show, with PromptStore and
 * RateStore as the state they share. RateActivity, RecommendActivity and MoreActivity are judged
 * by the intents their buttons start and the URL their WebView loads. GameOverActivity reads the
 * stored prompt, the last rate time and the rate-clicked flag to pick between the recommendation
 * and the rate dialog. It can also send a prompt request to PromoSource.server, which setUp points
 * at a closed local address; one test swaps in a recording LocalServer.
 */
package com.velrirex.lryz.api.promptclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvinix.LocalServer;
import com.velrirex.dao.GameOverActivity;
import com.velrirex.dao.R;
import com.velrirex.lryz.api.promptclient.common.StringUtil;
import com.velrirex.lryz.api.promptclient.more.MoreActivity;
import com.velrirex.lryz.api.promptclient.more.MoreCallback;
import com.velrirex.lryz.api.promptclient.more.MoreHolder;
import com.velrirex.lryz.api.promptclient.prompt.PromptChecker;
import com.velrirex.lryz.api.promptclient.prompt.PromptInfo;
import com.velrirex.lryz.api.promptclient.prompt.PromptStore;
import com.velrirex.lryz.api.promptclient.prompt.RateActivity;
import com.velrirex.lryz.api.promptclient.prompt.RateStore;
import com.velrirex.lryz.api.promptclient.prompt.RecommendActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromptClientTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The MoreCallback placed in MoreHolder.callback sets this, and the test resets it before
	 * building the screen, so a true value proves the callback ran during setup.
	 */
	static boolean moreDone;

	@Before
	public void setUp() throws Exception {
		// the icon and page addresses point at this machine, where nothing answers
		PromoSource.server = LocalServer.closedUrl("/games/");
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * msg becomes the shared text; a non-null file makes the share button send that path as a JPEG
	 * stream instead.
	 */
	private static Activity rate(String file) {
		return Robolectric.buildActivity(RateActivity.class, new Intent().putExtra("msg", "m").putExtra("file", file))
				.setup().get();
	}

	@Test
	public void rateDialogButtons() {
		Activity a = rate(null);
		Intent market = click(a, R.id.dialog_rate_btn);
		// Rate opens the market page of the game's own package, closes the dialog and records
		// rate-clicked.
		assertEquals("market://details?id=com.velrirex.dao", market.getDataString());
		assertTrue(a.isFinishing() && RateStore.isRateClicked(app));

		Intent text = click(rate(null), R.id.dialog_share_btn);
		assertEquals(Intent.ACTION_SEND, text.getAction());
		assertEquals("text/plain", text.getType());
		assertEquals("m", text.getStringExtra(Intent.EXTRA_TEXT));
		Intent image = click(rate("/sdcard/shot.jpg"), R.id.dialog_share_btn);
		assertEquals("image/jpeg", image.getType());
		assertEquals("file:///sdcard/shot.jpg", image.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		a = rate(null);
		assertNull(click(a, R.id.dialog_cancel_btn));
		assertTrue(a.isFinishing());
		assertFalse(RateStore.isRateClicked(app));

		// without a market app to rate in, the dialog still closes
		shadowOf(app).checkActivities(true);
		a = rate(null);
		a.findViewById(R.id.dialog_rate_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void recommendShowsStoredPrompt() {
		// The stored prompt's title, description and link fill the dialog; download opens the link
		// and closes the dialog.
		PromptStore.savePrompt(app, new PromptInfo(3, "i.png", "Title", "Desc", "market://details?id=com.velrirex.x"));
		Activity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		assertEquals("Title", ((TextView) a.findViewById(R.id.r_dlg_title)).getText().toString());
		assertEquals("Desc", ((TextView) a.findViewById(R.id.r_dlg_desc)).getText().toString());
		assertEquals("market://details?id=com.velrirex.x", click(a, R.id.r_dlg_download).getDataString());
		assertTrue(a.isFinishing());

		a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		assertNull(click(a, R.id.r_dlg_cancel));
		assertTrue(a.isFinishing());
	}

	@Test
	public void moreExcludesInstalledStudioGames() {
		// One package shares this game's package prefix and one does not; the exclude list carries
		// the first and this game's own package but not the second, followed by a from parameter
		// naming this game.
		for (String name : new String[] { "com.velrirex.other", "com.example.app" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		moreDone = false;
		MoreHolder.callback = new MoreCallback() {
			public void onDone() {
				moreDone = true;
			}
		};
		Activity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		// The WebView is the first child of the layout placed in the content view.
		WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith(PromoSource.server + "more.php?exclude=")
				&& url.contains("com.velrirex.other") && url.contains("com.velrirex.dao")
				&& !url.contains("com.example.app") && url.contains("&from=com.velrirex.dao"));
		assertTrue(moreDone);
	}

	@Test
	public void gameOverSchedulesPrompt() throws Exception {
		LocalServer server = new LocalServer();
		// A live LocalServer replaces the closed address so the prompt request can be captured.
		PromoSource.server = server.url("/games/");
		// another studio game recorded on this phone is gone; this game is still installed
		File records = new File(Environment.getExternalStorageDirectory(), "gamestudio/pmdatas");
		records.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(records);
		// This game's package maps to 0dao (as joinEmptyAndPackageMapping checks), so 0dao counts
		// as installed and 0gone as removed, which the request reports as unins=0gone&from=0dao.
		writer.write("0gone\n0dao\n");
		writer.close();
		PromptInfo stored = new PromptInfo(3, "i.png", "Title", "Desc", "market://details?id=com.velrirex.x");
		stored.lastFetchTime = 1; // the fetch is due
		PromptStore.savePrompt(app, stored);
		// The last rate was 25 hours ago (25 × 3600000 ms) and rating is already done, so the
		// first screen game over starts is RecommendActivity.
		RateStore.saveLastRate(app, System.currentTimeMillis() - 25 * 3600000L);
		RateStore.saveRateClicked(app, true);
		Activity over = Robolectric.buildActivity(GameOverActivity.class,
				new Intent().putExtra("momey", 5).putExtra("game_mode", 0)).setup().get();
		assertEquals(RecommendActivity.class.getName(),
				shadowOf(over).getNextStartedActivity().getComponent().getClassName());
		// The request comes from another thread, so the test waits up to ten seconds for its path.
		String url = server.requests.poll(10, TimeUnit.SECONDS);
		server.stop();
		assertTrue(url, url.startsWith("/games/prompt.php?id=3&package=") && url.contains("0dao")
				&& url.contains("&unins=0gone&from=0dao&"));
		assertTrue(records.exists());
	}

	private static boolean gameOverOpensRate() {
		Activity over = Robolectric.buildActivity(GameOverActivity.class,
				new Intent().putExtra("momey", 5).putExtra("game_mode", 0)).setup().get();
		// Drains every intent game over started and reports whether any of them opened
		// RateActivity.
		for (Intent i; (i = shadowOf(over).getNextStartedActivity()) != null;) {
			if (i.getComponent().getClassName().equals(RateActivity.class.getName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void gameOverOpensRateDialogUntilRated() {
		long dayAgo = System.currentTimeMillis() - 25 * 3600000L;
		PromptStore.savePrompt(app, new PromptInfo()); // no recommendation to show
		RateStore.saveLastRate(app, dayAgo);
		RateStore.saveRateClicked(app, true);
		// Already rated: no rate dialog, even though the last rate is a day old.
		assertFalse(gameOverOpensRate());
		RateStore.saveRateClicked(app, false);
		// Not rated and the last rate over a day old: the dialog opens and the last-rate time
		// moves to now, so the next game over, seconds later, shows no dialog.
		assertTrue(gameOverOpensRate());
		assertTrue(RateStore.getLastRate(app) > dayAgo);
		assertFalse(gameOverOpensRate());
	}

	@Test
	public void joinEmptyAndPackageMapping() {
		// join puts the separator only between items and gives "" for an empty list;
		// mapPackageName returns null for a package outside this game's prefix.
		assertEquals("a;b", StringUtil.join(";", Arrays.asList("a", "b")));
		assertEquals("", StringUtil.join(";", new ArrayList()));
		assertTrue(StringUtil.isEmpty(null) && StringUtil.isEmpty("") && StringUtil.isNotEmpty("x"));
		assertEquals("0dao", PromptChecker.mapPackageName("com.velrirex.dao"));
		assertNull(PromptChecker.mapPackageName("com.example.app"));
	}
}
