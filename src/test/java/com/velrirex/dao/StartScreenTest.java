/*
 * Robolectric tests drive StartActivity and HelpActivity through clicks, then check the drawables,
 * fields, dialogs and started intents that follow. Each test writes the preference keys it needs
 * into prefs before it builds an activity, because the activity reads them during setup. Started
 * activities are taken from the shadow's queue of started intents. assertStarted checks the target
 * class together with the game_mode and gun extras.
 */
package com.velrirex.dao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Tests write their setup keys into the preferences MenuPrefs.fresh() hands back, and they
		// do so before any activity is built.
		prefs = MenuPrefs.fresh();
	}

	private StartActivity start(Intent intent) {
		// setup() takes the activity through create, start and resume, so its views are laid out
		// and its extras and preferences are read before any click.
		return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
	}

	/**
	 * Blade tiles carry their image as the background and mode buttons as the foreground drawable;
	 * the shadow gives back the resource id each was made from.
	 */
	private static int res(ImageView v, boolean background) {
		return shadowOf(background ? v.getBackground() : v.getDrawable()).getCreatedFromResId();
	}

	private static void assertStarted(Class<?> cls, int mode, int gun, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// A missing extra reads as -1, so it only passes where -1 is expected.
		assertEquals(mode, intent.getIntExtra("game_mode", -1));
		assertEquals(gun, intent.getIntExtra("gun", -1));
	}

	@Test
	public void modeButtonsSwitchModeAndUnlockedBlades() {
		// With hard_gun at 3, blade 4 (index 3) shows locked on Easy but normal on Hard, while
		// blade 5 stays locked on Hard.
		prefs.edit().putInt("hard_gun", 3).commit();
		StartActivity a = start(new Intent());
		assertEquals(R.drawable.easy_highlight, res((ImageView) a.findViewById(R.id.model1), false));
		assertEquals(R.drawable.gun4_locked, res(a.gunImages[3], true));

		a.findViewById(R.id.model3).performClick();
		assertEquals(2, a.gameMode);
		assertEquals(R.drawable.easy_normal, res((ImageView) a.findViewById(R.id.model1), false));
		assertEquals(R.drawable.hard_highlight, res((ImageView) a.findViewById(R.id.model3), false));
		assertEquals(R.drawable.gun4_normal, res(a.gunImages[3], true));
		assertEquals(R.drawable.gun5_locked, res(a.gunImages[4], true));

		// Hard keeps blade 4 chosen; back on Easy the panel names Easy's blade again.
		a.gunImages[3].performClick();
		a.findViewById(R.id.model1).performClick();
		assertEquals("匕首", ((TextView) a.findViewById(R.id.sword_name)).getText().toString());
	}

	@Test
	public void bladesShowLockDialogOrTheirStats() {
		StartActivity a = start(new Intent());
		// Tapping locked blade 5 opens a dialog whose message contains 120000 and leaves gunIndex
		// at 0; tapping blade 1 fills the stats panel and highlights the tile.
		a.gunImages[4].performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("120000"));
		assertEquals(0, a.gunIndex);

		a.gunImages[0].performClick();
		assertEquals("匕首", ((TextView) a.findViewById(R.id.sword_name)).getText().toString());
		assertEquals(R.drawable.gun1_highlight, res(a.gunImages[0], true));
	}

	@Test
	public void startOpensHelpFirstThenTheGame() {
		StartActivity a = start(new Intent());
		// Help has not been shown yet, so Start goes to HelpActivity with forward_to_game set, the
		// default mode 0 and gun 0, and finishes the start screen.
		a.findViewById(R.id.start).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertStarted(HelpActivity.class, 0, 0, next);
		assertTrue(next.getBooleanExtra("forward_to_game", false));
		assertTrue(a.isFinishing());

		// Once help is marked shown, Start goes straight to GameActivity and passes on the mode 1
		// and gun 0 given as extras.
		GamePrefs.markHelpShown(a);
		a = start(new Intent().putExtra("game_mode", 1).putExtra("gun", 0));
		a.findViewById(R.id.start).performClick();
		assertStarted(GameActivity.class, 1, 0, shadowOf(a).getNextStartedActivity());
	}

	/**
	 * Seeds a saved run (life 3, gun 1, mode stored as the string "2") with help already shown, so
	 * Start opens the saved-run dialog; dialog buttons post their handling, hence the looper idle.
	 */
	private StartActivity savedRunDialog(int button) {
		prefs.edit().putBoolean("is_help_showed", true).putInt("life", 3).putInt("Use Gun", 1).putString("Game Mode", "2").commit();
		StartActivity a = start(new Intent());
		a.findViewById(R.id.start).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void savedRunDialogRestartsLoadsOrCancels() {
		StartActivity a = savedRunDialog(DialogInterface.BUTTON_POSITIVE);
		// The positive button starts a new run on mode 0 and gun 0 and clears the saved life to 0.
		assertStarted(GameActivity.class, 0, 0, shadowOf(a).getNextStartedActivity());
		assertEquals(0, GamePrefs.getLife(a));

		a = savedRunDialog(DialogInterface.BUTTON_NEUTRAL);
		// The neutral button resumes the saved run, turning the stored "2" into mode 2 with gun 1.
		assertStarted(GameActivity.class, 2, 1, shadowOf(a).getNextStartedActivity());

		a = savedRunDialog(DialogInterface.BUTTON_NEGATIVE);
		// The negative button starts nothing and keeps the start screen open.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
		// the cancel button does not carry the continue button's word
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotEquals(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString(),
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void fromRunningGameTheChoiceGoesBack() {
		GameState.gameMode = GameState.gunIndex = -1;
		// With inGameForChange the choice goes into GameState: mode 1 from the extra becomes 2
		// once Hard is tapped, the gun stays 0, and the screen finishes without starting an
		// activity.
		StartActivity a = start(new Intent().putExtra("inGameForChange", true).putExtra("game_mode", 1));
		a.findViewById(R.id.model3).performClick();
		a.findViewById(R.id.start).performClick();
		assertEquals(2, GameState.gameMode);
		assertEquals(0, GameState.gunIndex);
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void helpForwardsToTheGameOrCloses() {
		// Tapped, the help screen forwards mode 2 and gun 3 to GameActivity, finishes, and records
		// help as shown.
		Intent in = new Intent().putExtra("forward_to_game", true).putExtra("game_mode", 2).putExtra("gun", 3);
		HelpActivity h = Robolectric.buildActivity(HelpActivity.class, in).setup().get();
		((ViewGroup) h.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertStarted(GameActivity.class, 2, 3, shadowOf(h).getNextStartedActivity());
		assertTrue(h.isFinishing());
		assertTrue(GamePrefs.isHelpShown(h));

		// Without forward_to_game, Back only closes the help screen.
		h = Robolectric.buildActivity(HelpActivity.class).setup().get();
		h.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(shadowOf(h).getNextStartedActivity());
		assertTrue(h.isFinishing());
	}
}
