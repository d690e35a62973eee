/*
 * SoundPlayer whose music and effect methods all return at once without doing anything.
 */
package com.velrirex.dao;

public final class NoOpSoundPlayer implements SoundPlayer {
	@Override
	public final void startMusic() {
		
	}

	@Override
	public final void playEffect(SoundType soundType) {
	}

	@Override
	public final void stopMusic() {
		
	}
}
