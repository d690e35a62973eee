/*
 * Checks the screens after play: LevelActivity, GameOverActivity with its name dialog, and the
 * sound option. Each test starts from fresh GamePrefs storage through MenuPrefs.fresh, and the
 * preferences it returns let a test seed keys such as best scores or an unlocked gun before a
 * screen is built. Screens are built from intents that carry level, life, win, score, mode and gun
 * extras, then checked through their text, GamePrefs and the next started activity.
 */
package com.velrirex.dao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.velrirex.lryz.api.scoreclient.ui.HighScoresActivity;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Seeding goes through these preferences, which GamePrefs also reads.
		prefs = MenuPrefs.fresh();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private LevelActivity level(int life, int win, int money) {
		// Always stage 3, mode 1 and gun 0; only lives, win and score change.
		Intent in = new Intent().putExtra("level", 3).putExtra("life", life).putExtra("win", win)
				.putExtra("momey", money).putExtra("game_mode", 1).putExtra("gun", 0);
		return Robolectric.buildActivity(LevelActivity.class, in).setup().get();
	}

	@Test
	public void levelShowsScoreUnlocksAndStartsTheStage() {
		// With 25000 points, gun 2 is unlocked for mode 1 and lives go from 4 to 5.
		LevelActivity a = level(4, 2, 25000);
		assertEquals("得到25000分", text(a, R.id.sorce));
		assertEquals(2, GamePrefs.getGunForMode(1, a));
		assertEquals(5, a.life);
		// The next stage gets the new life 5 and gun 2 with the same score and stage.
		a.findViewById(R.id.next).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("life", 0));
		assertEquals(25000, next.getIntExtra("momey", 0));
		assertEquals(3, next.getIntExtra("level", 0));
		assertEquals(2, next.getIntExtra("gun", -1));
		assertEquals(1, next.getIntExtra("game_mode", -1));
		assertTrue(a.isFinishing());
	}

	@Test
	public void livesGrowBelowTheCapAndUnlocksNeedTheFullPrice() {
		prefs.edit().putInt("normal_gun", 1).commit();
		// With 19999 points the stored gun 1 stays and gunIndex is 0, while lives still go from 1
		// to 2.
		LevelActivity a = level(1, 1, 19999);
		assertEquals(2, a.life);
		assertEquals(1, GamePrefs.getGunForMode(1, a));
		assertEquals(0, a.gunIndex);
	}

	private GameOverActivity gameOver(int money, int mode) {
		Intent in = new Intent().putExtra("momey", money).putExtra("game_mode", mode).putExtra("gun", 0);
		return Robolectric.buildActivity(GameOverActivity.class, in).setup().get();
	}

	@Test
	public void gameOverShowsScoresKeepsBestUnlocksAndButtons() {
		// A best of 4000 for mode 0; 6000 beats it, so both texts read 6000, the best becomes 6000
		// and gun 1 is unlocked.
		prefs.edit().putInt("easy_sorce", 4000).commit();
		GameOverActivity a = gameOver(6000, 0);
		assertEquals("6000", text(a, R.id.score));
		assertEquals("6000", text(a, R.id.levelscore));
		assertEquals(6000, GamePrefs.getBestScore(0, a));
		assertEquals(1, GamePrefs.getGunForMode(0, a));
		// game_button2 plays again through StartActivity with the new gun 1.
		a.findViewById(R.id.game_button2).performClick();
		Intent again = shadowOf(a).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(1, again.getIntExtra("gun", -1));
		assertTrue(a.isFinishing());

		a = gameOver(100, 0);
		// game_button finishes without starting any activity.
		a.findViewById(R.id.game_button).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
	}

	@Test
	public void lowerScoreKeepsTheBestOfItsModeOnly() {
		// 3000 is below the mode 1 best of 9000, so that best stays, mode 0 keeps 7 and no gun is
		// unlocked.
		prefs.edit().putInt("normal_sorce", 9000).putInt("easy_sorce", 7).commit();
		GameOverActivity a = gameOver(3000, 1);
		assertEquals("9000", text(a, R.id.score));
		assertEquals("3000", text(a, R.id.levelscore));
		assertEquals(9000, GamePrefs.getBestScore(1, a));
		assertEquals(7, GamePrefs.getBestScore(0, a));
		assertEquals(0, GamePrefs.getGunForMode(1, a));
	}

	private static Button button(View v) {
		// Depth first: the first Button found in child order, or null if there is none.
		if (v instanceof Button) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = button(((ViewGroup) v).getChildAt(i));
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void gameOverTakesANameAndSubmitsTheScore() {
		// Mode 2 shows a name dialog at once; its first button submits the name.
		GameOverActivity a = gameOver(6000, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.username_edit)).setText("Ann");
		button(dialog.getWindow().getDecorView()).performClick();
		Map<String, Intent> started = new HashMap<String, Intent>();
		// Takes every started activity keyed by class name, so their order does not matter; a
		// second start of one class would replace the first.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;) {
			started.put(i.getComponent().getClassName(), i);
		}
		Intent submit = started.get(HighScoresActivity.class.getName());
		assertTrue(submit.getBooleanExtra("submit", false));
		assertEquals(2, submit.getIntExtra("mode", -1));
		// The score travels as a double, 6000.0.
		assertEquals(6000.0, submit.getDoubleExtra("score", 0), 0);
		assertTrue(started.containsKey(BeginZhuLuoJiLieRenQiangBanActivity.class.getName()));
		assertTrue(a.isFinishing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void soundSwitchPicksThePlayer() throws Exception {
		OptionActivity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
		// Sound starts checked; unchecking it gives a new StartActivity a NoOpSoundPlayer.
		CheckBoxPreference sound = (CheckBoxPreference) options.findPreference("sound");
		assertTrue(sound.isChecked());
		sound.setChecked(false);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(start.soundPlayer instanceof NoOpSoundPlayer);

		sound.setChecked(true);
		Field instance = MusicSoundPlayer.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// MusicSoundPlayer's static instance is cleared before the factory is asked again with
		// sound on.
		instance.set(null, null);
		// Every media source reports 1000 ms with no preparation delay, so 3 s of looper time is
		// enough for playback to start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SoundPlayer player = SoundPlayerFactory.create(options);
		assertTrue(player instanceof MusicSoundPlayer);
		assertTrue(((MusicSoundPlayer) player).musicPlayer.isLooping());
		player.startMusic();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertTrue(((MusicSoundPlayer) player).musicPlayer.isPlaying());
		player.stopMusic();
		assertFalse(((MusicSoundPlayer) player).musicPlayer.isPlaying());
	}
}
