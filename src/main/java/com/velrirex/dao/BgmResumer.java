/*
 * Runnable that MusicSoundPlayer.startMusic posts with a delay; it starts the looping background
 * player unless it is already playing.
 */
package com.velrirex.dao;

final class BgmResumer implements Runnable {
	final MusicSoundPlayer player;
	BgmResumer(MusicSoundPlayer player) {
		this.player = player;
	}

	@Override
	public void run(){
		if(!player.musicPlayer.isPlaying()){
			player.musicPlayer.start();
		}
	}
}
