/*
 * Receives every download thread's messages and acts on them under one lock: chunks are written
 * into the task's temporary file and counted, a finished thread triggers completion once all
 * threads are done, and a failed thread is restarted from where it stopped.
 */
package com.cyvinix.download;

import android.os.Message;

final class ChunkWriter implements MessageListener
{

	final DownloadTask task;

	@Override
	public final synchronized void handleMessage(Message msg)
	{
		int messageId = msg.what;
		int threadId = msg.getData().getInt("threadid");
		if (messageId == 0)
		{
			try
			{
				int start = msg.getData().getInt("start");
				int length = msg.getData().getInt("offset");
				byte[] buffer = msg.getData().getByteArray("buffer");

				// Seeking to the chunk's absolute offset lets threads write their ranges in any
				// order.
				task.tempFileAccess.seek(start);
				task.tempFileAccess.write(buffer, 0, length);
				task.onBytesDownloaded(length);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} else if (messageId == 1)
		{
			if (task.allThreadsFinished())
			{
				task.finishDownload();
			}
		} else if (messageId == 2)
		{

			task.restartCount++;
			// The count is shared by all threads of the task, so the sixth failure in total, from
			// any thread, reports failure.
			if (task.restartCount > 5)
			{
				task.reportFailure();
			} else
			{
				int startOffset = msg.getData().getInt("start");
				int downLength = msg.getData().getInt("downLength");
				int allLength = msg.getData().getInt("allLength");
				try
				{
					// restart thread;
					task.threads[threadId] = new DownloadThread(task.writer, task.currentUrl, startOffset, allLength, downLength, threadId);
					task.threads[threadId].start();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	ChunkWriter(DownloadTask task)
	{
		this.task = task;
	}
}
