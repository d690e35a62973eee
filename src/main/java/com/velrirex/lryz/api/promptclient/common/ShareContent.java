/*
 * Fixed set of share texts, each holding one Android string resource id; the constructor is
 * private, so these five constants are the only instances.
 */
package com.velrirex.lryz.api.promptclient.common;

import com.velrirex.dao.R;

/**
 * 分享时要显示的文本内容
 */
public final class ShareContent
{
	/**
	 * The constants differ only in which string resource they point at.
	 */
	public final static ShareContent CONTENT = new ShareContent(R.string.share_content);
	public final static ShareContent SCORE = new ShareContent(R.string.share_content_score);
	public final static ShareContent SCORE_MODE = new ShareContent(R.string.share_content_score_mode);
	public final static ShareContent LEVEL = new ShareContent(R.string.share_content_level);
	public final static ShareContent LEVEL_MODE = new ShareContent(R.string.share_content_level_mode);
	private static final ShareContent[] VALUES = new ShareContent[] {CONTENT, SCORE, SCORE_MODE, LEVEL, LEVEL_MODE};
	
	private int resId;
	
	private ShareContent(final int resId)
	{
		this.resId = resId;
	}
	
}
