/*
 * Chooses a player from the sound setting at each call: the shared MusicSoundPlayer when sound is
 * on, otherwise a new NoOpSoundPlayer.
 */
package com.velrirex.dao;

import android.content.Context;

public final class SoundPlayerFactory {
	public static SoundPlayer create(Context context) {
		if(GamePrefs.isSoundOn(context)){
			return MusicSoundPlayer.getInstance(context);
		}
		return new NoOpSoundPlayer();
	}
}
