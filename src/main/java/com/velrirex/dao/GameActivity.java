/*
 * Runs a game session: onCreate either reattaches the surviving static engine after a restore or
 * builds a new one from intent extras with GamePrefs fallbacks, then hands it to GameView. Session
 * state lives in static fields, so it outlives one activity instance and other classes read it
 * through the static getters. onPause stops the engine and music, and onRestart and onResume bring
 * them back. Tilt and the back key are forwarded to the engine, and most callbacks after onCreate
 * dereference gameEngine.
 */
package com.velrirex.dao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.telvebex.gamebilling.api.GameInterface;
import com.velrirex.lryz.game.Difficulty;
import com.velrirex.lryz.game.Dimension;
import com.velrirex.lryz.game.Gun;
import com.velrirex.lryz.game.Tables;

public class GameActivity extends Activity implements
		SensorEventListener {


	/**
	 * Set by markPendingResume; onResume resumes a paused engine only when this is set.
	 */
	private boolean pendingResume = false;


	
	private static int screenHeight;
	private static int screenWidth;

  
	/**
	 * Width holds the current level and height the stage within it.
	 */
	private static Dimension gunState = new Dimension();

  
	private static Difficulty difficulty = Difficulty.EASY;

	private static SoundPlayer soundPlayer;
	private static int gameMode;

	private static int life;
	private static int money;
	private static int unlockedLevel;
	private static int gunIndex;
	private static int level;

	public static GameActivity instance = null;
	public static Context appContext = null;

	private static Gun currentGun;
	private static ActivityHolder gameEngine;

	private GameView gameView;
	
	public static int getGameMode() {
		return gameMode;
	}

	public static Gun getGunData() {
		return currentGun;
	}

	public static int getLife() {
		return life;
	}

	public static int getMoney() {
		return money;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static Gun getCurrentGun() {
		return currentGun;
	}

	public static int getGunIndex() {
		return gunIndex;
	}

	public static Dimension getGunState() {
		return gunState;
	}

	public static Difficulty getDifficulty() {
		return difficulty;
	}


	public GameActivity() {
		appContext = this;
		instance = this;
	}

	/**
	 * Starts music only when LogActivity.soundOn is set, then resumes the engine; needs
	 * gameEngine to be non-null.
	 */
	private static void refreshState() {
		if (LogActivity.soundOn) {
			soundPlayer.startMusic();
		}
		gameEngine.resumeGame();
	}


	/**
	 * Billing starts only when GameInterface reports the item as not yet activated;
	 * GameBillingCallback receives the result.
	 */
	public final void checkActivation() {
		if (!GameInterface.getActivateFlag("000")) {

			GameInterface.doBilling(true, false, "000",
					new GameBillingCallback(this));
		}
	}


	public final void returnToStart() {
		Intent intent = new Intent(this, StartActivity.class);
		intent.putExtra("game_mode", gameMode);
		intent.putExtra("inGameForChange", true);
		intent.putExtra("gun", gunIndex);
		startActivity(intent);
	}

	public final boolean isPendingResume() {
		return pendingResume;
	}

	public final void markPendingResume() {
		pendingResume = true;
	}

	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FontUtil.loadFont(this, "antelope.ttf");
		WindowUtil.setFullscreen(this);
		setContentView(R.layout.main);
		gameView = ((GameView) findViewById(R.id.game_view));
		FontUtil.applyFont(this);
		soundPlayer = SoundPlayerFactory.create(this);
		// The engine is reused only when a saved state exists and the static engine is still set;
		// otherwise a fresh session starts.
		if (savedInstanceState != null && gameEngine != null) {
			gameEngine.attach(this);
			gameView.setGame(gameEngine, screenWidth, screenHeight);
			refreshState();
		} else {

			gameMode = getIntent().getIntExtra("game_mode",
					Integer.parseInt(GamePrefs.getGameMode(this)));
			life = getIntent().getIntExtra("life", GamePrefs.getLife(this));
			level = getIntent().getIntExtra("level", GamePrefs.getGameLevel(this));
			money = getIntent().getIntExtra("momey", GamePrefs.getMoney(this));
			unlockedLevel = GamePrefs.getMinLevel(this);
			gunIndex = getIntent().getIntExtra("gun", GamePrefs.getUseGun(this));
			// A life count of zero or less restarts the run. For example, life 0 at level 7
			// becomes life 3, level 1, money 0 and unlocked level 1.
			if (life <= 0) {
				life = 3;
				level = 1;
				money = 0;
				unlockedLevel = 1;
			}
			GamePrefs.resetProgress(this);
			// Width takes the level and height the unlocked level.
			gunState.setWidth(level);
			gunState.setHeight(unlockedLevel);
			// Both indexes come straight from extras or prefs and must be in range for
			// Tables.themes and Tables.stages.
			currentGun = Tables.themes[gunIndex];
			difficulty = Tables.stages[gameMode];


			// The display size is read before setGame so GameView receives the real screen
			// dimensions.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().
			getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;

			gameEngine = new ActivityHolder(this, soundPlayer);
			gameEngine.attach(this);
			gameView.setGame(gameEngine, screenWidth, screenHeight);
			gameEngine.start();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back never leaves directly: it pauses a running game, and on a paused one it defers
			// to the engine's onBackWhenPaused.
			if (gameEngine.isPaused()) {
				gameEngine.onBackWhenPaused();
			} else {
				gameEngine.pauseGame();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameEngine.pauseGame();
		if (LogActivity.soundOn) {
			soundPlayer.stopMusic();
		}
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// A paused game only gets its music back here; a running one gets music and an engine
		// resume through refreshState.
		if (gameEngine.isPaused()) {
			try {
				if (LogActivity.soundOn) {
					soundPlayer.startMusic();
				}
			} catch (Exception ignored) {
			}
		}else {
			refreshState();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// When paused, the gun and mode are taken from GameState, and difficulty and gun are
		// rebuilt in the engine. The gun image is then updated before an optional resume.
		if (gameEngine.isPaused()) {
			try {
				if (LogActivity.soundOn) {
					soundPlayer.startMusic();
				}
			} catch (Exception e) {
			}

			gunIndex = GameState.gunIndex;
			gameMode = GameState.gameMode;
			difficulty = Tables.stages[gameMode];
			gameEngine.refreshDifficulty();
			currentGun = Tables.themes[gunIndex];
			gameEngine.refreshGun();
			

			GameActivity activity = gameEngine.getActivity();
	
				
				((ImageView) activity.findViewById(R.id.gun)).
				setImageResource(currentGun.getGameImage());


			if (pendingResume) {
				refreshState();
			}
			// Cleared in both cases, so one markPendingResume call resumes the engine at most
			// once.
			pendingResume = false;
		} else {
			refreshState();
		}
	}



	@Override
	public void onSensorChanged(SensorEvent event) {
		float y = event.values[SensorManager.DATA_Y];
		float z = event.values[SensorManager.DATA_Z];
		gameEngine.onTilt(y, z);
	}
}
