/*
 * Handles the cancel button of the start screen's saved-run dialog; the click does nothing, so the
 * dialog just closes and the screen stays.
 */
package com.velrirex.dao;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final StartClickListener owner;

	CancelDialogListener(StartClickListener owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		
	}
}
