package com.velrirex.dao;

import cn.telvebex.gamebilling.api.GameInterface.AnimationCompleteCallback;

final class AnimationCompleteListener implements AnimationCompleteCallback {
	final LogActivity activity;
	
	AnimationCompleteListener(LogActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onAnimationCompleted(boolean soundOn) {
		// The flag copies the callback result, then the cover opens and the activity ends.
		if (soundOn == true) {
			LogActivity.soundOn = true;
		} else {
			LogActivity.soundOn = false;
		}
		LogActivity.startBeginActivity(this.activity);
		this.activity.finish();
	}
}
