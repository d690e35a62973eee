/*
 * Caches bitmap drawables by resource id in two static maps that are never cleared: drawables as
 * loaded, and horizontally mirrored copies. Every caller asking for the same id gets the same
 * object back.
 */
package com.velrirex.dao;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

public final class DrawableCache {
	private static Map drawableCache = new HashMap();
	private static Map mirroredCache = new HashMap();
	public static BitmapDrawable loadDrawable(Resources res, int resId) {
		BitmapDrawable cached = (BitmapDrawable)drawableCache.get(resId);
		// Only a miss reaches Resources; the cast requires the resource to decode to a
		// BitmapDrawable.
		if(cached == null){
			cached = (BitmapDrawable)res.getDrawable(resId);
			drawableCache.put(resId, cached);
		}
		return cached;
	}
	public static BitmapDrawable loadMirroredDrawable(Resources res, int resId) {
		BitmapDrawable mirrored = (BitmapDrawable)mirroredCache.get(resId);
		if(mirrored == null){
			// Scaling x by -1 flips the image left to right; the source comes through
			// loadDrawable, so mirroring a resource also caches its plain form.
			Matrix matrix = new Matrix();
			matrix.setScale(-1.0F, 1.0F);
			Bitmap src = loadDrawable(res, resId).getBitmap();
			Bitmap flipped = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
			mirrored = new BitmapDrawable(flipped);
			mirroredCache.put(resId, mirrored);
		}
		return mirrored;
	}
}
