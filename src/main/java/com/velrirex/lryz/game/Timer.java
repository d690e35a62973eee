package com.velrirex.lryz.game;

/**
 * Value holder; level starts at 0 and enabled at true, and no method shown changes enabled or
 * locked.
 */
final public class Timer {
	private double baseValue;
	private double scale;
	private long durationMs;
	private boolean enabled;
	private boolean locked;
	private int level;

	public Timer(double baseValue, double scale, long durationMs) {
		this.baseValue = baseValue;
		this.scale = scale;
		this.durationMs = durationMs;
		this.level = 0;
		this.enabled = true;
		this.locked = false;
	}

	public final long getDuration() {
		return durationMs;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final double getBaseValue() {
		return baseValue;
	}

	public final double getScale() {
		return scale;
	}

	public final int getLevel() {
		return level;
	}

	public final void setDurationMs(long durationMs) {
		this.durationMs = durationMs;
	}
}
