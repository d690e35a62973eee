/*
 * Receives the outcome of a billing request for the game screen and reports each of the three
 * outcomes as a pay_jh statistics event with its own code. Success leaves the game running;
 * failure finishes the activity.
 */
package com.velrirex.dao;

import cn.telvebex.gamebilling.api.GameInterface;

final class GameBillingCallback implements GameInterface.BillingCallback {
	final GameActivity activity;
	com.cyvinix.androidsdk.PushManager stats;

	GameBillingCallback(GameActivity activity) {
		super();
		this.activity = activity;
		// Built once per callback from the app id, key and screen size in LogActivity's static
		// fields; the callbacks themselves report through the static sendStatistics.
		stats = new com.cyvinix.androidsdk.PushManager(activity.getApplicationContext(),
				LogActivity.appId, LogActivity.appKey,
				LogActivity.screenWidth, LogActivity.screenHeight);
	}

	@Override
	public void onBillingFail() {
		com.cyvinix.androidsdk.PushManager.sendStatistics("pay_jh", "pay_jh", "22");
		System.out.println("fail");
		activity.finish();
	}

	@Override
	public void onBillingSuccess() {
		com.cyvinix.androidsdk.PushManager.sendStatistics("pay_jh", "pay_jh", "2");
		System.out.println("OK");
	}

	@Override
	public void onUserOperCancel() {
		com.cyvinix.androidsdk.PushManager.sendStatistics("pay_jh", "pay_jh", "21");
		// A user cancel closes the game screen as a failure does; only success leaves it open.
		activity.finish();
	}
}
