package com.velrirex.dao;

/**
 * Mode and gun that a paused game takes up when it resumes; the weapon chooser sets them.
 */
public final class GameState {
	public static int gameMode = 0;
	public static int gunIndex = 0;
}
