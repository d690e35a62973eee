/*
 * On click, stops the holder's game, then starts music again only if LogActivity.soundOn is true.
 */
package com.velrirex.dao;

import android.view.View;

final class StopClickListener implements View.OnClickListener {
	final ActivityHolder holder;
	
	StopClickListener(ActivityHolder holder) {
		this.holder = holder;
	}
	@Override
	public final void onClick(View v) {
		holder.stopGame();
		try {
			if(LogActivity.soundOn)
				holder.soundPlayer.startMusic();
		} catch(Exception e) {}
	}
}
