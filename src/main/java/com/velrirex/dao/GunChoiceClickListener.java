package com.velrirex.dao;

import android.view.View;

/**
 * Handles a tap on a gun image by finding the image's index in gunImages. After that check, on
 * every tap, the current gunIndex is highlighted and stored for the game mode, and the reload
 * sound plays.
 */
final class GunChoiceClickListener implements View.OnClickListener {
	final GunChoiceActivity activity;
	
	GunChoiceClickListener(GunChoiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		int length = this.activity.gunImages.length;
		for (int i = 0; i < length;  i++) {
			if (v == this.activity.gunImages[i]) {
				// A gun above maxUnlocked goes to showLockedGunDialog and does not change gunIndex.
				if (i > this.activity.maxUnlocked) {
					GunChoiceActivity.showLockedGunDialog(this.activity, i);
				} else {
					this.activity.gunIndex = i;
					this.activity.showGunInfo(i);
				}
			}
		}
		// Example: with maxUnlocked 2, tapping index 3 keeps the previous gunIndex, which is
		// highlighted and stored again.
		this.activity.highlightGun(this.activity.gunIndex);
		this.activity.setGunForMode(this.activity.gameMode, this.activity.gunIndex);
		this.activity.soundPlayer.playEffect(SoundType.RELOAD_SHORT);
	}
}
