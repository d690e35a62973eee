/*
 * Static random helpers sharing one java.util.Random.
 */
package com.velrirex.lryz.game;

import java.util.Random;

final public class RandomUtil {
	private static Random random = new Random();

	// draws in [0, maxExclusive) until the value is at least minInclusive
	public static double randomDouble(double minInclusive, double maxExclusive) {
		// The loop ends only if maxExclusive is positive and above minInclusive.
		while (true) {
			double value = random.nextDouble() * maxExclusive;
			if (value >= minInclusive) {
				return value;
			}
		}
	}

	public static int randomInt(int bound) {
		return random.nextInt(bound);
	}
	
	public static int randomIntRange(int minInclusive, int maxExclusive) {
		// maxExclusive must exceed minInclusive, or nextInt throws IllegalArgumentException.
		return minInclusive + random.nextInt(maxExclusive - minInclusive);
	}
}
