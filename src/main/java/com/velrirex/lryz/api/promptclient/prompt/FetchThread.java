/*
 * Background job that asks the server for the next game to recommend and stores the answer. run
 * maps the installed package names and checks them against InstallRecord to find recorded games
 * that have been removed. It sends both lists, with the id of the prompt already held, to the
 * prompt page and parses the JSON reply into PromptStore. PromptChecker starts it and keeps one
 * running at a time. Every failure is swallowed, so the stored prompt and its fetch time stay as
 * they were.
 */
package com.velrirex.lryz.api.promptclient.prompt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.velrirex.lryz.api.promptclient.PromoSource;
import com.velrirex.lryz.api.promptclient.common.IoUtil;
import com.velrirex.lryz.api.promptclient.common.StringUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 更新推荐游戏信息的后台线程
 */
final class FetchThread extends Thread
{
	private final Context context;
	private final PromptInfo cached;

	FetchThread(final Context context, final PromptInfo cached)
	{
		this.context = context;
		this.cached = cached;
	}

	@Override
	public final void run()
	{
		final Context context = this.context;
		// The id of the prompt already held is sent with the request so the server knows what this
		// device has.
		final int id = cached.id;
		final List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
		final ArrayList<String> pkgArray = new ArrayList<String>(10);
		final InstallRecord installRecord = new InstallRecord();
		for (int i = 0; i < installedPackages.size(); i++)
		{
			String pkgName = installedPackages.get(i).packageName;
			// Only packages that mapPackageName recognises are counted. Each one found installed
			// is dropped from the install record, so what remains are games recorded earlier but
			// no longer installed. Example: the record holds "0a" and "0b" and only "0a" is
			// installed, so unins is "0b".
			pkgName = PromptChecker.mapPackageName(pkgName);
			if (pkgName != null)
			{
				pkgArray.add(pkgName);
				installRecord.removeRecord(pkgName);
			}
		}

		final PackageLists packageLists = new PackageLists();
		packageLists.installedPackages = StringUtil.join(";", pkgArray);
		packageLists.uninstalledPackages = StringUtil.join(";", installRecord.getRecords());
		final String installedPackage = packageLists.installedPackages;
		final String uninstalledPackage = packageLists.uninstalledPackages;

		final String promptUrl = PromoSource.current.getPromptUrl();
		final StringBuilder sb = new StringBuilder(promptUrl);
		sb.append("?id=").append(id);
		sb.append("&package=").append(installedPackage);
		sb.append("&unins=").append(uninstalledPackage);
		sb.append("&from=");
		sb.append(PromptChecker.mapPackageName(context.getPackageName()));
		sb.append("&").append("sdk=").append(Build.VERSION.SDK_INT);
		sb.append("&").append("version=2");
		final String url = sb.toString();

		System.err.println("start to fetch prompt info  " + url);
		try
		{
			// 发起http请求下载相应的文件
			final HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
			// 5-second limits on connecting and on each read, so a stalled server ends the thread
			// with an exception, which is caught below.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			final InputStream inputStream = connection.getInputStream();
			final BufferedInputStream buffered = new BufferedInputStream(inputStream);
			final DataInputStream din = new DataInputStream(buffered);
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while (true)
			{
				// 从服务器读文件
				final byte buf[] = new byte[1024];
				// Reads in 1 KB chunks until read returns -1 at the end of the stream.
				final int bytesRead = din.read(buf, 0, 1024);
				if (bytesRead < 0)
				{
					break;
				}
				try
				{
					// 写到bos中
					bos.write(buf, 0, bytesRead);
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
			}
			IoUtil.closeQuietly(din);
			if (connection != null)
			{
				connection.disconnect();
			}

			// 获取的结果进行处理
			final String jsonStr = bos.toString("UTF-8");
			final JSONObject json = new JSONObject(jsonStr);
			// 更新更多游戏的标记
			PromptStore.saveMoreVersion(context, json.getInt("more_code"));
			// Only code 0 carries a prompt. Other codes save nothing and leave lastFetchTime
			// unchanged, so PromptChecker tries again on its next call.
			final boolean codeOk = json.getInt("code") == 0;
			PromptInfo myprompt = null;
			if (codeOk)
			{
				final int promptId = json.getInt("id");

				final String imgUrl = json.getString("icon");
				final String title = json.getString("title");
				final String description = json.getString("description");
				final String link = json.getString("link");
				// The constructor stamps lastFetchTime as now and resets showCount to 0, so each
				// stored fetch lets PromptScheduler show the dialog again.
				myprompt = new PromptInfo(promptId, imgUrl, title, description, link);

				// es1 and es2 are optional. A key that is absent or JSON null leaves its extra
				// null, and savePrompt then does not write it.
				if (!json.isNull("es1"))
				{
					myprompt.extra = json.getString("es1");
				}

				if (!json.isNull("es2"))
				{
					myprompt.extra2 = json.getString("es2");
				}
			}
			if (myprompt != null)
			{
				PromptStore.savePrompt(context, myprompt);
			}
		}
		catch (final Exception e)
		{
			// 忽略获取失败
		}

	}
}
