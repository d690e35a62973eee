/*
 * Click handler for the recommendation dialog's cancel button. It only finishes the
 * RecommendActivity it was built with and stores nothing.
 */
package com.velrirex.lryz.api.promptclient.prompt;

import android.view.View;

/**
 * 点击“取消”按钮的侦听器
 */
final class CloseListener implements View.OnClickListener
{
	final RecommendActivity activity;

	CloseListener(final RecommendActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		activity.finish();
	}
}
