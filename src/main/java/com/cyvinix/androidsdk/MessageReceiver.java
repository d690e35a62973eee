package com.cyvinix.androidsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm of PushManager and starts the message check of
 * PushService with the extras the alarm carries
 */
public class MessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.info("AdnotifySDK", "Receiving Message.....");
		String appId = intent.getStringExtra("appId");
		// The action ends with the appId, so each app's alarm reaches its own service; a missing
		// extra appends "null".
		Intent service = new Intent(Config.packageName + ".PushServiceStart"
				+ appId);
		// setPackage keeps the intent inside this application.
		service.setPackage(context.getPackageName());
		service.putExtras(intent);
		service.putExtra("type", "message");
		context.startService(service);
	}
}
