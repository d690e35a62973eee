package com.velrirex.dao;

import android.content.Intent;
import android.view.View;

/**
 * On click, starts GameActivity with the gun, mode, life, money and level from the level activity
 * as extras, then finishes the level activity.
 */
final class LevelStartClickListener implements View.OnClickListener {
	final LevelActivity activity;
	
	LevelStartClickListener(LevelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, GameActivity.class);
		intent.putExtra("gun", this.activity.gunIndex);
		intent.putExtra("game_mode", this.activity.gameMode);
		intent.putExtra("life", this.activity.life);
		// The reading side must use the key "momey" exactly as written.
		intent.putExtra("momey", this.activity.money);
		intent.putExtra("level", this.activity.level);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
