/*
 * Handles clicks on the three difficulty images: model1, model2 and model3 select modes 0, 1 and
 * 2, and any other id keeps the current mode.
 */
package com.velrirex.dao;

import android.view.View;

final class StartModeClickListener implements View.OnClickListener {
	final StartActivity activity;

	StartModeClickListener(StartActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.model1:
			activity.gameMode = 0;
			break;
		case R.id.model2:
			activity.gameMode = 1;
			break;
		case R.id.model3:
			activity.gameMode = 2;
			break;
		}
		// The unlocked limit and the current gun are updated for the new mode before the images
		// and gun info are redrawn.
		activity.maxUnlocked = GamePrefs.getGunForMode(activity.gameMode, activity);
		activity.gunIndex = StartActivity.gunForMode(activity, activity.gameMode);
		activity.refreshGunImages();
		activity.showGunInfo(activity.gunIndex);
		activity.soundPlayer.playEffect(SoundType.RELOAD_SHORT);
	}
}
