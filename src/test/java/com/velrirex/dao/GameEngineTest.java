/*
 * Plays GameActivity under Robolectric. The render thread gets no surface, so the test reaches the
 * engine through the game view's touch listener and calls update and draw on it. Touches are given
 * in a 480x320 game space and scaled to the view. Each test starts from fresh GamePrefs with the
 * help marked as shown. It enters a stage through StartActivity's button or with an intent shaped
 * like LevelActivity's, adds birds it controls, and swipes through them. It then checks score,
 * lives, saved preferences and the next activity started.
 */
package com.velrirex.dao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrirex.lryz.game.BirdSprite;
import com.velrirex.lryz.game.FlyingTarget;
import com.velrirex.lryz.game.Gun;
import com.velrirex.lryz.game.Movable;
import com.velrirex.lryz.game.SpriteFactory;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game as a player drives it: the render thread gets no surface here, so the test calls the
 * engine's update and draw itself, on a 480x320 landscape screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class GameEngineTest {
	/**
	 * Kept so the blade test can pause, stop, restart and resume this same activity.
	 */
	private ActivityController<GameActivity> controller;
	private GameActivity game;
	private ActivityHolder engine;
	private View view;
	/**
	 * Same size as the game space, so pixel checks use game coordinates directly.
	 */
	private final Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);

	@Before
	public void setUp() throws Exception {
		MenuPrefs.fresh();
		GamePrefs.markHelpShown(RuntimeEnvironment.getApplication());
	}

	private void open(Intent intent) {
		// setup runs the activity through create, start and resume before the views are read.
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		game = controller.get();
		view = game.findViewById(R.id.game_view);
		// The engine is whatever the view's touch listener holds in its game field.
		engine = ((SwipeTouchListener) shadowOf(view).getOnTouchListener()).game;
		// Runs work posted during setup before the test acts.
		shadowOf(getMainLooper()).idle();
	}

	/** The start screen's button, as the player presses it. */
	private void play(Intent startIntent) {
		StartActivity start = Robolectric.buildActivity(StartActivity.class, startIntent).setup().get();
		start.findViewById(R.id.start).performClick();
		shadowOf(getMainLooper()).idle();
		open(shadowOf(start).getNextStartedActivity());
	}

	/** A stage as LevelActivity's next button opens it. */
	private void openStage(int stage, int life, int money, int gun) {
		// The stage comes from the stored minimum level while the level extra stays 1, which is
		// why the game later shows "1--5" for stage 5.
		GamePrefs.setMinLevel(RuntimeEnvironment.getApplication(), stage);
		open(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("level", 1)
				.putExtra("life", life).putExtra("momey", money).putExtra("gun", gun).putExtra("game_mode", 0));
	}

	/** One more bird of the stage, out at once. */
	private BirdSprite bird(int level) {
		// The first sprite of a fresh factory batch; its level is then set and its pause cleared
		// so it flies from the next update.
		BirdSprite bird = (BirdSprite) SpriteFactory.createSprites(engine).get(0);
		bird.setLevel(level);
		bird.setPauseTime(0);
		engine.sprites.add(bird);
		return bird;
	}

	private void touch(int action, float gameX, float gameY) {
		// Game coordinates are scaled to the view: on a 960x640 view, (100, 290) becomes (200,
		// 580).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				gameX * view.getWidth() / 480, gameY * view.getHeight() / 320, 0));
	}

	/** One finger stroke through the birds' centres, after the last stroke's trail has died. */
	private void swipe(BirdSprite... birds) throws Exception {
		Thread.sleep(260);
		// A draw and an update after the wait clear out the previous stroke before the new one
		// starts.
		engine.draw(new Canvas(bitmap));
		engine.update(0);
		engine.startTime = 0;
		for (int i = 0; i < birds.length; i++) {
			Rect box = birds[i].getHitBox();
			// The first bird gets ACTION_DOWN and each later one ACTION_MOVE, all at hit-box
			// centres.
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, box.centerX(), box.centerY());
		}
		Rect last = birds[birds.length - 1].getHitBox();
		// The stroke is carried 5 units past the last centre before the finger lifts.
		touch(MotionEvent.ACTION_MOVE, last.centerX() + 5, last.centerY());
		touch(MotionEvent.ACTION_UP, last.centerX() + 5, last.centerY());
		// One more update and an idle looper let the cuts reach the score and combo text.
		engine.update(0);
		shadowOf(getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private void back() {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private Intent next(Class<?> cls) {
		// Idles first so activity starts posted to the looper have happened before the class is
		// checked.
		shadowOf(getMainLooper()).idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void birdsFlyAndOneSwipeKillsTwoForACombo() throws Exception {
		play(new Intent());
		BirdSprite first = (BirdSprite) engine.sprites.get(0);
		engine.update(0);
		assertFalse(first.isMovementDone());
		Rect before = new Rect(first.getHitBox());
		// Four updates about 60 ms apart give the bird time to move off its first hit box.
		for (int i = 0; i < 4; i++) {
			Thread.sleep(60);
			engine.update(0);
		}
		assertNotEquals(before, first.getHitBox());
		// A bird that starts on the right enters from the right.
		FlyingTarget right;
		// Resets until the target starts at x = 480, the right edge; one move must then leave it
		// in the right half, x >= 240.
		do {
			right = new FlyingTarget(48, 48, 1, 2, GameActivity.getGunState(), GameActivity.getDifficulty());
			right.reset();
		} while (right.getX() != 480);
		right.move();
		assertTrue(right.getX() >= 240);

		BirdSprite second = bird(1);
		engine.update(0);
		swipe(first, second);
		assertTrue(first.isPaused() && second.isPaused());
		// 10 for the first kill, 2 x 10 for the second.
		assertEquals("30", text(R.id.game_score));
		assertEquals("连击2", text(R.id.game_combo));
		assertEquals(View.VISIBLE, game.findViewById(R.id.game_combo).getVisibility());
	}

	@Test
	public void hitsPerLevelAndLivesUntilGameOver() throws Exception {
		openStage(1, 2, 0, 0);
		engine.sprites.clear();
		// Levels 1, 2 and 3 need one, two and three cuts: after the first stroke only level 1 is
		// paused, after the second level 2, after the third level 3, for 60 in all.
		BirdSprite one = bird(1), elite = bird(2), boss = bird(3);
		engine.update(0);
		swipe(one, elite, boss);
		assertTrue(one.isPaused());
		assertEquals(1, elite.getFrameCount());
		assertFalse(elite.isPaused());
		assertEquals(1, boss.getFrameCount());
		swipe(elite, boss);
		assertTrue(elite.isPaused());
		assertEquals(2, boss.getFrameCount());
		assertFalse(boss.isPaused());
		swipe(boss);
		assertTrue(boss.isPaused());
		assertEquals("60", text(R.id.game_score));

		// Bird 9 is not to be cut.
		BirdSprite nine = bird(4);
		engine.update(0);
		swipe(nine);
		assertTrue(nine.isPaused());
		assertEquals(1, engine.life);
		assertEquals("60", text(R.id.game_score));

		// Bird 9 may fly away; any other bird that does takes a life, here the last one.
		flyAway(bird(4));
		engine.update(0);
		assertEquals(1, engine.life);
		flyAway(bird(1));
		engine.update(0);
		assertEquals(0, engine.life);
		Intent over = next(GameOverActivity.class);
		assertEquals(60, over.getIntExtra("momey", -1));
		assertEquals(0, over.getIntExtra("game_mode", -1));
		assertEquals(0, over.getIntExtra("gun", -1));
		assertTrue(game.isFinishing());
	}

	/** The bird leaves the screen at its next move. */
	private static void flyAway(BirdSprite bird) {
		// The movement finishes on its first move at x = -50, left of the screen; the other
		// methods only give fixed values or do nothing.
		bird.setMovement(new Movable() {
			private boolean finished;
			public long setDelay(long delay) { return 0; }
			public void move() { finished = true; }
			public void setSize(int width, int height) {}
			public void setFinished(boolean finished) { this.finished = finished; }
			public int getX() { return -50; }
			public double getSpeed() { return -5; }
			public int getY() { return 100; }
			public boolean isFinished() { return finished; }
			public boolean isFlying() { return true; }
			public void startFlying() {}
			public void stop() {}
		});
	}

	@Test
	public void clearedStageOpensLevelScreenWhoseNextButtonStartsTheNextStage() throws Exception {
		// Stage 4 with 3 lives, 50 points and gun 1; cutting its one bird gives 60.
		openStage(4, 3, 50, 1);
		engine.sprites.clear();
		BirdSprite last = bird(1);
		engine.update(0);
		swipe(last);
		// Six more updates let the cleared stage end before the level screen is started.
		for (int i = 0; i < 6; i++) {
			engine.update(0);
		}
		Intent level = next(LevelActivity.class);
		assertEquals(1, level.getIntExtra("level", -1));
		assertEquals(3, level.getIntExtra("life", -1));
		assertEquals(60, level.getIntExtra("momey", -1));
		assertEquals(1, level.getIntExtra("win", -1));
		assertEquals(0, level.getIntExtra("game_mode", -1));
		assertEquals(1, level.getIntExtra("gun", -1));
		// Clearing stage 4 stores 5 as the minimum level.
		assertEquals(5, GamePrefs.getMinLevel(game));

		// The level screen built from that intent opens stage 5, which shows "1--5" and still 60
		// points.
		LevelActivity between = Robolectric.buildActivity(LevelActivity.class, level).setup().get();
		between.findViewById(R.id.next).performClick();
		open(shadowOf(between).getNextStartedActivity());
		assertEquals("关卡  1--5", text(R.id.game_level));
		assertEquals("60", text(R.id.game_score));
	}

	@Test
	public void backPausesAndBackAgainSavesTheRunForTheStartScreen() throws Exception {
		openStage(3, 2, 70, 1);
		// The first back pauses and shows the menu; resume gives state 1 and hides it.
		back();
		assertTrue(engine.isPaused());
		assertEquals(View.VISIBLE, game.findViewById(R.id.game_menu).getVisibility());
		game.findViewById(R.id.game_resume).performClick();
		assertEquals(1, engine.getState());
		assertEquals(View.GONE, game.findViewById(R.id.game_menu).getVisibility());

		// Back twice: the first pauses again, the second leaves for the cover screen and saves the
		// run.
		back();
		back();
		next(BeginZhuLuoJiLieRenQiangBanActivity.class);
		assertTrue(game.isFinishing());

		// A new start screen finds the saved run and asks; the neutral button loads stage 3 with
		// 70 points, 2 lives and gun 1.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.start).performClick();
		// The saved run is offered: restart (positive) or load (neutral).
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(getMainLooper()).idle();
		open(shadowOf(start).getNextStartedActivity());
		assertEquals("关卡  1--3", text(R.id.game_level));
		assertEquals("70", text(R.id.game_score));
		assertEquals(2, engine.life);
		assertEquals(1, GameActivity.getGunIndex());
	}

	@Test
	public void restartFromThePauseMenuStartsTheStageOverAndSavesIt() throws Exception {
		openStage(2, 3, 40, 0);
		engine.sprites.clear();
		BirdSprite bird = bird(1);
		engine.update(0);
		swipe(bird);
		// The one cut adds 10 to the 40 the stage opened with.
		assertEquals("50", text(R.id.game_score));
		back();
		// Restart puts the score back to 40, puts two sprites out, sets state 1 and stores the
		// stage's starting life, money and level.
		game.findViewById(R.id.game_restart).performClick();
		assertEquals("40", text(R.id.game_score));
		assertEquals(2, engine.sprites.size());
		assertEquals(1, engine.getState());
		assertEquals(3, GamePrefs.getLife(game));
		assertEquals(40, GamePrefs.getMoney(game));
		assertEquals(2, GamePrefs.getMinLevel(game));
	}

	@Test
	public void bladeChangedFromAPausedGameRulesThePlayThatResumes() throws Exception {
		// Gun 4 is stored for mode 0 before play; with it, a touch just after setLastTouch records
		// no point.
		GamePrefs.setGunForMode(0, RuntimeEnvironment.getApplication(), 4);
		play(new Intent());
		engine.setLastTouch(System.currentTimeMillis());
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(0, engine.getTouchPoints().size());

		back();
		game.findViewById(R.id.gun).performClick();
		// 300 ms of looper time lets the delayed start of the chooser happen.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent chooser = next(StartActivity.class);
		assertTrue(chooser.getBooleanExtra("inGameForChange", false));
		StartActivity start = Robolectric.buildActivity(StartActivity.class, chooser).setup().get();
		// The game is paused and stopped while the chooser covers it, then restarted and resumed
		// as when the chooser closes.
		controller.pause().stop();
		start.findViewById(R.id.bgun5).performClick();
		start.findViewById(R.id.start).performClick();
		assertTrue(start.isFinishing());
		controller.restart().resume();

		assertFalse(engine.isPaused());
		// After choosing gun 5 the engine runs unpaused with GUN_5 and its icon, and the same
		// touch records one point.
		assertSame(Gun.GUN_5, engine.getSwipeConfig());
		assertEquals(R.drawable.gun5_game,
				shadowOf(((ImageView) game.findViewById(R.id.gun)).getDrawable()).getCreatedFromResId());
		engine.setLastTouch(System.currentTimeMillis());
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(1, engine.getTouchPoints().size());
	}

	@Test
	public void purchaseCheckRunsEachStageFromLevelOneStageSix() {
		for (int stage = 5; stage <= 7; stage++) {
			// Cleared each round so only this stage's service start is seen.
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
			openStage(stage, 3, 0, 0);
			Intent stats = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			// Stage 5 starts no service and play goes on; stages 6 and 7 each start one with event
			// "22" and finish.
			if (stage < 6) {
				assertNull(stats);
				assertFalse(game.isFinishing());
			} else {
				// The stand-in answers unpaid: GameBillingCallback.onBillingFail reports it and
				// ends the run.
				assertEquals("22", stats.getStringExtra("event"));
				assertTrue(game.isFinishing());
			}
		}
	}

	@Test
	public void pausedTimeIsNotPlayTime() throws Exception {
		openStage(1, 3, 0, 0);
		BirdSprite waiting = bird(1);
		// The bird waits 5000 ms and one touch is recorded before the game is paused for 400 ms.
		waiting.setPauseTime(5000);
		engine.update(0);
		engine.startTime = 0;
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		long touched = ((Actor) engine.getTouchPoints().get(0)).getTime();

		game.findViewById(R.id.game_pause).performClick();
		Thread.sleep(400);
		game.findViewById(R.id.game_pause).performClick();
		engine.update(0);
		// Had the 400 ms counted, the bird's wait would be near 4600; above 4800 and a touch time
		// moved by at least 400 show that paused time is added back.
		assertTrue(waiting.getPauseTime() > 4800);
		assertTrue(((Actor) engine.getTouchPoints().get(0)).getTime() - touched >= 400);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void drawShowsBackgroundBirdsTrailAndLives() {
		openStage(1, 3, 0, 0);
		BirdSprite bird = (BirdSprite) engine.sprites.get(0);
		engine.update(0);
		engine.startTime = 0;
		// A stroke along y = 290 from x = 100 to 300, in steps of 20.
		touch(MotionEvent.ACTION_DOWN, 100, 290);
		for (int x = 120; x <= 300; x += 20) {
			touch(MotionEvent.ACTION_MOVE, x, 290);
		}
		engine.draw(new Canvas(bitmap));

		// Sky below the band that birds fly in.
		assertEquals(Color.rgb(63, 127, 176), bitmap.getPixel(470, 255));
		Rect box = bird.getHitBox();
		assertNotEquals(Color.rgb(63, 127, 176), bitmap.getPixel(box.centerX(), box.centerY()));
		// Red pixels at (35, 20) and (75, 20) stand for the lives.
		assertEquals(Color.rgb(224, 32, 32), bitmap.getPixel(35, 20));
		assertEquals(Color.rgb(224, 32, 32), bitmap.getPixel(75, 20));
		// The trail in the blade's colour, 0xff2DFFA2, over the ground of the second layer.
		assertEquals(Color.rgb(47, 90, 34), bitmap.getPixel(250, 310));
		int trail = bitmap.getPixel(250, 290);
		assertTrue(Color.green(trail) > 230 && Color.blue(trail) > 140);
	}
}
