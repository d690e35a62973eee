/*
 * The constructor is private, so CURRENT is the only instance, and VALUES holds just it.
 */
package com.velrirex.lryz.api.promptclient.model;

/**
 * 推荐提示的状态
 */
public final class PromptState
{
	// 当前的提示状态
	public static final PromptState CURRENT = new PromptState();
	private static final PromptState[] VALUES = new PromptState[] { CURRENT };

	private PromptState()
	{
	}
}
