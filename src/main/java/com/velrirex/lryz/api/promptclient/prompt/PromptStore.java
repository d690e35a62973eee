/*
 * Reads and writes the current recommendation in the app's default SharedPreferences under keys
 * starting with "r_", plus the "more" version and its "new" flag. FetchThread saves fetched
 * prompts and the more version, and PromptScheduler saves the raised show count. PromptChecker and
 * RecommendActivity load the prompt. Every method first calls initPrefs, which caches the
 * preferences object in a static field on first use.
 */
package com.velrirex.lryz.api.promptclient.prompt;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velrirex.lryz.api.promptclient.common.StringUtil;

/**
 * 对显示游戏推荐信息的存取处理
 */
public final class PromptStore
{
	private static SharedPreferences prefs;

	/**
	 * 清除保存的附加信息
	 */
	public static void clearExtras(final Context context)
	{
		initPrefs(context);
		final SharedPreferences.Editor edit = prefs.edit();
		edit.remove("r_extra");
		edit.remove("r_extra2");
		edit.commit();
	}

	/**
	 * 更新本机更多游戏的版本，版本变新时设置“new”标记
	 */
	public static void saveMoreVersion(final Context context, final int moreCode)
	{
		try
		{
			initPrefs(context);

			// The default is 1, so only a more_code of 2 or more ever writes. Example: stored 3
			// and server 5 stores 5 and sets the flag; a server value of 3 or 2 changes nothing.
			final int morePrevVersion = prefs.getInt("m_version", 1);
			if (moreCode > morePrevVersion)
			{
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("m_version", moreCode);
				editor.putBoolean("m_flag_new", true);
				editor.commit();
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 保存推荐游戏信息到本地
	 */
	public static void savePrompt(final Context context, final PromptInfo info)
	{
		try
		{
			initPrefs(context);
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("r_id", info.id);

			editor.putLong("r_last_fetch_time", info.lastFetchTime);
			editor.putInt("r_show_count", info.showCount);
			editor.putString("r_desc", info.description);
			editor.putString("r_icon_url", info.iconUrl);
			editor.putString("r_LINK", info.link);
			editor.putString("r_target", info.target);
			editor.putString("r_title", info.title);
			// Empty extras are not written, so a prompt without them keeps extras stored earlier;
			// only clearExtras removes those.
			if (StringUtil.isNotEmpty(info.extra))
			{
				editor.putString("r_extra", info.extra);
			}

			if (StringUtil.isNotEmpty(info.extra2))
			{
				editor.putString("r_extra2", info.extra2);
			}

			editor.commit();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取本地存储的推荐游戏信息
	 */
	public static PromptInfo loadPrompt(final Context context)
	{
		PromptInfo info = null;
		try
		{
			initPrefs(context);
			info = new PromptInfo();
			info.id = prefs.getInt("r_id", 0);
			info.showCount = prefs.getInt("r_show_count", 0);
			info.lastFetchTime = prefs.getLong("r_last_fetch_time", 0);
			// First load: stores a time 12 hours minus 90 minutes ago, so PromptChecker's 12-hour
			// check passes about 90 minutes later. This call returns now instead, so it starts no
			// fetch.
			if (info.lastFetchTime == 0)
			{
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("r_last_fetch_time", System.currentTimeMillis() - 12 * 60 * 60 * 1000 + 90 * 60 * 1000);
				editor.commit();
				info.lastFetchTime = System.currentTimeMillis();
			}
			// Text fields default to an empty string, while the extras below default to null.
			info.title = prefs.getString("r_title", "");
			info.description = prefs.getString("r_desc", "");
			info.iconUrl = prefs.getString("r_icon_url", "");
			info.link = prefs.getString("r_LINK", "");
			info.target = prefs.getString("r_target", "");
			info.extra = prefs.getString("r_extra", null);
			info.extra2 = prefs.getString("r_extra2", null);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		// Returns null only if initPrefs or the constructor threw; an exception after that returns
		// a partly filled object.
		return info;
	}

	private static void initPrefs(final Context context)
	{
		if (prefs == null)
		{
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}
}
