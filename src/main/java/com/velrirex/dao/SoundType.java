/*
 * Fixed set of sound handles compared by identity; the private constructor makes the public
 * constants the only instances. Each carries the SoundPool id that MusicSoundPlayer's constructor
 * assigns, so every id stays 0 until that player is first created.
 */
package com.velrirex.dao;

public final class SoundType {
	public static final SoundType TURN_ROUND = new SoundType();
	public static final SoundType BIRD6 = new SoundType();
	public static final SoundType BIRD8 = new SoundType();
	public static final SoundType BIRD_B2 = new SoundType();
	public static final SoundType GUNSHOT = new SoundType();
	public static final SoundType BEGIN = new SoundType();
	public static final SoundType GAME_OVER = new SoundType();
	public static final SoundType RELOAD = new SoundType();
	public static final SoundType RELOAD_SHORT = new SoundType();
	public static final SoundType SWORD_1 = new SoundType();
	public static final SoundType SWORD_2 = new SoundType();
	public static final SoundType SWORD_3 = new SoundType();
	public static final SoundType SWORD_4 = new SoundType();
	public static final SoundType SWORD_5 = new SoundType();
	public static final SoundType ATTACK_1 = new SoundType();
	public static final SoundType BIRD6_2 = new SoundType();

	private static final SoundType[] SOUND_IDS = new SoundType[]{
			TURN_ROUND,
		BIRD6,
		BIRD8,
		BIRD_B2,
		GUNSHOT,
		BEGIN,
		GAME_OVER,
		RELOAD,
		null,
		SWORD_1,
		SWORD_2,
		SWORD_3,
		SWORD_4,
		SWORD_5,
		ATTACK_1,
		BIRD6_2};
	/**
	 * Assigned in the MusicSoundPlayer constructor and handed to SoundPool.play by its playEffect.
	 */
	private int soundId;

	private SoundType(){
	}
	public int getSoundId(){
		return soundId;
	}

	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}
}
