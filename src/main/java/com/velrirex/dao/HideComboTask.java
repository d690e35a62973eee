/*
 * Runnable that GameHandler posts one second after a combo; it sets comboText to GONE.
 */
package com.velrirex.dao;

import android.view.View;

final class HideComboTask implements Runnable {
	final GameHandler handler;
	
	HideComboTask(GameHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		handler.game.comboText.setVisibility(View.GONE);
	}
}
