package com.velrirex.lryz.api.scoreclient.ui;

import android.content.Context;

/**
 * Holds the score client the application makes at start-up; the screens and tasks reach it here.
 */
public final class GameHolder {
	private static ScoreClientImpl instance;

	/**
	 * Each call makes a new client and replaces the held one. getInstance returns null until the
	 * first call.
	 */
	public static ScoreClientApi getApi(Context context) {
		instance = new ScoreClientImpl(context);
		return instance;
	}

	public static ScoreClientApi getInstance() {
		return instance;
	}
}
