package com.velrirex.dao;

final class MusicStartTask implements Runnable {
	final ActivityHolder holder;
	
	MusicStartTask(ActivityHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public final void run() {
		// The sound player's start plays the begin sound, then the music.
		holder.soundPlayer.startMusic();
	}
}
