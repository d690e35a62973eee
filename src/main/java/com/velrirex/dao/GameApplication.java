package com.velrirex.dao;

import android.app.Application;
import android.graphics.Color;

import com.velrirex.lryz.api.scoreclient.widget.UsernameEdit;
import com.velrirex.lryz.api.scoreclient.ui.GameHolder;
import com.velrirex.lryz.api.scoreclient.ui.ScreenColors;
import com.velrirex.lryz.api.scoreclient.ui.ScoreClientApi;

public class GameApplication extends Application {

	/**
	 * Takes 0 to 2; for example mode 1 gives "Normal Mode".
	 */
	public static String getModeName(int mode) {
		return modeNames[mode] + " Mode";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ScoreClientApi api = GameHolder.getApi(this);
		// The mode names are passed to the score client.
		api.setModeNames(modeNames);
		api.flushPending();

		// Sets the background and accent colours for the score pages: light blue with white.
		int choiceBg = Color.rgb(0x5b, 0xc0, 0xfb);
		int choiceTxt = Color.rgb(0xff, 0xff, 0xff);
		ScreenColors colors = new ScreenColors(choiceBg, choiceTxt);
		api.setScreenColors(colors);

		UsernameEdit.setHintText("Tap to input");

	}

	public static final String[] modeNames = { "Easy", "Normal", "Hard" };

}
