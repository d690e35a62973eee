/*
 * Click listener that calls the holder's toggleGrid on each click and keeps no state.
 */
package com.velrirex.dao;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	final ActivityHolder holder;
	
	ToggleClickListener(ActivityHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		holder.toggleGrid();
	}
}
