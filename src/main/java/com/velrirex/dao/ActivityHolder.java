package com.velrirex.dao;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrirex.lryz.game.ArcEffect;
import com.velrirex.lryz.game.Background;
import com.velrirex.lryz.game.BirdSprite;
import com.velrirex.lryz.game.Difficulty;
import com.velrirex.lryz.game.Dimension;
import com.velrirex.lryz.game.Gauge;
import com.velrirex.lryz.game.Gun;
import com.velrirex.lryz.game.LifeBar;
import com.velrirex.lryz.game.SpriteFactory;
import com.velrirex.lryz.game.StarRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The game engine: one stage of birds, the blade's trail and the lives, updated and drawn by the
 * render thread on the 480x320 game area, and paused, resumed and left through the controls of
 * R.layout.main and the lifecycle of GameActivity.
 */
public final class ActivityHolder {
	/**
	 * Trail samples live this long in ms; the list empties once all are dead, which ends a swipe.
	 */
	private static final int TRAIL_LIFE = 250;

	/**
	 * Death sound of levels 1 to 3.
	 */
	private static final SoundType[] killSounds = { SoundType.BIRD6, SoundType.BIRD8, SoundType.BIRD_B2 };

	/**
	 * Not final: attach replaces it when the activity is recreated.
	 */
	private GameActivity activity;
	final SoundPlayer soundPlayer;
	private final GameHandler handler;
	private final SwipeTouchListener swipeListener;
	/**
	 * Filled by the touch listener on the UI thread, read and emptied by the render thread.
	 */
	private final List touchPoints = new Vector();

	int score;
	TextView scoreText;
	TextView comboText;
	TextView levelText;
	private View gameView;
	private View menu;
	private ImageView gunView;
	private SensorManager sensorManager;

	/**
	 * 1 while birds fly and swipes count, 0 while paused, 2 once the stage is left.
	 */
	int phase;
	/**
	 * Time of the last swipe; the next one needs the blade's fire rate to have passed.
	 */
	long startTime;
	/**
	 * Set by pauseGame; resumeGame shifts the birds and the trail by the time since.
	 */
	private long pauseStart;

	final ArcEffect trail;
	/**
	 * The gauge is enabled while the stage plays, so it stands still during a pause.
	 */
	final StarRow starRow;
	private final Background background;
	private final LifeBar lifeBar;
	private final LeafAnimator leaf;
	private Gun gun;
	private Difficulty difficulty;
	ArrayList sprites;
	int life;
	/**
	 * Lives at the stage's start, compared with life when the stage ends.
	 */
	private int stageLife;

	// Touch points already tested, and the birds cut and killed by the current swipe.
	private int checkedPoints;
	private int swipeKills;
	private final ArrayList swipeHits = new ArrayList();

	public ActivityHolder(GameActivity activity, SoundPlayer soundPlayer) {
		this.activity = activity;
		this.soundPlayer = soundPlayer;
		Resources res = activity.getResources();
		background = new Background(res);
		lifeBar = new LifeBar(res);
		leaf = new LeafAnimator(res);
		starRow = new StarRow(res);
		starRow.attachGauge(new Gauge());
		trail = new ArcEffect(res);
		trail.setTrail(touchPoints);
		// trail must exist by now, since refreshGun configures it for the gun.
		refreshGun();
		// Remembered so refreshDifficulty can tell when the mode has changed.
		difficulty = GameActivity.getDifficulty();
		handler = new GameHandler(this);
		swipeListener = new SwipeTouchListener(this);
	}

	/**
	 * The weapon chooser opened from a paused game; GameActivity resumes play when it returns.
	 */
	static void returnToStart(ActivityHolder holder) {
		holder.activity.markPendingResume();
		holder.activity.returnToStart();
	}

	/**
	 * Binds the views and controls of R.layout.main, and the accelerometer, to this activity.
	 */
	public final void attach(GameActivity activity) {
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// A recreated activity takes over from the one before.
		sensorManager.unregisterListener(this.activity);
		this.activity = activity;
		// The activity is the listener; leave unregisters it.
		sensorManager.registerListener(activity,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		gameView = activity.findViewById(R.id.game_view);
		gameView.setOnTouchListener(swipeListener);
		scoreText = (TextView) activity.findViewById(R.id.game_score);
		comboText = (TextView) activity.findViewById(R.id.game_combo);
		levelText = (TextView) activity.findViewById(R.id.game_level);
		menu = activity.findViewById(R.id.game_menu);
		gunView = (ImageView) activity.findViewById(R.id.gun);
		gunView.setOnClickListener(new ActionClickListener(this));
		activity.findViewById(R.id.game_pause).setOnClickListener(new ToggleClickListener(this));
		activity.findViewById(R.id.game_resume).setOnClickListener(new ResumeClickListener(this));
		activity.findViewById(R.id.game_restart).setOnClickListener(new ResetClickListener(this));
		activity.findViewById(R.id.game_quit).setOnClickListener(new StopClickListener(this));
	}

	/**
	 * Builds the stage GameActivity's gun state names, with the life and money the run brought to
	 * it, and starts it; called again, it starts the stage over.
	 */
	public final void start() {
		// GameActivity takes gun and mode from GameState when it comes back to a paused game.
		GameState.gameMode = GameActivity.getGameMode();
		GameState.gunIndex = GameActivity.getGunIndex();
		score = GameActivity.getMoney();
		life = GameActivity.getLife();
		stageLife = life;
		sprites = SpriteFactory.createSprites(this);
		// Touch points from before count as checked, so an earlier swipe cuts nothing in the new
		// stage.
		checkedPoints = touchPoints.size();
		swipeKills = 0;
		swipeHits.clear();
		startTime = System.currentTimeMillis();
		phase = 1;
		starRow.getGauge().setEnabled(true);
		handler.sendEmptyMessage(103);
		refreshView();
	}

	public final boolean isPaused() {
		return phase == 0;
	}

	public final boolean isFinished() {
		return phase == 2;
	}

	public final int getState() {
		return phase;
	}

	public final GameActivity getActivity() {
		return activity;
	}

	final List getTouchPoints() {
		return touchPoints;
	}

	final Gun getSwipeConfig() {
		return gun;
	}

	/**
	 * The sight follows the finger.
	 */
	final void setTouchTarget(float x, float y) {
		// Truncated to whole pixels.
		trail.setX((int) x);
		trail.setY((int) y);
	}

	final void setLastTouch(long time) {
		startTime = time;
	}

	/**
	 * The y reading drives the sight's horizontal speed, z its vertical speed.
	 */
	public final void onTilt(float y, float z) {
		trail.setSpeedX(y);
		trail.setSpeedY(z);
	}

	/**
	 * Stops play and the music and shows the pause menu; the time until resumeGame is not play
	 * time.
	 */
	public final void pauseGame() {
		// Only a playing stage pauses; a second call or a finished stage does nothing.
		if (phase == 1) {
			phase = 0;
			pauseStart = System.currentTimeMillis();
			starRow.getGauge().setEnabled(false);
			if (LogActivity.soundOn) {
				soundPlayer.stopMusic();
			}
			refreshView();
		}
	}

	public final void resumeGame() {
		if (phase == 0) {
			// E.g. after a 4000 ms pause each bird's movement and the trail's clock move 4000 ms
			// later, so nothing jumps on resume.
			long paused = System.currentTimeMillis() - pauseStart;
			for (int i = 0; i < sprites.size(); i++) {
				BirdSprite sprite = (BirdSprite) sprites.get(i);
				sprite.delayMovement(paused);
				sprite.markStartTime();
			}
			trail.shiftTime(paused);
			phase = 1;
			starRow.getGauge().setEnabled(true);
			refreshView();
		}
	}

	public final void onBackWhenPaused() {
		stopGame();
	}

	/**
	 * The blade icon: pauses, and opens the weapon chooser if the game is still paused a moment
	 * later.
	 */
	final void pause() {
		pauseGame();
		// The check runs 300 ms later through the handler.
		handler.postDelayed(new DelayedCheckRunnable(this), 300L);
	}

	/**
	 * The pause button shows the pause menu, or hides it and plays on.
	 */
	final void toggleGrid() {
		if (isPaused()) {
			startGame();
		} else {
			pauseGame();
		}
	}

	/**
	 * Plays on from the pause menu, with the music the pause stopped.
	 */
	final void startGame() {
		if (LogActivity.soundOn) {
			handler.post(new MusicStartTask(this));
		}
		resumeGame();
	}

	/**
	 * Leaves for the cover, keeping the run for the start screen's load choice.
	 */
	final void stopGame() {
		// Saved before leaving, so the start screen can offer to load this run.
		saveGame();
		leave(new Intent(activity, BeginZhuLuoJiLieRenQiangBanActivity.class));
	}

	final void saveGame() {
		Dimension gunState = GameActivity.getGunState();
		GamePrefs.saveProgress(activity, life, gunState.getWidth(), gunState.getHeight(), score,
				GameActivity.getGunIndex(), GameActivity.getGameMode());
	}

	/**
	 * Shows score, lives and blade, and the pause menu while paused.
	 */
	final void refreshView() {
		scoreText.setText(String.valueOf(score));
		lifeBar.setCount(life);
		gunView.setImageResource(gun.getGameImage());
		// Only a paused stage shows the menu; a finished one hides it.
		menu.setVisibility(isPaused() ? View.VISIBLE : View.GONE);
	}

	/**
	 * A mode changed in the weapon chooser makes the stage's birds again for it.
	 */
	public final void refreshDifficulty() {
		if (difficulty != GameActivity.getDifficulty()) {
			difficulty = GameActivity.getDifficulty();
			// The new birds replace the old, and the current swipe's hits no longer apply.
			sprites = SpriteFactory.createSprites(this);
			swipeHits.clear();
		}
	}

	public final void refreshGun() {
		gun = GameActivity.getCurrentGun();
		trail.setConfig(gun);
		trail.setSight(gun.getSight());
		trail.load();
	}

	/**
	 * One frame on the render thread: trail time, birds, hits, then the end of the stage.
	 */
	public final void update(long frameTime) {
		trail.updateTime(frameTime);
		// The trail drops its samples all together once they are dead: the next one starts a new
		// swipe.
		if (touchPoints.size() < checkedPoints) {
			checkedPoints = 0;
			swipeKills = 0;
			swipeHits.clear();
		}
		ArrayList sprites = this.sprites;
		// Backwards, so removing bird i does not skip the next one.
		for (int i = sprites.size() - 1; i >= 0; i--) {
			BirdSprite sprite = (BirdSprite) sprites.get(i);
			sprite.update();
			sprite.init();
			// Once out of its pause time, a bird whose movement is done has gone: a cut one after its
			// last frame, any other by flying away, which costs a life unless it is bird 9.
			if (sprite.getPauseTime() <= 0 && sprite.isMovementDone()) {
				sprites.remove(i);
				if (!sprite.isPaused() && sprite.getLevel() != 4) {
					loseLife();
				}
			}
		}
		// Touch samples are in view pixels; each bird is cut at most once by a swipe.
		float width = gameView.getWidth();
		float height = gameView.getHeight();
		int size = touchPoints.size();
		for (int i = checkedPoints; i < size; i++) {
			Actor point = (Actor) touchPoints.get(i);
			// To the 480x320 game area: on an 800x480 view, x 400 becomes 240 and y 240 becomes
			// 160.
			int x = (int) (point.getX() / width * 480.0F);
			int y = (int) (point.getY() / height * 320.0F);
			for (int j = 0; j < sprites.size(); j++) {
				BirdSprite sprite = (BirdSprite) sprites.get(j);
				if (sprite.getPauseTime() <= 0 && !sprite.isPaused() && !swipeHits.contains(sprite)
						&& sprite.getHitBox().contains(x, y)) {
					swipeHits.add(sprite);
					hit(sprite);
				}
			}
		}
		// Only samples added after this are tested in the next frame.
		checkedPoints = size;
		// Only a playing stage ends; endStage sets phase 2 at once, so this fires once.
		if (phase == 1 && (sprites.isEmpty() || life <= 0)) {
			endStage();
		}
	}

	/**
	 * Level 1 dies at the first cut, the elite at the second and the boss at the third; bird 9
	 * (level 4) attacks instead.
	 */
	private void hit(BirdSprite sprite) {
		int level = sprite.getLevel();
		if (level == 4) {
			sprite.reset();
			soundPlayer.playEffect(SoundType.ATTACK_1);
			loseLife();
		} else if (sprite.getFrameCount() + 1 < level) {
			// The elite shows itself injured; the boss blocks, then flies on injured.
			sprite.incrementFrame();
			if (level == 3) {
				sprite.finish();
			}
		} else {
			sprite.reset();
			soundPlayer.playEffect(killSounds[level - 1]);
			// x kills so far in this swipe, each worth its scaled level times x.
			Position position = new Position();
			// E.g. the third kill of a swipe on a bird of scaled level 2 sends x 3, y 2.
			position.x = ++swipeKills;
			position.y = sprite.getScaledLevel();
			handler.obtainMessage(100, position).sendToTarget();
		}
	}

	private void loseLife() {
		// life can drop below zero; update ends the stage once it is 0 or less.
		life--;
		lifeBar.setCount(life);
	}

	/**
	 * With lives left the next stage opens through LevelActivity, else the game is over; the
	 * screens open on the UI thread after the score messages already sent.
	 */
	private void endStage() {
		// Set at once, not in the posted runnable, so the frames before it runs neither play nor
		// end the stage again.
		phase = 2;
		handler.post(new Runnable() {
			@Override
			public void run() {
				Dimension gunState = GameActivity.getGunState();
				Intent intent;
				if (life > 0) {
					GamePrefs.setMinLevel(activity, gunState.getHeight() + 1);
					intent = new Intent(activity, LevelActivity.class);
					intent.putExtra("level", gunState.getWidth());
					intent.putExtra("life", life);
					// A stage without a lost life wins one back.
					intent.putExtra("win", life == stageLife ? 1 : 0);
				} else {
					soundPlayer.playEffect(SoundType.GAME_OVER);
					intent = new Intent(activity, GameOverActivity.class);
				}
				intent.putExtra("momey", score);
				intent.putExtra("game_mode", GameActivity.getGameMode());
				intent.putExtra("gun", GameActivity.getGunIndex());
				leave(intent);
			}
		});
	}

	private void leave(Intent intent) {
		phase = 2;
		// Stops tilt events reaching an activity that is finishing.
		sensorManager.unregisterListener(activity);
		activity.startActivity(intent);
		activity.finish();
	}

	public final void draw(Canvas canvas) {
		// Drawn back to front: background, leaf, birds, trail, life bar.
		background.drawFirstLayer(canvas);
		background.drawSecondLayer(canvas);
		leaf.draw(canvas);
		ArrayList sprites = this.sprites;
		for (int i = 0; i < sprites.size(); i++) {
			((BirdSprite) sprites.get(i)).draw(canvas);
		}
		// The samples are in view pixels, so the trail is drawn at the view's own scale.
		canvas.save();
		// E.g. an 800x480 view gives factors of 0.6 and about 0.667.
		canvas.scale(480.0F / gameView.getWidth(), 320.0F / gameView.getHeight());
		trail.drawTrail(canvas, gun.getColor(), TRAIL_LIFE);
		// Restored before the life bar, which is drawn in game-area units again.
		canvas.restore();
		lifeBar.draw(canvas);
	}
}
