/*
 * Shows a single full-screen help image and records in GamePrefs that help was shown.
 * forwardOrFinish, which the back key calls, finishes the screen. When the starting intent set
 * forward_to_game, it first starts GameActivity with the mode and gun it was given.
 */
package com.velrirex.dao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class HelpActivity extends Activity {
	private boolean forwardToGame;
	private int gunIndex;
	private int gameMode;



	final void forwardOrFinish() {
		if (forwardToGame) {
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("game_mode", gameMode);
			intent.putExtra("gun", gunIndex);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		GamePrefs.markHelpShown(this);
		Intent intent = getIntent();
		forwardToGame = intent.getBooleanExtra("forward_to_game", false);
		// Mode and gun default to 0 when the extras are absent.
		gameMode = intent.getIntExtra("game_mode", 0);

		gunIndex = intent.getIntExtra("gun", 0);
		ImageView help = new ImageView(this);
		help.setImageResource(R.drawable.help_screen);

		help.setOnClickListener(new HelpClickListener(this));
		setContentView(help);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			forwardOrFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
