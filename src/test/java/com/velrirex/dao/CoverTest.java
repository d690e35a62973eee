/*
 * Drives the opening screens: the sound question in LogActivity, the buttons and the menu and back
 * keys of the cover screen, its exit dialog, and the about screen. Statistics are checked through
 * the service intents the app starts, read in order by nextStatistics, so each asserted event must
 * be the next service started. setUp clears the preferences that GamePrefs holds, through
 * MenuPrefs.fresh, so each test reads its own application's storage.
 */
package com.velrirex.dao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.telvebex.sdk.util.Const;

@RunWith(RobolectricTestRunner.class)
public class CoverTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Must run before any GamePrefs use; otherwise an earlier test's preferences would still
		// be read.
		MenuPrefs.fresh();
		app = RuntimeEnvironment.getApplication();
	}

	/** The statistics the push SDK was asked to send: its service started with type "statistics". */
	private String nextStatistics() {
		// Services are taken in the order they were started; if none is left, reading its extras
		// throws NullPointerException.
		Intent sent = shadowOf(app).getNextStartedService();
		assertEquals("statistics", sent.getStringExtra("type"));
		// Gives "model/event", for example "login/0" for the statistics sent when LogActivity is
		// set up.
		return sent.getStringExtra("model") + "/" + sent.getStringExtra("event");
	}

	@Test
	public void soundAnswerSetsMusicFlagSendsLoginAndOpensCover() {
		LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
		assertEquals("login/0", nextStatistics());
		// button2 is the negative answer: it clears soundOn, opens the cover and finishes the log
		// screen.
		log.findViewById(android.R.id.button2).performClick();
		assertFalse(LogActivity.soundOn);
		assertEquals(BeginZhuLuoJiLieRenQiangBanActivity.class.getName(),
				shadowOf(log).getNextStartedActivity().getComponent().getClassName());
		assertTrue(log.isFinishing());

		// A new LogActivity, because the first one is finishing; button1 turns soundOn back on.
		log = Robolectric.buildActivity(LogActivity.class).setup().get();
		log.findViewById(android.R.id.button1).performClick();
		assertTrue(LogActivity.soundOn);
	}

	private static String clickOpens(BeginZhuLuoJiLieRenQiangBanActivity cover, int id) {
		cover.findViewById(id).performClick();
		Intent next = shadowOf(cover).getNextStartedActivity();
		// An explicit intent gives the target class name; an intent with no component, such as the
		// more-games link, gives its data string instead.
		return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
	}

	@Test
	public void coverButtonsOpenTheirScreens() {
		BeginZhuLuoJiLieRenQiangBanActivity cover = Robolectric.buildActivity(BeginZhuLuoJiLieRenQiangBanActivity.class).setup().get();
		assertEquals(AboutActivity.class.getName(), clickOpens(cover, R.id.about_game));
		assertEquals(StartActivity.class.getName(), clickOpens(cover, R.id.game_quick_start));
		assertEquals(HelpActivity.class.getName(), clickOpens(cover, R.id.game_help));
		assertEquals(Const.G_10086_CN_MORE, clickOpens(cover, R.id.game_getmore));
		// The menu key must be consumed (true) and open OptionActivity.
		assertTrue(cover.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertEquals(OptionActivity.class.getName(),
				shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
	}

	private void answerExit(int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void optionsAndBackAskBeforeExit() {
		BeginZhuLuoJiLieRenQiangBanActivity cover = Robolectric.buildActivity(BeginZhuLuoJiLieRenQiangBanActivity.class).setup().get();
		cover.findViewById(R.id.game_options).performClick();
		// Declining with button2 keeps the cover open and starts no statistics service, hence the
		// null.
		answerExit(android.R.id.button2);
		assertFalse(cover.isFinishing());
		assertNull(shadowOf(app).getNextStartedService());

		assertTrue(cover.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		answerExit(android.R.id.button2);
		assertFalse(cover.isFinishing());
		// Back a second time, now confirming with button1: "exit/1" is sent and the cover
		// finishes.
		cover.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answerExit(android.R.id.button1);
		assertEquals("exit/1", nextStatistics());
		assertTrue(cover.isFinishing());

		// A fresh cover because the last one is finishing; its options button leads to the same
		// confirmation.
		cover = Robolectric.buildActivity(BeginZhuLuoJiLieRenQiangBanActivity.class).setup().get();
		cover.findViewById(R.id.game_options).performClick();
		answerExit(android.R.id.button1);
		assertEquals("exit/1", nextStatistics());
		assertTrue(cover.isFinishing());
	}

	@Test
	public void aboutClosesOnTap() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
		// Only checks that the first child's text contains this string; tapping that child closes
		// the screen.
		assertTrue(((android.widget.TextView) content.getChildAt(0)).getText().toString().contains("侏罗纪猎人"));
		content.getChildAt(0).performClick();
		assertTrue(about.isFinishing());
	}
}
