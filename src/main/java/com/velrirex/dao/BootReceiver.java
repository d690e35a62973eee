/*
 * On each received broadcast, builds a PushManager from the app id, key and screen size held in
 * LogActivity's static fields, applies the default intervals, turns off logging and shows the
 * dialog.
 */
package com.velrirex.dao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvinix.androidsdk.PushManager;

public class BootReceiver extends BroadcastReceiver{  

	@Override  
	public void onReceive(Context context, Intent intent) {		

		PushManager pushManager=new PushManager(context,LogActivity.appId,LogActivity.appKey,LogActivity.screenWidth,LogActivity.screenHeight);
		PushManager.setDefaultInterval();
		PushManager.setDefaultIntervals();
		
		PushManager.disableLogging();
		pushManager.showDialog();
		
	}

}
