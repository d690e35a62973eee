/*
 * Small string helpers: joining a list with a separator, and testing a string for null or zero
 * length.
 */
package com.velrirex.lryz.api.promptclient.common;

import java.util.List;

/**
 * 字符串工具
 */
public final class StringUtil
{
	/**
	 * 用分隔符把列表中的元素连接成一个字符串
	 * 
	 * @param separator 分隔符
	 * @param list 要连接的元素
	 * @return 连接后的字符串，列表为空时返回空字符串
	 */
	public static String join(final String separator, final List list)
	{
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++)
		{
			// The separator goes only between elements, so [a, b, c] with "," gives "a,b,c".
			if (i > 0)
			{
				sb.append(separator);
			}
			// Each element is appended in its string form; a null element appends "null".
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	/**
	 * 判断字符串是否为null或长度为0
	 */
	public static boolean isEmpty(final String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * 判断字符串是否不为空
	 */
	public static boolean isNotEmpty(final String s)
	{
		return !isEmpty(s);
	}
}
