/*
 * Click listener that passes each click to the help activity's forwardOrFinish method.
 */
package com.velrirex.dao;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
	final HelpActivity activity;
	
	HelpClickListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.forwardOrFinish();
	}
}
