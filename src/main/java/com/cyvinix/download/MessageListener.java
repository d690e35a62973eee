/*
 * Callback through which download threads and tasks pass Message objects onward.
 */
package com.cyvinix.download;

import android.os.Message;

public interface MessageListener
{
	public abstract void handleMessage(Message msg);
}
