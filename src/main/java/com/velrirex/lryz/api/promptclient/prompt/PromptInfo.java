/*
 * Plain data for one recommended game, filled either by FetchThread from the server reply or by
 * PromptStore.loadPrompt from preferences.
 */
package com.velrirex.lryz.api.promptclient.prompt;

/**
 * 存放推荐游戏信息的类
 */
public final class PromptInfo
{
	public int id;
	public String iconUrl;
	public String title;
	public String description;
	public String link;
	/**
	 * Only PromptStore touches target, copying it to and from preferences.
	 */
	public String target;
	public int showCount;
	public String extra;
	public String extra2;
	public long lastFetchTime;

	public PromptInfo()
	{
	}

	public PromptInfo(final int id, final String iconUrl, final String title, final String description, final String link)
	{
		this.id = id;
		this.iconUrl = iconUrl;
		this.title = title;
		this.description = description;
		this.link = link;
		// Marks a freshly fetched prompt as fetched now and not yet shown.
		this.lastFetchTime = System.currentTimeMillis();
		this.showCount = 0;
	}

}
