/*
 * Runnable that GameHandler posts one second after a level update; it sets levelText to GONE.
 */
package com.velrirex.dao;

import android.view.View;

final class HideLevelTask implements Runnable {
	final GameHandler handler;
	
	HideLevelTask(GameHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		handler.game.levelText.setVisibility(View.GONE);
	}
}
