package com.velrirex.dao;

/**
 * Holds static scores shared across the process.
 */
public final class GameState {
	public static int highScore = 0;
	public static int bestScore = 0;
}
