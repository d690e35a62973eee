package com.velrirex.lryz.anim;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Plays the animations on one view in order; actions[i], when not null, runs as animation i ends.
 */
public final class AnimationRunner implements Animation.AnimationListener {
	private final Activity activity;
	private final View view;
	private final int[] animIds;
	private final Runnable[] actions;
	/**
	 * Counts up and is never reset, so the runner plays its sequence once.
	 */
	private int index;

	/**
	 * actions must be at least as long as animIds; an empty animIds makes start throw.
	 */
	public AnimationRunner(Activity activity, View view, int[] animIds, Runnable[] actions) {
		this.activity = activity;
		this.view = view;
		this.animIds = animIds;
		this.actions = actions;
	}

	public final void start() {
		Animation animation = AnimationUtils.loadAnimation(activity, animIds[index]);
		animation.setAnimationListener(this);
		view.startAnimation(animation);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The action runs before the next animation is started.
		if (actions[index] != null) {
			actions[index].run();
		}
		// The next animation starts once this one has ended.
		if (++index < animIds.length) {
			start();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
