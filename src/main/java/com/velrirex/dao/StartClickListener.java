/*
 * Start button handler. After a click sound it checks the saved life: with none saved it goes on
 * at once, returning the choice through GameState in continue mode or starting a game otherwise.
 * With a saved run it asks first, offering to discard it (ContinueDialogListener), load it
 * (LoadDialogListener) or cancel.
 */
package com.velrirex.dao;

import android.app.AlertDialog;
import android.view.View;

final class StartClickListener implements View.OnClickListener {
	final StartActivity activity;

	StartClickListener(StartActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.soundPlayer.playEffect(SoundType.RELOAD_SHORT);

		if (GamePrefs.getLife(this.activity) <= 0) {
			if (activity.continueMode) {
				GameState.gameMode = activity.gameMode;
				GameState.gunIndex = activity.gunIndex;
				activity.finish();
			} else {
				StartActivity.startGame(this.activity);
			}
		} else {
			new AlertDialog.Builder(this.activity)
			.setTitle(R.string.app_name)
			.setMessage(R.string.dialog_message)
			.setPositiveButton(R.string.dialog_ok, new ContinueDialogListener(this))
			.setNeutralButton(R.string.dialog_load, new LoadDialogListener(this))
			.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
			.show();
		}
	}
}
