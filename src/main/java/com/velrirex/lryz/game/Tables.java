/*
 * Fixed lookup arrays listing the three difficulty stages and the five gun themes in order.
 */
package com.velrirex.lryz.game;

public final class Tables {
	public static final Difficulty[] stages = { Difficulty.EASY, Difficulty.MEDIUM, Difficulty.HARD };
	public static final Gun[] themes = { Gun.GUN_1, Gun.GUN_2, Gun.GUN_3, Gun.GUN_4, Gun.GUN_5 };
}
