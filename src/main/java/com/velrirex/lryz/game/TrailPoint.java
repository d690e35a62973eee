package com.velrirex.lryz.game;

/**
 * One point of a blade trail: where it is, when its frame last changed, and which frame it
 * shows; frame starts at 0 and enabled at true, and no method changes enabled or locked.
 */
final public class TrailPoint {
	private double x;
	private double y;
	/**
	 * time is set at construction and moved only by setTime.
	 */
	private long time;
	private boolean enabled;
	private boolean locked;
	private int frame;

	public TrailPoint(double x, double y, long time) {
		this.x = x;
		this.y = y;
		this.time = time;
		this.frame = 0;
		this.enabled = true;
		this.locked = false;
	}

	public final long getTime() {
		return time;
	}

	/**
	 * setFrame does not touch time. The time of the last frame change holds only if the caller
	 * also calls setTime.
	 */
	public final void setFrame(int frame) {
		this.frame = frame;
	}

	public final double getX() {
		return x;
	}

	public final double getY() {
		return y;
	}

	public final int getFrame() {
		return frame;
	}

	public final void setTime(long time) {
		this.time = time;
	}
}
