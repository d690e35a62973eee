/*
 * Draws the two full-screen background layers. Both bitmaps are loaded through DrawableCache when
 * the object is built, and each draw method stretches its whole bitmap onto a 480 by 320 area at
 * the origin, in whatever order the caller chooses.
 */
package com.velrirex.lryz.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.velrirex.dao.DrawableCache;
import com.velrirex.dao.R;

public final class Background extends Entity {
	private static final int[] backgroundIds = { R.drawable.beijing, R.drawable.beijing1 };
	private Paint paint;
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;

	public Background(Resources resources) {
		super(resources);
		paint = new Paint();
		
        // Loaded once here, so the draw methods do no resource loading.
        firstBitmap = DrawableCache.loadDrawable(resources, backgroundIds[0]).getBitmap();

        secondBitmap = DrawableCache.loadDrawable(resources, backgroundIds[1]).getBitmap();
    }

	public static void preload() {
		// do nothing
    }

	@Override
	public final void init() {
		// do nothing
	}

	public final void drawSecondLayer(Canvas canvas) {
        int width = secondBitmap.getWidth();
        int height = secondBitmap.getHeight();

        // src covers the whole bitmap and dst is fixed at 480x320, so a bitmap of any size is
        // scaled to fill the area.
        Rect src = new Rect (0, 0, width, height);
        Rect dst = new Rect (0, 0, 480, 320);

		canvas.drawBitmap(secondBitmap, src, dst, paint);
    }
    
    public final void drawFirstLayer(Canvas canvas) {
    	int width = firstBitmap.getWidth();
        int height = firstBitmap.getHeight();
        
        Rect src = new Rect (0, 0, width, height);
        Rect dst = new Rect (0, 0, 480, 320);
        
        canvas.drawBitmap(firstBitmap, src, dst, paint);
	}
}
