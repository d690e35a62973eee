/*
 * Stand-in for the billing service's GameExitView, not the real thing: a question with confirm and
 * cancel buttons (and "more games" where asked for), answered to the callback.
 */
package cn.telvebex.gamebilling.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.gamebilling.api.GameInterface.GameExitCallback;

public class GameExitView extends LinearLayout {

	/**
	 * Whether an exit view asked for it offers the more-games page.
	 */
	private static boolean sMoreGameAsk = true;

	private GameExitCallback mCallback;

	/**
	 * @param moreGame
	 *            offer the more-games page too, while setMoreGameAsk has not turned it off
	 */
	public GameExitView(final Activity activity, boolean moreGame, GameExitCallback callback) {
		super(activity);
		mCallback = callback;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		TextView question = new TextView(activity);
		question.setText("确定退出游戏吗？");
		addView(question);
		addView(button(activity, android.R.id.button1, "确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCallback != null) mCallback.onConfirmExit();
			}

		}));
		addView(button(activity, android.R.id.button2, "取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCallback != null) mCallback.onCancelExit();
			}

		}));
		if (moreGame && sMoreGameAsk) {
			addView(button(activity, android.R.id.button3, "更多游戏", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GameInterface.viewMoreGames(activity);
				}

			}));
		}
	}

	private Button button(Activity activity, int id, String text, View.OnClickListener listener) {
		Button button = new Button(activity);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	public static void setMoreGameAsk(boolean ask) {
		sMoreGameAsk = ask;
	}

	public void destroySplash() {
		mCallback = null;
		removeAllViews();
	}
}
