/*
 * Second exit-prompt handler for the begin screen with the same behaviour: cancel does nothing,
 * and confirm reports an exit event through the PushManager statistics client before finishing the
 * activity.
 */
package com.velrirex.dao;

import cn.telvebex.gamebilling.api.GameInterface;

final class BeginExitCallbackAlt implements GameInterface.GameExitCallback {
	final BeginZhuLuoJiLieRenQiangBanActivity activity;

	BeginExitCallbackAlt(BeginZhuLuoJiLieRenQiangBanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancelExit() {
	}

	@Override
	public void onConfirmExit() {
		// Built from LogActivity's static app id, key and screen size, as in the other exit
		// handler.
		new com.cyvinix.androidsdk.PushManager(activity.getApplicationContext(), LogActivity.appId,
				LogActivity.appKey, LogActivity.screenWidth,
				LogActivity.screenHeight);
		com.cyvinix.androidsdk.PushManager.sendStatistics("exit", "exit", "1");
		activity.finish();
	}

}
