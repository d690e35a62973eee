/*
 * Base state for on-screen objects: a position, a size that defaults to 70 wide by 60 high, a time
 * stamp, active and visible flags, and the Resources used to load images. Subclasses set x, y,
 * width and height, then call updateBounds to derive the bounds rectangle and its centre; the
 * setters do not refresh bounds.
 */
package com.velrirex.lryz.game;

import android.content.res.Resources;
import android.graphics.Rect;

public abstract class Entity implements Cloneable {
    protected Rect bounds = new Rect(0, 0, 0, 0);

    protected Rect hitBox = new Rect(0, 0, 0, 0);

    protected Rect startBounds = new Rect(0, 0, 0, 0);

    protected int height;
    protected int width;
    protected long time;
    protected int x, y;
    protected boolean active;
    protected boolean visible;
    protected Resources resources;
    protected int centerX, centerY;
	
	public Entity(Resources resources) {
		this.height = 60;
        this.width = 70;

        this.resources = resources;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final Rect getHitBox() {
        return this.hitBox;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getY() {
        return this.y;
    }

    public final boolean isActive() {
        return this.active;
    }

	public abstract void init();

    /**
     * Non-final so subclasses may extend it. For example, x 10 and y 20 with the default size give
     * bounds (10, 20, 80, 80) and centre (45, 50).
     */
    public void updateBounds() {
        this.bounds.set(this.x, this.y, this.x + this.width, this.y + this.height);

        this.centerX = this.bounds.centerX();
        this.centerY = this.bounds.centerY();
    }

    public final void activate() {
        this.active = true;
    }

    public final long getTime() {
        return this.time;
    }

    public final boolean isVisible() {
        return this.visible;
    }
	
}
