/*
 * Draws a row of life icons from x = 25, y = 10, one per count. Each icon sits right of the
 * previous one by the icon bitmap's width: with width 20 and count 3, the icons sit at x 25, 45
 * and 65. draw resets x on every call, so repeated draws do not drift, and a count of 0 draws
 * nothing.
 */
package com.velrirex.lryz.game;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.velrirex.dao.DrawableCache;
import com.velrirex.dao.R;

public final class LifeBar extends Entity {
	private int count;
	private BitmapDrawable icon = DrawableCache.loadDrawable(resources, R.drawable.life);

	public LifeBar(Resources resources) {
		super(resources);
		
		width = icon.getBitmap().getWidth();
		height = icon.getBitmap().getHeight();
		
		x = 25;
		y = 10;
	}
	
	public static void preload() {}

	public final void setCount(int count) {
		this.count = count;
	}

	// draws one icon per remaining life, left to right
	public final void draw(Canvas canvas) {
		x = 25;
		for (int i = 0; i < count; i++) {
			updateBounds();
			
			icon.setBounds(bounds);
			icon.draw(canvas);
			
			x += icon.getBitmap().getWidth();
		}
	}

	@Override
	public final void init() {
	}
}
