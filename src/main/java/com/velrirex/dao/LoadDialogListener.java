/*
 * Handles the load button of the saved-run dialog by reading the saved gun and mode back into the
 * start screen, keeping the rest of the saved run. In continue mode they go into GameState and the
 * screen closes; otherwise a game starts with them.
 */
package com.velrirex.dao;

import android.content.DialogInterface;

final class LoadDialogListener implements DialogInterface.OnClickListener {
	final StartClickListener owner;

	LoadDialogListener(StartClickListener owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		owner.activity.gunIndex = GamePrefs.getUseGun(owner.activity);
		// The mode is saved as a string, so "1" parses to mode 1.
		owner.activity.gameMode = Integer.parseInt(GamePrefs.getGameMode(owner.activity));
		if(owner.activity.continueMode) {
			GameState.gameMode = owner.activity.gameMode;
			GameState.gunIndex = owner.activity.gunIndex;
			owner.activity.finish();
		} else { 
			StartActivity.startGame(owner.activity);
		}
	}
}
