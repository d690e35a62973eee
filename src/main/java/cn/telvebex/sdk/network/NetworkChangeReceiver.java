package cn.telvebex.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telvebex.gamebilling.api.GameInterface;

/**
 * On a change of connection the network is checked again before the next request.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any broadcast clears the flag; the intent's contents are never read.
		GameInterface.getInstance().setHasCheckedNetwork(false);
	}
}
