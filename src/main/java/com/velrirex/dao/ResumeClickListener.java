/*
 * Click listener that calls the holder's startGame on each click and keeps no state.
 */
package com.velrirex.dao;

import android.view.View;

final class ResumeClickListener implements View.OnClickListener {
	final ActivityHolder holder;
	
	ResumeClickListener(ActivityHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		holder.startGame();
	}
}
