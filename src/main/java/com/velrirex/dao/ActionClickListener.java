/*
 * Click listener that pauses the holder's game by calling its pause method on every click.
 */
package com.velrirex.dao;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final ActivityHolder holder;

	ActionClickListener(ActivityHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		holder.pause();
	}
}
