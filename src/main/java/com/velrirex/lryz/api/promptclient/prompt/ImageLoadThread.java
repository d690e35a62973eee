/*
 * Background thread that fetches the prompt's icon through RecommendActivity.downloadIcon, which
 * keeps the network call off the UI thread; the ImageView is updated later through ImageSetter.
 */
package com.velrirex.lryz.api.promptclient.prompt;

import android.widget.ImageView;

/**
 * 异步下载推荐图片
 */
final class ImageLoadThread extends Thread
{
	final RecommendActivity activity;
	private final PromptInfo info;
	private final ImageView imageView;

	ImageLoadThread(final RecommendActivity activity, final PromptInfo info, final ImageView imageView)
	{
		this.activity = activity;

		this.info = info;
		this.imageView = imageView;
	}

	@Override
	public final void run()
	{
		RecommendActivity.downloadIcon(info.iconUrl, imageView);
	}
}
