/*
 * Sound contract for the screens: background music start and stop, and one-shot effects chosen by
 * SoundType.
 */
package com.velrirex.dao;

public interface SoundPlayer {
	void startMusic();
	void playEffect(SoundType soundType);
	void stopMusic();
}
