/*
 * Shows the full-screen cover menu and routes each of its five buttons through onClick: about,
 * quick start and help open their activities, more-games goes to GameInterface.viewMoreGames, and
 * the options button starts GameInterface.exit. The back key also starts that exit flow but with a
 * different callback, and the menu key opens OptionActivity. The sound player is rebuilt on every
 * onResume, and the constructor publishes the instance in a static field.
 */
package com.velrirex.dao;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import cn.telvebex.gamebilling.api.GameInterface;
import com.velrirex.lryz.startup.StartupHelper;

public class BeginZhuLuoJiLieRenQiangBanActivity extends Activity implements OnClickListener {
	private SoundPlayer soundPlayer;
	/**
	 * Set in the constructor, so it refers to the most recently constructed cover activity;
	 * nothing here ever clears it.
	 */
	public static BeginZhuLuoJiLieRenQiangBanActivity instance = null;

	public BeginZhuLuoJiLieRenQiangBanActivity() {
		BeginZhuLuoJiLieRenQiangBanActivity.instance = this;
	}

	private void bindClick(int id, OnClickListener listener) {
		findViewById(id).setOnClickListener(listener);
	}

	@Override
    public void onClick(View v) {
		// Every click plays the short reload effect first; soundPlayer is created in onResume, which
		// runs before any click can arrive.
		soundPlayer.playEffect(SoundType.RELOAD_SHORT);
		switch (v.getId()) {
		case R.id.about_game:
			startActivity(new Intent(BeginZhuLuoJiLieRenQiangBanActivity.this,
					AboutActivity.class));
			break;
		case R.id.game_quick_start:
			startActivity(new Intent(BeginZhuLuoJiLieRenQiangBanActivity.this,
					StartActivity.class));

			break;
		case R.id.game_getmore:
			GameInterface.viewMoreGames(this);
			break;
		case R.id.game_options:
			// Despite its id, this button opens no options: it hands this activity to
			// BeginExitCallback and starts the exit flow.
			GameInterface.exit(new BeginExitCallback(this));
			break;
		case R.id.game_help:

			startActivity(new Intent(BeginZhuLuoJiLieRenQiangBanActivity.this,
					HelpActivity.class));

			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cover);
		bindClick(R.id.game_options, this);
		bindClick(R.id.game_quick_start, this);
		bindClick(R.id.game_getmore, this);
		bindClick(R.id.game_help, this);
		bindClick(R.id.about_game, this);
		StartupHelper.init(this);
		// Volume keys on this screen adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		SportModeHolder.init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameInterface.exit(new BeginExitCallbackAlt(this));
			return true;
		}
		// Menu opens the sound options.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			startActivity(new Intent(this, OptionActivity.class));
			return true;
		}
		// Other keys are reported as unhandled without calling super.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		soundPlayer = SoundPlayerFactory.create(this);
	}
}
