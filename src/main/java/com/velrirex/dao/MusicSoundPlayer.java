/*
 * Plays sound effects and looping background music from one shared instance, created from the
 * application context on the first getInstance call. The constructor loads every effect into a
 * SoundPool, writing each pool id into its SoundType constant for playEffect to pass back, and
 * prepares a MediaPlayer on the background.mp3 asset. startMusic plays the begin effect and
 * schedules BgmResumer after three seconds; stopMusic cancels that pending start and pauses, so
 * the next start resumes where the music stopped.
 */
package com.velrirex.dao;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;

public class MusicSoundPlayer implements SoundPlayer {
	private Context context;
	private SoundPool soundPool;
	/**
	 * new Handler() binds to the looper of the thread that builds the instance, so the first
	 * getInstance must run on a thread with a looper, and the delayed start runs there.
	 */
	Handler handler = new Handler();
	private Runnable musicRunnable = new BgmResumer(this);
	MediaPlayer musicPlayer;
	private static MusicSoundPlayer instance = null;

	private MusicSoundPlayer(Context context) {
		// Up to 9 effects can sound at once, on the music stream; load returns an id at once while
		// decoding continues, so an effect played right after startup may be silent.
		this.soundPool = new SoundPool(9, AudioManager.STREAM_MUSIC, 0);
		this.context = context.getApplicationContext();
		
		SoundType.TURN_ROUND.setSoundId(this.soundPool.load(this.context, R.raw.turn_round, 1));
		
		SoundType.BIRD6.setSoundId(soundPool.load(this.context, R.raw.bird6, 1));
		
		SoundType.BIRD8.setSoundId(this.soundPool.load(this.context, R.raw.bird8, 1));
		SoundType.BIRD_B2.setSoundId(this.soundPool.load(this.context, R.raw.bird_b2, 1));
		
		SoundType.ATTACK_1.setSoundId(soundPool.load(this.context, R.raw.attack1, 1));
		// Same raw file as BIRD6, loaded again as a separate pool entry with its own id.
		SoundType.BIRD6_2.setSoundId(soundPool.load(this.context, R.raw.bird6, 1));
		SoundType.GUNSHOT.setSoundId(this.soundPool.load(this.context, R.raw.gunsound_1, 1));
		
		SoundType.SWORD_1.setSoundId(soundPool.load(this.context, R.raw.sword_1, 1));
		SoundType.SWORD_2.setSoundId(soundPool.load(this.context, R.raw.sword_2, 1));
		SoundType.SWORD_3.setSoundId(soundPool.load(this.context, R.raw.sword_3, 1));
		SoundType.SWORD_4.setSoundId(soundPool.load(this.context, R.raw.sword_4, 1));
		SoundType.SWORD_5.setSoundId(soundPool.load(this.context, R.raw.sword_5, 1));
		
		SoundType.GAME_OVER.setSoundId(this.soundPool.load(this.context, R.raw.game_over, 1));
		
		SoundType.BEGIN.setSoundId(soundPool.load(this.context, R.raw.begin, 1));
		SoundType.RELOAD.setSoundId(this.soundPool.load(this.context, R.raw.reolad, 1));
		SoundType.RELOAD_SHORT.setSoundId(this.soundPool.load(this.context, R.raw.reload_short, 1));
		try {
			AssetFileDescriptor assetFile = context.getAssets().openFd("background.mp3");
			musicPlayer = new MediaPlayer();
			// Offset and length select the asset's bytes inside the package file; the descriptor
			// is closed once the player has its data source.
			musicPlayer.setDataSource(assetFile.getFileDescriptor(), assetFile.getStartOffset(), assetFile.getLength());
			assetFile.close();
			musicPlayer.setLooping(true);
			musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepare blocks until the music is ready; a failure anywhere in this block is only
			// printed, and the effects loaded above stay usable.
			musicPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The context matters only on the first call; later calls return the existing instance
	 * whatever they pass.
	 */
	public static MusicSoundPlayer getInstance(Context context) {
		if(instance == null){
			synchronized(MusicSoundPlayer.class){
				if(instance == null){
					instance = new MusicSoundPlayer(context);
				}
			}
		}
		return instance;
	}

	// Plays the start sound, then the background music after a delay
	@Override
	public final void startMusic() {
		playEffect(SoundType.BEGIN);
		handler.postDelayed(musicRunnable, 3000L);
	}

	@Override
	public final void playEffect(SoundType soundType) {
		soundPool.play(soundType.getSoundId(), 1.0F, 1.0F, 1, 0, 1.0F);
	}

	@Override
	public final void stopMusic() {
		handler.removeCallbacks(musicRunnable);
		if(musicPlayer.isPlaying()){
			musicPlayer.pause();
		}
	}
}
