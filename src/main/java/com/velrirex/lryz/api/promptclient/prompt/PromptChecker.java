/*
 * Decides when FetchThread runs and maps real package names to the form the server uses.
 */
package com.velrirex.lryz.api.promptclient.prompt;

import android.content.Context;

import com.velrirex.lryz.api.promptclient.common.PackagePrefixes;
import com.velrirex.lryz.api.promptclient.common.StringUtil;

/**
 * 更新推荐信息的处理
 */
public final class PromptChecker
{
	/**
	 * The last fetch started; it is checked with isAlive so only one FetchThread runs at a time in
	 * a process.
	 */
	private static Thread fetchThread = null;

	/**
	 * 获取游戏包名在云端对应的包名
	 * @param pkgName 真实包名
	 * @return 在云端对应的包名
	 */
	public static String mapPackageName(String pkgName)
	{
		String mappedName = null;
		for (int i = 0; i < PackagePrefixes.MAPPED.length; i++)
		{
			if (pkgName.startsWith(PackagePrefixes.MAPPED[i]))
			{
				// The name becomes the prefix's index followed by the rest of the name: a name
				// matching MAPPED[2] with remainder "abc" gives "2abc". The loop keeps going, so
				// the last matching prefix wins; no match returns null.
				mappedName = i + pkgName.substring(PackagePrefixes.MAPPED[i].length());
			}
		}

		return mappedName;
	}

	/**
	 * 如果需要更新推荐游戏的信息，并且还没有在更新中，那么更新之
	 * @param context 上下文
	 */
	static void maybeFetchPrompt(final Context context)
	{
		if (fetchThread == null || !fetchThread.isAlive())
		{
			final PromptInfo info = PromptStore.loadPrompt(context);

			// 附加信息仍有效时不再更新
			boolean extrasValid = false;
			if (!StringUtil.isEmpty(info.extra) && !StringUtil.isEmpty(info.extra2))
			{
				// Extras older than 24 hours (86400000 ms) are cleared. In that case the 12-hour
				// check below also passes, so a fetch follows.
				if (System.currentTimeMillis() - info.lastFetchTime > 86400000L)
				{
					PromptStore.clearExtras(context);
				}
				else
				{
					extrasValid = true;
				}
			}
			// Without valid extras, a fetch starts when the last fetch is more than 12 hours
			// (43200000 ms) old.
			if (!extrasValid && System.currentTimeMillis() - info.lastFetchTime > 43200000L)
			{
				fetchThread = new FetchThread(context, info);
				fetchThread.start();
			}
		}
	}

}
