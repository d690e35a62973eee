/*
 * Three fixed sight presets, each with a name string id, an image id and a range of 11, 6 or 1.
 * The private constructor keeps these the only instances, and each Gun holds one.
 */
package com.velrirex.lryz.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velrirex.dao.R;

final public class Sight {
	private final int nameRes;
	private Bitmap bitmap;
	private final int imageRes;
	private final int range;

	private Sight(int nameRes, int imageRes, int range) {
		this.nameRes = nameRes;
		this.imageRes = imageRes;
		this.range = range;
	}

	public static final Sight LARGE;
	public static final Sight MEDIUM;
	public static final Sight SMALL;

	private static final Sight[] VALUES;

	static {
		LARGE = new Sight(R.string.desc_gunsight_large, R.drawable.gunsight_large, 11);
		MEDIUM = new Sight(R.string.desc_gunsight_medium, R.drawable.gunsight_medium, 6);
		SMALL = new Sight(R.string.desc_gunsight_small, R.drawable.gunsight_min, 1);
		
		VALUES = new Sight[]{LARGE, MEDIUM, SMALL};
	}

	public int getRange() {
		return range;
	}

	public final Bitmap loadBitmap(Resources resources) {
		// The image is decoded on the first call and cached on the preset, so later calls return
		// that bitmap whatever Resources they pass.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(resources, imageRes);
		}
		return bitmap;
	}
}
