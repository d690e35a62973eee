/*
 * Click handler for the download button. It opens the prompt's link with ACTION_VIEW, so the
 * system picks the app for that URI, then finishes the dialog. PromptScheduler shows the dialog
 * only when link is non-empty.
 */
package com.velrirex.lryz.api.promptclient.prompt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 点击“推荐下载”按钮的侦听器
 */
final class OpenLinkListener implements View.OnClickListener
{
	final RecommendActivity activity;
	private final PromptInfo info;

	OpenLinkListener(final RecommendActivity activity, final PromptInfo info)
	{
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onClick(final View v)
	{
		Uri uri = Uri.parse(info.link);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
		activity.finish();
	}
}
