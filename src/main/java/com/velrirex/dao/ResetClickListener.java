/*
 * On click, starts the holder's game, refreshes its view and then saves, so saveGame runs after
 * start.
 */
package com.velrirex.dao;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	final ActivityHolder holder;
	
	ResetClickListener(ActivityHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		holder.start();
		holder.refreshView();
		holder.saveGame();
	}
}
