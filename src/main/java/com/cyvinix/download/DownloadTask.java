/*
 * Downloads one URL into a temporary file with one or more range-request threads. prepare must run
 * first: it connects once, reads the size, checks the directory and opens the temporary file,
 * returning -1 on success. start then splits the size into blocks and launches DownloadThreads
 * that report to the ChunkWriter in writer. The writer calls back onBytesDownloaded,
 * allThreadsFinished, finishDownload or reportFailure, and those send type 1, 3 and 2 messages to
 * listener.
 */
package com.cyvinix.download;

import android.os.Message;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DownloadTask
{
	DownloadThread threads[];
	RandomAccessFile tempFileAccess;
	File tempFile;
	/**
	 * When set, requests go to a fixed gateway address, the real host travels in a header and only
	 * one thread is used; the static proxy fields are shared by all tasks.
	 */
	static boolean useProxy = false;
	public static String proxyHost = "";
	public static String proxyPort = "80";
	public String errorMessage;
	public static String proxyPath = "";

	private static URL buildUrl(String url) throws MalformedURLException
	{
		if (!useProxy)
		{
			return new URL(url);
		} else
		{
			// the original address is still parsed so that a malformed one fails here
			new URL(url);
			if (url.startsWith("http://"))
				url = url.substring(7);
			if (url.indexOf(":") >= 0)
			{
				int portIndex = url.indexOf(":");
				int pathIndex = url.indexOf("/");
				proxyHost = url.substring(0, portIndex);
				proxyPort = url.substring(portIndex + 1, pathIndex);
				proxyPath = url.substring(pathIndex + 1);
			} else
			{
				int pathIndex = url.indexOf("/");
				proxyHost = url.substring(0, pathIndex);
				proxyPath = url.substring(pathIndex + 1);
			}
			return new URL("http://10.0.0.172:80" + "/" + proxyPath);
		}
	}

	/**
	 * Uses the URL's last path segment. Only when that is empty does it scan response headers by
	 * index until one is null, returning the lowercased text after filename= of a
	 * Content-Disposition header, or else a random UUID with .tmp.
	 */
	private String getFileNameFromResponse(HttpURLConnection urlc)
	{
		String tmpName = currentUrl.substring(currentUrl.lastIndexOf('/') + 1);
		if (tmpName == null || "".equals(tmpName.trim()))
		{

			for (int i = 0;; i++)
			{
				String mine = urlc.getHeaderField(i);
				if (mine == null)
					break;
				if ("content-disposition".equals(urlc.getHeaderFieldKey(i).toLowerCase()))
				{
					Matcher m = Pattern.compile(".*filename=(.*)").matcher(mine.toLowerCase());
					if (m.find())
						return m.group(1);
				}
			}
			tmpName = UUID.randomUUID() + ".tmp";// 默认取一个文件名
		}
		return tmpName;
	}

	MessageListener listener;
	private int downloadedSize = 0;
	private int totalSize = 0;

	/**
	 * Runs inside ChunkWriter's synchronized handler, so the running total is updated by one
	 * thread at a time. totalSize is raised if the bytes outrun it, keeping the reported ratio at
	 * most 100%.
	 */
	void onBytesDownloaded(int size)
	{
		downloadedSize = downloadedSize + size;
		if (listener != null)
		{
			if (totalSize < downloadedSize)
				totalSize = downloadedSize;
			Message msg = new Message();
			msg.getData().putInt("type", 1);
			msg.getData().putInt("filesize", totalSize);
			msg.getData().putInt("downloadSize", downloadedSize);
			listener.handleMessage(msg);
		}
	}

	final void finishDownload()
	{
		// Once listener is cleared below, later calls do nothing.
		if (this.listener != null)
		{
			// The temporary file _name in saveDir becomes name in the same directory.
			tempFile.renameTo(new File(saveDir, fileName));
			Message msg = new Message();
			msg.getData().putInt("type", 3);
			msg.getData().putString("path", saveDir);
			msg.getData().putString("filename", fileName);
			this.listener.handleMessage(msg);
			// 以下用于释放资源
			threads = null;
			currentUrl = null;
			if (tempFileAccess != null)
			{
				try
				{
					tempFileAccess.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			tempFileAccess = null;
			listener = null;
			writer = null;
			tempFile = null;
		}
	}

	MessageListener writer = new ChunkWriter(this);
	int restartCount = 0;
	String saveDir;
	String fileName;

	void reportFailure()
	{
		if (threads != null)
		{
			Map<Integer, Integer[]> status = new ConcurrentHashMap<Integer, Integer[]>();
			Integer info[];
			for (int i = 0; i < threadCount; i++)
			{
				info = new Integer[4];
				info[0] = new Integer(threads[i].threadId);
				info[1] = new Integer(threads[i].getStartOffset());
				info[2] = new Integer(threads[i].getLength());
				info[3] = new Integer(threads[i].getDownloadedBytes());
				status.put(new Integer(i), info);
			}
		}
		// Sends a type 2 message, which the service turns into an error toast.
		if (listener != null)
		{
			Message msg = new Message();
			msg.getData().putInt("type", 2);
			listener.handleMessage(msg);
		}
	}

	public final int start() throws Exception
	{
		try
		{
			threads = new DownloadThread[threadCount];
			// blockSize is the ceiling of totalSize over the thread count. For 10 bytes and 3
			// threads it is 4, giving ranges 0–4, 4–8 and 8 with length 2, so the last block takes
			// the remainder.
			int blockSize = (totalSize % threads.length) == 0 ? totalSize / threads.length : (totalSize / threads.length) + 1;
			for (int i = 0; i < threadCount; i++)
			{
				threads[i] = new DownloadThread(writer, currentUrl, blockSize * i, (blockSize * (i + 1) > totalSize) ? (totalSize - blockSize * i) : blockSize, i);
			}
			for (int i = 0; i < threadCount; i++)
			{
				if (threads[i] != null)
				{
					threads[i].setPriority(7);
					threads[i].start();
				}
			}
			// Covers a task with nothing left to fetch; otherwise completion comes through
			// ChunkWriter once every thread reports it finished.
			if (downloadedSize >= totalSize)
			{
				onBytesDownloaded(0);
				this.finishDownload();
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			// Any failure reaches the caller as a generic exception; the service's handler for it
			// cancels the notification.
			throw new Exception("file download fail");
		}
		return downloadedSize;
	}

	boolean allThreadsFinished()
	{
		for (int i = 0; i < threads.length; i++)
		{
			if (threads[i] != null && !threads[i].isFinished())
				return false;
		}
		return true;
	}

	/**
	 * Builds but does not connect a GET request. The Range end is inclusive, so callers pass the
	 * last byte, one below the exclusive end. No Range is sent through the proxy, where the task
	 * uses a single thread. Returns null on any failure.
	 */
	public final static HttpURLConnection openRangeConnection(String link, int startOffset, int endOffset)
	{
		HttpURLConnection urlc2 = null;
		try
		{
			URL url = buildUrl(link);

			urlc2 = (HttpURLConnection) url.openConnection();
			urlc2.setConnectTimeout(5000);
			urlc2.setRequestMethod("GET");
			urlc2.setRequestProperty(
					"Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			urlc2.setRequestProperty("Accept-Language", "zh-CN");
			urlc2.setRequestProperty("Referer", link);
			urlc2.setRequestProperty("Charset", "UTF-8");
			if (!useProxy)
				urlc2.setRequestProperty("Range", "bytes=" + startOffset + "-" + endOffset);
			urlc2.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			urlc2.setRequestProperty("Connection", "Keep-Alive");
			if (useProxy)
			{
				urlc2.setRequestProperty("X-Online-Host", proxyHost + ":" + proxyPort);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			urlc2 = null;
		}
		return urlc2;
	}

	/**
	 * Same request as openRangeConnection without a Range header, used once by prepare to read the
	 * status and full length.
	 */
	private final static HttpURLConnection openConnection(String link)
	{
		HttpURLConnection urlc2 = null;
		try
		{
			URL url = buildUrl(link);

			urlc2 = (HttpURLConnection) url.openConnection();
			urlc2.setConnectTimeout(5000);
			urlc2.setRequestMethod("GET");
			urlc2.setRequestProperty(
					"Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			urlc2.setRequestProperty("Accept-Language", "zh-CN");
			urlc2.setRequestProperty("Referer", link);
			urlc2.setRequestProperty("Charset", "UTF-8");
			urlc2.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			urlc2.setRequestProperty("Connection", "Keep-Alive");
			if (useProxy)
			{
				urlc2.setRequestProperty("X-Online-Host", proxyHost + ":" + proxyPort);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			urlc2 = null;
		}
		return urlc2;
	}

	String currentUrl;
	private final int maxThreads = 5;
	int threadCount;

	/**
	 * Result codes: -1 ready, 0 no connection or an exception, 1 non-200 status, 2 missing or zero
	 * length, 3 directory could not be created, 4 too little free space; each failure sets
	 * errorMessage.
	 */
	public final int prepare(String url, String saveDir, String fileName, MessageListener listener, int threadCount)
	{
		int result = 0;
		try
		{
			currentUrl = url;

			HttpURLConnection urlc = openConnection(url);
			if (urlc == null)
			{
				this.errorMessage = ("无法建立连接");
				return result;
			}
			else
				urlc.connect();
			File file;
			if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				this.totalSize = urlc.getContentLength();
				if (useProxy)
				{
					totalSize += 500000;
				}
				if (this.totalSize <= 0)
				{
					this.errorMessage = "无效下载文件";
					result = 2;
					return result;
				} else
				{
					file = new File(saveDir);
					// Free space is checked only when the directory had to be created here.
					if (!file.exists())
					{
						if (file.mkdirs())
						{
							file = new File(saveDir);
							long fileSize = 0;
							if (!file.exists())
								fileSize = 0L;
							else
							{
								StatFs statfs = new StatFs(file.getPath());
								long size = statfs.getBlockSize();
								long free = statfs.getAvailableBlocks();
								fileSize = free * size;
							}
							if (this.totalSize > fileSize)
							{
								this.errorMessage = "存储空间不足,无法继续下载";
								return 4;
							}
						} else
						{
							this.errorMessage = "存储路径无效";
							return 3;
						}
					}
				}
			} else
			{
				this.errorMessage = ("无法建立连接");
				result = 1;
				return result;
			}

			this.threadCount = threadCount;
			this.listener = listener;
			this.saveDir = saveDir;
			this.fileName = fileName;

			if (useProxy)
			{
				// Proxy requests carry no Range header, so the file must come in one piece.
				this.threadCount = 1;
			}
			if (this.fileName == null || this.fileName.equals(""))
			{
				this.fileName = getFileNameFromResponse(urlc);
			}

			// Writes go to a file prefixed with _ and only get the final name in finishDownload.
			tempFile = new File(file, "_" + this.fileName);
			tempFileAccess = new RandomAccessFile(tempFile, "rw");
			result = -1;
		} catch (Exception e)
		{
			// 连接失败时也要给出错误信息
			this.errorMessage = ("无法建立连接");
			e.printStackTrace();
		}
		return result;
	}

}
