/*
 * Builds the addresses of the promotion pages: each source pairs a "more" script with a "prompt"
 * script, and getMoreUrl/getPromptUrl join the chosen one onto the shared static server.
 * MoreActivity and FetchThread read whichever source current points at, so set current and server
 * before those run.
 */
package com.velrirex.lryz.api.promptclient;

/**
 * 从哪里取推广更多信息
 */
public final class PromoSource
{
	//默认使用的更多推广
	public static final PromoSource DEFAULT = new PromoSource("more.php", "prompt.php", "https://market.android.com/details?id=");
	//Amazon 渠道的更多推广
	public static final PromoSource AMAZON = new PromoSource("more-amazon.php", "prompt-amazon.php",
			"http://www.amazon.com/gp/mas/dl/android?p=");
	private static final PromoSource[] VALUES = new PromoSource[] { DEFAULT, AMAZON };
	/**
	 * Mutable and static, so one assignment switches the channel for every later URL built in the
	 * process.
	 */
	public static PromoSource current = DEFAULT;
	//推广服务器的地址，测试时可指向本机
	public static String server = "http://moreapps.gamestudio.example/games/";
	private String moreScript;
	private String promptScript;
	private String marketUrl;

	private PromoSource(final String moreScript, final String promptScript, final String marketUrl)
	{
		this.moreScript = moreScript;
		this.promptScript = promptScript;
		this.marketUrl = marketUrl;
	}

	/**
	 * 获取更多推广列表的地址。
	 * 
	 * @return 更多推广列表的地址
	 */
	public final String getMoreUrl()
	{
		// With DEFAULT this gives server + "more.php"; nothing is placed between the two parts, so
		// server needs its trailing slash.
		return server + moreScript;
	}

	/**
	 * 获取推荐的地址
	 * 
	 * @return 推荐的地址
	 */
	public final String getPromptUrl()
	{
		return server + promptScript;
	}
}
