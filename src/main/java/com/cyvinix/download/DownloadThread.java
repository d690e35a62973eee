/*
 * Fetches one byte range of the file with a range request and hands each read chunk to its
 * listener as a type 0 message. It then sends a type 1 message on normal end, or a type 2 message
 * carrying its offsets on any exception so the listener can restart it.
 */
package com.cyvinix.download;

import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;

public final class DownloadThread extends Thread
{

	public int threadId;
	private int startOffset;
	private int endOffset;
	private int downloadedBytes;
	private String url;
	private MessageListener listener;
	private boolean finished;
	public boolean running;

	public final boolean isFinished()
	{
		return finished;
	}

	public final int getDownloadedBytes()
	{
		return downloadedBytes;
	}

	public final int getStartOffset()
	{
		return startOffset;
	}

	public final int getLength()
	{
		return endOffset - startOffset;// 长度
	}

	public DownloadThread(MessageListener listener, String url, int start, int blockSize, int id)
	{
		finished = false;
		running = true;
		threadId = -1;
		this.url = url;
		startOffset = start;
		this.listener = listener;
		threadId = id;
		endOffset = start + blockSize;
	}

	/**
	 * Resume form: downloadedBytes starts at what a failed earlier thread already fetched, so run
	 * requests only the rest.
	 */
	public DownloadThread(MessageListener listener, String url, int start, int blockSize, int threadDownloadedLen, int id)
	{
		finished = false;
		running = true;
		threadId = -1;
		this.url = url;
		startOffset = start;
		this.listener = listener;
		threadId = id;
		downloadedBytes = threadDownloadedLen;
		endOffset = start + blockSize;
	}

	@Override
	public final void run()
	{
		// A range already complete is marked finished without any request or message.
		if (startOffset + downloadedBytes >= endOffset)
		{
			finished = true;
			return;
		}
		try
		{
			HttpURLConnection urlc = null;
			urlc = DownloadTask.openRangeConnection(url, startOffset + downloadedBytes, endOffset - 1);
			if (urlc == null)
				return;
			InputStream in = urlc.getInputStream();
			byte[] buffer = new byte[5120];
			int len;
			int size = in.available();
			// If more than 5120 bytes are already available, the buffer grows to that size.
			if (size >= 5120)
				buffer = new byte[size];
			while ((len = in.read(buffer, 0, buffer.length)) != -1 && running)
			{
				int tstart = startOffset + downloadedBytes;
				downloadedBytes += len;
				Message msg = new Message();
				msg.what = 0;
				msg.getData().putInt("threadid", threadId);
				// The same buffer is sent with every chunk. This works because the listener writes
				// it during handleMessage, before the next read overwrites it.
				msg.getData().putByteArray("buffer", buffer);
				msg.getData().putInt("start", tstart);
				msg.getData().putInt("offset", len);
				listener.handleMessage(msg);
			}
			if (running)
			{
				finished = true;
				Message msg2 = new Message();
				msg2.what = 1;
				msg2.getData().putInt("threadid", threadId);
				listener.handleMessage(msg2);
			}
			in.close();
		} catch (Exception e)
		{
			Message msg = new Message();
			msg.what = 2;
			msg.getData().putInt("threadid", threadId);
			msg.getData().putInt("start", startOffset);
			msg.getData().putInt("downLength", downloadedBytes);
			msg.getData().putInt("allLength", endOffset - startOffset);
			listener.handleMessage(msg);
			e.printStackTrace();
		}
	}
}
