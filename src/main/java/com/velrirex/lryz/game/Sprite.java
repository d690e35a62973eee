/*
 * Abstract animated entity that adds a level with a scaled copy, a frame counter, a speed, start
 * and pause times, and a Movable that drives motion. Subclasses supply draw and update.
 * delayMovement, isMovementDone and reset all go through the movement, so setMovement must come
 * first.
 */
package com.velrirex.lryz.game;

import android.content.res.Resources;
import android.graphics.Canvas;

public abstract class Sprite extends Entity {
    protected int scaledLevel;
    protected int level;
    protected int frameCount;
    protected int speed;
    protected Movable movement;
    protected long startTime;
    protected boolean paused;
    protected boolean finished;
    protected int stage;
    protected long elapsed;
    protected long pauseTime;

    public Sprite(Resources resources) {
        super(resources);

        this.frameCount = 0;
        this.stage = 0;
    }

    public final void incrementFrame() {
        this.frameCount += 1;
    }

    public final void setLevel(int level) {
        // scaledLevel is always ten times level, so setLevel(3) gives 30.
        this.level = level;
        this.scaledLevel = (level * 10);
    }

	public abstract void draw(Canvas canvas);

    public final void delayMovement(long delay) {
        // Requires setMovement to have been called first, or this throws a NullPointerException.
        this.movement.setDelay(delay);
    }

    public final void setMovement(Movable movement) {
        this.movement = movement;
    }

	public abstract void update();

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public final int getScaledLevel() {
        return this.scaledLevel;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getFrameCount() {
        return this.frameCount;
    }

    public final long getPauseTime() {
        return this.pauseTime;
    }

    /**
     * Also needs a movement set; a sprite without one throws here.
     */
    public final boolean isMovementDone() {
        return this.movement.isFinished();
    }

    public final boolean isPaused() {
        return this.paused;
    }

    /**
     * Records wall-clock milliseconds.
     */
    public final void markStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Also needs a movement set. It clears the elapsed time and stage, stops the movement and
     * leaves the sprite paused.
     */
    public final void reset() {
        this.elapsed = 0L;
        this.stage = 0;
        this.movement.stop();
        this.paused = true;
    }

    /**
     * Unlike reset, the movement keeps running and paused is left as it was.
     */
    public final void finish() {
        this.stage = 0;
        this.finished = true;
    }
}
