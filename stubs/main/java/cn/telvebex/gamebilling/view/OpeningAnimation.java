/*
 * Stand-in for the billing service's OpeningAnimation, not the real thing: no animation, only the
 * question whether the sound is on, answered to the callback.
 */
package cn.telvebex.gamebilling.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamebilling.api.GameInterface.AnimationCompleteCallback;

public class OpeningAnimation extends LinearLayout {

	/**
	 * Scale from the 480x320 screen the SDK's pictures are made for to this screen; Image scales
	 * by it.
	 */
	public static float sRatio = 1.0f;

	private AnimationCompleteCallback mCallback;

	public OpeningAnimation(Context context, AnimationCompleteCallback callback) {
		super(context);
		mCallback = callback;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		sRatio = Math.min(Math.max(dm.widthPixels, dm.heightPixels) / 480f, Math.min(dm.widthPixels, dm.heightPixels) / 320f);

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		TextView question = new TextView(context);
		question.setText("是否开启声音？");
		addView(question);
		addView(button(context, android.R.id.button1, "开启", true));
		addView(button(context, android.R.id.button2, "关闭", false));
	}

	private Button button(Context context, int id, String text, final boolean soundOn) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCallback != null) mCallback.onAnimationCompleted(soundOn);
			}

		});
		return button;
	}

	public void destroySplash() {
		mCallback = null;
		removeAllViews();
	}
}
