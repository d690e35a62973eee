/*
 * Holds a game's title and the asset path of its icon for screen headers.
 */
package com.velrirex.lryz.api.scoreclient.ui;

public final class GameInfo {
	String title;
	String iconPath;
}
