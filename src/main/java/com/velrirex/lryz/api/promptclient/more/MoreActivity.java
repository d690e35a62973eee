/*
 * Shows a full-screen web page that lists other games. onCreate builds the layout in code and asks
 * getGamePackageList for installed packages whose names start with one of PackagePrefixes.GAMES.
 * It then sends that list to the current PromoSource's "more" page so the server can leave those
 * games out. Once the load has been started, the callback stored in MoreHolder, if there is one,
 * is told.
 */
package com.velrirex.lryz.api.promptclient.more;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velrirex.lryz.api.promptclient.common.PackagePrefixes;
import com.velrirex.lryz.api.promptclient.common.StringUtil;
import com.velrirex.lryz.api.promptclient.PromoSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多游戏页面
 */
public class MoreActivity extends Activity
{
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final LinearLayout mainLayout = new LinearLayout(this);
		final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(p);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		addContentView(mainLayout, p);

		final WebView webView = new WebView(this);

		final String excludePkgs = getGamePackageList();

		final StringBuilder sb = new StringBuilder(PromoSource.current.getMoreUrl());
		// The query reads ?exclude=a;b&from=<own package>&sdk=<API level>, with each value
		// appended as it is.
		sb.append("?exclude=").append(excludePkgs);
		sb.append("&from=");
		sb.append(getPackageName());
		sb.append("&").append("sdk=").append(Build.VERSION.SDK_INT);
		webView.loadUrl(sb.toString());
		// A height of 0 with weight 1 makes the WebView take all the vertical space left in the
		// vertical layout.
		mainLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
		// onDone fires as soon as loading has been requested, not when the page has finished; a
		// null holder skips the call.
		final MoreCallback c = MoreHolder.callback;
		if (c != null)
		{
			c.onDone();
		}
	}

	/**
	 * 获取设备中所有游戏的包名，并用;分隔
	 * 
	 * @return 所有游戏的包名，并用;分隔
	 */
	private String getGamePackageList()
	{
		final List<PackageInfo> installedPackages = getPackageManager().getInstalledPackages(0);
		final ArrayList<String> pkgArray = new ArrayList<String>(10);
		for (int i = 0; i < installedPackages.size(); i++)
		{
			final PackageInfo info = installedPackages.get(i);
			if (isGamePackage(info.packageName))
			{
				pkgArray.add(info.packageName);
			}
		}
		return StringUtil.join(";", pkgArray);
	}

	/**
	 * 判断此软件是否为游戏 只有这些开发者包名前缀下的软件才被判断为游戏
	 * 
	 * @param packageName 要判断的package名称
	 * @return true 如果包名以其中一个开发者前缀开头
	 */
	private static boolean isGamePackage(final String packageName)
	{
		boolean res = false;
		// The loop does not stop at the first hit, so the result is true when any prefix matches;
		// an empty prefix array gives false.
		for (int i = 0; i < PackagePrefixes.GAMES.length; i++)
		{
			if (packageName.startsWith(PackagePrefixes.GAMES[i]))
			{
				res = true;
			}
		}
		return res;
	}
}
