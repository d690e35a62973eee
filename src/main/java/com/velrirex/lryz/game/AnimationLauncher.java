/*
 * Starts the intro animation on a view by passing the falldown and shake animation ids to
 * AnimationRunner along with a two-slot runnable array whose first slot plays the turn-round
 * sound.
 */
package com.velrirex.lryz.game;

import android.app.Activity;
import android.view.View;

import com.velrirex.dao.R;
import com.velrirex.dao.SoundPlayer;
import com.velrirex.lryz.anim.AnimationRunner;

public final class AnimationLauncher {
	public static void playIntro(Activity activity, SoundPlayer soundPlayer, View view) {
        Runnable[] runnables = new Runnable[2];

        runnables[0] = new StatusRunnable(soundPlayer);

        new AnimationRunner(activity, view, animationIds, runnables).start();
    }
	
	private static final int[] animationIds = { R.anim.falldown, R.anim.shake };
}
