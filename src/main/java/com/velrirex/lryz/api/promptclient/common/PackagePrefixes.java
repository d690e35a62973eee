package com.velrirex.lryz.api.promptclient.common;

/**
 * 本工作室游戏的包名前缀
 */
public final class PackagePrefixes
{
	// 以这些前缀开头的软件被视为本工作室的游戏
	public static final String[] GAMES = new String[] { "com.velrirex." };
	// 在云端以前缀的序号代替前缀，如 com.velrirex.dao 对应 0dao
	public static final String[] MAPPED = new String[] { "com.velrirex." };
}
