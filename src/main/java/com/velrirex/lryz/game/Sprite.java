package com.velrirex.lryz.game;

import android.content.res.Resources;
import android.graphics.Canvas;

public abstract class Sprite extends Entity {
    protected int scaledLevel;
    protected int level;
    protected int frameCount;
    protected int speed;
    protected Movable timer;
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
        this.level = level;
        // scaledLevel is always ten times level, e.g. level 3 gives 30; set both only through this
        // method so they stay in step.
        this.scaledLevel = (level * 10);
    }

	public abstract void draw(Canvas canvas);

    public final void updateTimer(long delay) {
        // Requires setTimer to have been called first, or this throws a NullPointerException.
        this.timer.setDelay(delay);
    }

    public final void setTimer(Movable timer) {
        this.timer = timer;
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
     * Also needs a timer set; a sprite without one throws here.
     */
    public final boolean isTimerDone() {
        return this.timer.isFinished();
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final void markStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Leaves the sprite paused with elapsed time and stage cleared; finished is not touched, so a
     * finished sprite stays finished.
     */
    public final void reset() {
        this.elapsed = 0L;
        this.stage = 0;
        this.timer.stop();
        this.paused = true;
    }

    /**
     * Unlike reset, the timer keeps running and paused is left as it was.
     */
    public final void finish() {
        this.stage = 0;
        this.finished = true;
    }
}
