/*
 * Handles the positive button of the saved-run dialog by discarding the saved run. In continue
 * mode the chosen mode and gun go into GameState before the screen closes; otherwise a new game
 * starts.
 */
package com.velrirex.dao;

import android.content.DialogInterface;

final class ContinueDialogListener implements DialogInterface.OnClickListener {
	final StartClickListener owner;

	ContinueDialogListener(StartClickListener owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		if(owner.activity.continueMode) {
			GameState.gameMode = owner.activity.gameMode;
			GameState.gunIndex = owner.activity.gunIndex;
			// The reset runs before finish, so life, level and money are already cleared when the
			// screen closes.
			GamePrefs.resetProgress(owner.activity);
			owner.activity.finish();
		} else { 
			GamePrefs.resetProgress(owner.activity);
			StartActivity.startGame(owner.activity);
		}
	}
}
