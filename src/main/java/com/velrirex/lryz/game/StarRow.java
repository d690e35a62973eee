/*
 * Draws a row of images near the top of the game area and holds a Gauge. attachGauge centres the
 * row on x 240 using the gauge maximum times the current image width. drawStars swaps the drawable
 * to the star image and draws two copies side by side, so reloadBullet is needed to get the bullet
 * image back.
 */
package com.velrirex.lryz.game;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.velrirex.dao.DrawableCache;
import com.velrirex.dao.R;

public final class StarRow extends Entity {
	
    private BitmapDrawable drawable;

    private Gauge gauge;

    public StarRow(Resources resources) {
        super(resources);

        this.drawable = DrawableCache.loadDrawable(this.resources, R.drawable.bullet);
    }

	@Override
	public final void init() {
		// do nothing
	}

    public final void reloadBullet() {
        this.drawable = DrawableCache.loadDrawable(this.resources, R.drawable.bullet);
    }

    public final void drawStars(Canvas canvas) {
        this.x = 225;

        this.drawable = DrawableCache.loadDrawable(this.resources, R.drawable.star);

        // Width and height are read from the bitmap on each pass so the bounds match it; x then
        // moves right by one image width.
        for (int i = 0; i < 2; i++) {
            this.width = this.drawable.getBitmap().getWidth();
            this.height = this.drawable.getBitmap().getHeight();

            updateBounds();

            this.drawable.setBounds(this.bounds);
            this.drawable.draw(canvas);

            this.x += this.drawable.getBitmap().getWidth();
        }
    }

    public final void attachGauge(Gauge gauge) {
        this.gauge = gauge;

        // Max 6 with a 20px image gives x = 240 - 60 = 180; the width comes from whatever drawable
        // is loaded at the time.
        this.x = (240 - this.gauge.getMax() * this.drawable.getBitmap().getWidth() / 2);
        this.y = 10;
    }

    public final Gauge getGauge() {
        return this.gauge;
    }
}
