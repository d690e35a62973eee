/*
 * Moves a target across a 480 by 240 field: horizontally in whole 50 ms steps between chosen
 * turning points, and vertically by bobbing around its starting height. reset must run first to
 * pick the side, height, speed and travel budget from the Difficulty and Dimension. move then
 * advances the target and calls bounceOffWall whenever it reaches or passes targetX. Once flying,
 * timeLeft is spent as pixels travelled; when little remains the turns steer the target past an
 * edge, and move marks it finished there.
 */
package com.velrirex.lryz.game;

public final class FlyingTarget implements Movable {
	private double startX;
	private double targetX;
	
	private double posX;
	private double posY;

	/**
	 * A travel budget in pixels: reset sets it to speed * 100, and move subtracts abs(speed) *
	 * steps while flying.
	 */
	private double timeLeft;
	private double anchorY;

	private double velocity;
	private double maxSpeed;
	private double friction;
	private double speed;

	private boolean flying;
	private boolean finished;

	private int width;
	private int height;

	private double speedMin;
	private double speedMax;

	private Difficulty difficulty;
	private Dimension dimension;

	private long lastTime = 0;
	private long pendingDelay = 0;

	public FlyingTarget(int width, int height, double speedMin, double speedMax,
			Dimension dimension, Difficulty difficulty) {
		this.width = width;
		this.height = height;
		this.speedMin = speedMin;
		this.speedMax = speedMax;
		this.difficulty = difficulty;
		this.dimension = dimension;
	}

	// picks the next horizontal direction and turning point
	private void bounceOffWall() {
		// Before flight, or while more than 480 pixels of budget remain, the target crosses to the
		// far inner edge.
		if (!flying || timeLeft > 480.0) {
			if (posX >= 240.0) {
				speed = -Math.abs(speed);
				targetX = width / 2;
			} else {
				speed = Math.abs(speed);
				targetX = 480 - width / 2;
			}
		} else if (timeLeft <= 480.0) {
			// Low budget steers toward an exit. With posX 100 and timeLeft 300, neither 20 pixel
			// window matches, so it turns right toward 200; after those 100 pixels, timeLeft is
			// about 200, which matches posX, so it heads past the left edge.
			if (Math.abs(timeLeft - posX) < 20.0) {
				speed = -Math.abs(speed);
				targetX = -width / 2;
			} else if (Math.abs(480.0 - timeLeft - posX) < 20.0) {
				speed = Math.abs(speed);
				targetX = width / 2 + 480;
			} else if (timeLeft > posX) {
				speed = Math.abs(speed);
				targetX = posX + (timeLeft - posX) / 2.0;
			} else {
				speed = -Math.abs(speed);
				targetX = posX - (timeLeft + posX - 480.0) / 2.0;
			}
		}
		startX = posX;
		// Zeroing lastTime makes the next move treat its delta as 0.
		lastTime = 0;
	}

	@Override
	public final long setDelay(long delay) {
		// Always returns 0. The delay is taken off the next nonzero delta and is discarded if that
		// delta is 0.
		pendingDelay = delay;
		return 0;
	}

	@Override
	public final void move() {
		double startX = posX;
		double targetX = this.targetX;
		
		long delta;
		
		// When lastTime is 0, the call only stamps the clock. Later calls truncate the step count,
		// so 130 ms gives 2 steps, and the leftover 30 ms is lost because lastTime moves to now.
		if (lastTime == 0) {
			lastTime = System.currentTimeMillis();
			delta = 0;
		} else {
			long now = System.currentTimeMillis();
			delta = now - lastTime;
			lastTime = now;
		}

		if (pendingDelay > 0) {
			if (delta > 0) {
				delta -= pendingDelay;
			}
			pendingDelay = 0;
		}

		// movement advances in whole 50 ms steps
		double steps = Math.floor(delta / 50L);
		
		// Finishing needs the budget nearly spent and the position at or beyond targetX in the
		// direction of travel.
		if (timeLeft <= 0.1) {
			if (speed < 0 && posX <= this.targetX) {
				finished = true;
			}
			if (speed > 0 && posX >= this.targetX) {
				finished = true;
			}
		}
		
		if (!finished) {
			if (speed < 0) {
				// If the position is already past the target, it snaps to the target and turns.
				// This is how reset's off-field starts jump to the near inner edge on the first
				// call.
				if (startX < targetX) {
					posX = this.targetX;
					bounceOffWall();
				} else {
					posX += speed * steps;
					if (flying) {
						timeLeft -= steps * Math.abs(speed);
					}
				}
			} else if (speed > 0) {
				if (posX > this.targetX) {
					posX = this.targetX;
					bounceOffWall();
				} else {
					posX += speed * steps;
					if (flying) {
						timeLeft -= steps * Math.abs(speed);
					}
				}
			} else {
				// After stop() the speed is 0, so there is no horizontal change and no turn.
				posX += speed * steps;
			}
			
			// Vertical motion changes once per call, not per step. Velocity is set to +friction in
			// the top band and -friction in the bottom band; elsewhere it accelerates toward
			// anchorY and is clamped to plus or minus maxSpeed.
			if (posY <= height / 2) {
				velocity = 0;
				velocity += friction;
				velocity = Math.min(velocity, maxSpeed);
			} else if (posY >= 240 - height / 2) {
				velocity = 0;
				velocity -= friction;
				velocity = Math.max(velocity, -maxSpeed);
			} else {
				if (posY > anchorY) {
					velocity -= friction;
					velocity = Math.max(velocity, -maxSpeed);
				} else {
					velocity += friction;
					velocity = Math.min(velocity, maxSpeed);
				}
			}
			
			posY += velocity;
		}
	}

	@Override
	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public final void setFinished(boolean finished) {
		this.finished = finished;
	}

	@Override
	public final int getX() {
		// The cast truncates toward zero, so -10.7 becomes -10.
		return (int) posX;
	}

	@Override
	public final double getSpeed() {
		return speed;
	}

	@Override
	public final int getY() {
		return (int) posY;
	}

	public final void reset() {
		// height must be below 240, or randomIntRange gets an empty range.
		posY = RandomUtil.randomIntRange(height / 2, 240 - height / 2);
		
		// 49 of the 100 possible values start the target on the left.
		if (RandomUtil.randomInt(100) > 50) {
			posX = -width;
		} else {
			posX = 480.0;
		}
		
		// Gives a value from 4.2 to 6.1.
		maxSpeed = 4.2 + RandomUtil.randomInt(20) / 10.0f;
		
		int level = dimension.getWidth();
		if (level <= 10) {
			// Level 1 gives 0.1 and level 10 about 0.145; above level 10 it is 0.15.
			friction = 0.05f * (float)(level - 1) / 10.0f + 0.1;
		} else {
			friction = 0.05f + 0.1;
		}
		
		double baseSpeed = dimension.getHeight() / 10.0f;
		level = dimension.getWidth();
		double multiplier = difficulty.getMultiplier();
		
		double bonus;
		if (level <= 10) {
			// With multiplier 4.0, level 5 gives 2.0 and level 14 gives 4.0 + 1.0 = 5.0.
			bonus = multiplier * (level / 10.0f);
		} else {
			bonus = multiplier + (level - 10) / 4.0f;
		}
		
		speed = baseSpeed + RandomUtil.randomDouble(speedMin, speedMax) + bonus;
		
		// The distance covered in 5 seconds of 50 ms steps: speed 6 gives 600 pixels.
		timeLeft = speed * 5.0 * 1000 / 50;
		
		// Each start heads for the inner edge on its own side, from where it bounces inward.
		if (posX < 240) {
			speed = -speed;
			targetX = width / 2;
		} else {
			targetX = 480 - width / 2;
		}
		
		startX = posX;
		anchorY = posY;
		velocity = maxSpeed;
	}

	@Override
	public final boolean isFinished() {
		return finished;
	}

	@Override
	public final boolean isFlying() {
		return flying;
	}

	@Override
	public final void startFlying() {
		flying = true;
	}

	@Override
	public final void stop() {
		speed = 0.0;
	}
}
