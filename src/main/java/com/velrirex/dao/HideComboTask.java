package com.velrirex.dao;

final class HideComboTask implements Runnable {
	final GameHandler handler;
	
	HideComboTask(GameHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		// Visibility 8 is View.GONE.
		handler.game.comboText.setVisibility(8);
	}
}
