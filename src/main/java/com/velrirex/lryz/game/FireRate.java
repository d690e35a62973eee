/*
 * Four fixed fire-rate presets holding an interval, from 750 for SLOWEST down to 0 for FASTEST;
 * the private constructor keeps these the only instances, and each Gun holds one.
 */
package com.velrirex.lryz.game;

final public class FireRate {
	private int interval;

	public static final FireRate SLOWEST;
	public static final FireRate SLOW;
	public static final FireRate FAST;
	public static final FireRate FASTEST;

	private static final FireRate[] VALUES;

	static {
		SLOWEST = new FireRate(750);
		SLOW = new FireRate(500);
		FAST = new FireRate(250);
		FASTEST = new FireRate(0);
		
		VALUES = new FireRate[]{SLOWEST, SLOW, FAST, FASTEST};
	}

	private FireRate(int interval) {
		this.interval = interval;
	}

	public final int getInterval() {
		return interval;
	}
}
