package com.velrirex.dao;

final class MusicStartTask implements Runnable {
	final ActivityHolder holder;
	
	MusicStartTask(ActivityHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public final void run() {
		// Calls play() and then play(false) in that order.
		holder.audio.getMusicPlayer().play();
		holder.audio.getMusicPlayer().play(false);
	}
}
