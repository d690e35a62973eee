/*
 * Hook that MoreActivity calls once its page load has been started; it is set through MoreHolder.
 */
package com.velrirex.lryz.api.promptclient.more;

import java.io.Serializable;

/**
 * 更多游戏页面打开之后的回调
 */
public interface MoreCallback extends Serializable
{
	void onDone();
}
