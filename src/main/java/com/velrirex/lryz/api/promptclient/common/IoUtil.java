/*
 * Closes an input stream and drops any exception the close throws.
 */
package com.velrirex.lryz.api.promptclient.common;

import java.io.InputStream;

/**
 * 输入输出工具
 */
public final class IoUtil
{
	/**
	 * 关闭流，忽略关闭时的异常
	 */
	public static void closeQuietly(final InputStream in)
	{
		try
		{
			// A null stream also lands in the catch, so it is ignored too.
			in.close();
		}
		catch (final Exception e)
		{
			// 忽略关闭失败
		}
	}
}
