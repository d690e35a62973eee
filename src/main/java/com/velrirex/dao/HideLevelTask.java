package com.velrirex.dao;

final class HideLevelTask implements Runnable {
	final GameHandler handler;
	
	HideLevelTask(GameHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		// Visibility 8 is View.GONE.
		handler.game.levelText.setVisibility(8);
	}
}
