/*
 * On each call, decides whether to show the rate dialog. Once its 24-hour gate passes, it also
 * decides whether to fetch a recommendation and whether to show it.
 */
package com.velrirex.lryz.api.promptclient.prompt;

import android.content.Context;
import android.content.Intent;

import com.velrirex.lryz.api.promptclient.common.StringUtil;

/**
 * 调度推荐游戏对话框的显示时间
 */
public final class PromptScheduler
{
	private static long lastShown = 0L;

	/**
	 * 更新推荐游戏的信息并且如果需要显示时将其显示
	 * @param context 上下文
	 */
	public static void schedule(final Context context)
	{
		final long displayInterval = 86400000L;
		final long currentTime = System.currentTimeMillis();
		long lastRate = 0;

		// 评分对话框
		lastRate = RateStore.getLastRate(context);
		if (lastRate == 0)
		{
			// First run: stores a time 23 hours back, so the rate dialog first appears about an
			// hour later. The local lastRate stays 0, so the block below runs on this call.
			RateStore.saveLastRate(context, currentTime - displayInterval + 3600000);
		}
		else if (!RateStore.isRateClicked(context) && currentTime - lastRate >= displayInterval)
		{
			context.startActivity(new Intent(context, RateActivity.class));
			RateStore.saveLastRate(context, currentTime);
		}
		// Uses the value read before any save. Once rate_clicked is true, last_rate stops moving,
		// so this check passes on every call from then on.
		if (currentTime - lastRate >= displayInterval)
		{
			// 判断是否需要更新推荐游戏的信息
			PromptChecker.maybeFetchPrompt(context);
			// 记录本机已下载的游戏信息
			InstallRecord.recordInstall(context);

			long now = System.currentTimeMillis();
			// lastShown is static, so dialogs are at least 10 minutes (600000 ms) apart within one
			// process. It starts at 0, so the first check passes.
			if (now - lastShown >= 600000L)
			{
				final PromptInfo info = PromptStore.loadPrompt(context);
				if (info.showCount <= 0 && !StringUtil.isEmpty(info.title) && !StringUtil.isEmpty(info.description)
						&& !StringUtil.isEmpty(info.link) && !StringUtil.isEmpty(info.iconUrl))
				{
					
					// 显示推荐窗口
					context.startActivity(new Intent(context, RecommendActivity.class));
					// 把最后的显示时间设置为现在
					lastShown = now;

					// 已经显示过一次了，不再显示了
					info.showCount++;
					PromptStore.savePrompt(context, info);
				}
			}
		}
	}
}
