/*
 * Loads five leaf bitmaps when constructed and draws them in turn at (x, y), each at its own size.
 * Each frame is shown for three draw calls, so a full cycle takes fifteen calls. The time value is
 * only stored and returned; draw does not read it.
 */
package com.velrirex.dao;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class LeafAnimator {
	private long time;
	private Bitmap[] frames;
	private int frameIndex;
	private int tickCount;
	private int x;
	private int y;
	
	/**
	 * Every bitmap must decode, because draw reads the width and height of the current frame.
	 */
	public LeafAnimator(Resources res) {
		super();
		this.x = 0;
		this.y = 0;
		this.frames = new Bitmap[5];
		this.frameIndex = 0;
		this.time = 0L;
		this.tickCount = 0;
		this.frames[0] = BitmapFactory.decodeResource(res, R.drawable.leaf);
		this.frames[1] = BitmapFactory.decodeResource(res, R.drawable.leaf1);
		this.frames[2] = BitmapFactory.decodeResource(res, R.drawable.leaf2);
		this.frames[3] = BitmapFactory.decodeResource(res, R.drawable.leaf3);
		this.frames[4] = BitmapFactory.decodeResource(res, R.drawable.leaf4);
	}
	
	public final int getX() {
		return this.x;
	}
	
	public final void setX(int x) {
		this.x = x;
	}
	
	public final void setTime(long time) {
		this.time = time;
	}
	
	public final void draw(Canvas canvas) {
		++tickCount;
		// The index reaches 5 after the last frame's third draw and wraps back to 0 here on the
		// next call.
		if (this.frameIndex > 4) this.frameIndex = 0;
		Rect src = new Rect(0, 0, this.frames[this.frameIndex].getWidth(), this.frames[this.frameIndex].getHeight());
		Rect dest = new Rect(this.x, this.y, this.x + this.frames[this.frameIndex].getWidth(), this.y + this.frames[this.frameIndex].getHeight());
		canvas.drawBitmap(this.frames[this.frameIndex], src, dest, null);
		// advance to the next frame every third draw
		if (tickCount >= 3) {
			++this.frameIndex;
			tickCount = 0;
		}
	}
	
	public final int getY() {
		return this.y;
	}
	
	public final void setY(int y) {
		this.y = y;
	}
	
	public final long getTime() {
		return this.time;
	}
}
