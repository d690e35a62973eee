/*
 * Static slot for the MoreCallback that MoreActivity.onCreate reads; leave it null when no
 * callback is wanted.
 */
package com.velrirex.lryz.api.promptclient.more;

/**
 * 保存MoreCallback对象
 */
public final class MoreHolder
{
	public static MoreCallback callback;
}
