/*
 * Stand-in for the billing service's GameOpenActivity, not the real thing: its opening screen is
 * the stand-in OpeningAnimation, and answering it closes the screen.
 */
package cn.telvebex.gamebilling.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.gamebilling.view.OpeningAnimation;

public class GameOpenActivity extends Activity {

	private OpeningAnimation mSplash;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSplash = new OpeningAnimation(this, new GameInterface.AnimationCompleteCallback() {

			@Override
			public void onAnimationCompleted(boolean soundOn) {
				finish();
			}

		});
		setContentView(mSplash);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mSplash.destroySplash();
	}
}
