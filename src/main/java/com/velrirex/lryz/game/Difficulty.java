/*
 * Defines three fixed difficulty presets, each bundling an index, a base speed, a stage limit and
 * a multiplier; the private constructor keeps these the only instances. FlyingTarget.reset reads
 * the multiplier for its speed bonus, so HARD's 3.0 gives a bonus of 1.5 at level 5.
 */
package com.velrirex.lryz.game;

final public class Difficulty {
	private final int level;
	private final double baseSpeed;
	private final double stageLimit;
	private final double multiplier;

	public static final Difficulty EASY;
	public static final Difficulty MEDIUM;
	public static final Difficulty HARD;

	private static final Difficulty[] VALUES;

	static {
		EASY = new Difficulty(0, 2.0, 3.0, 4.0);
		MEDIUM = new Difficulty(1, 4.5, 5.5, 4.0);
		HARD = new Difficulty(2, 6.0, 7.0, 3.0);
		
		VALUES = new Difficulty[]{EASY, MEDIUM, HARD};
	}

	private Difficulty(int level, double baseSpeed, double stageLimit, double multiplier) {
		this.level = level;
		this.baseSpeed = baseSpeed;
		this.stageLimit = stageLimit;
		this.multiplier = multiplier;
	}

	public final double getStageLimit() {
		return stageLimit;
	}

	public final double getBaseSpeed() {
		return baseSpeed;
	}

	public final double getMultiplier() {
		return multiplier;
	}
}
