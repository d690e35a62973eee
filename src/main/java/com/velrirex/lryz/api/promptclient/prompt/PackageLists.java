/*
 * Holder for the two semicolon-joined package name strings that FetchThread fills and then reads
 * back.
 */
package com.velrirex.lryz.api.promptclient.prompt;

/**
 * 封装了两个参数：本机已安装的游戏包名列表以及已卸载的游戏包名列表
 */
final class PackageLists
{
	String installedPackages;
	String uninstalledPackages;
}
