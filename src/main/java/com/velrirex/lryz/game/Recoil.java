/*
 * Four fixed recoil presets, each a kick amount and a string resource id for its description; the
 * private constructor keeps these the only instances. Kick falls from 12 for LARGE to 0 for NONE,
 * and each Gun holds one.
 */
package com.velrirex.lryz.game;

import com.velrirex.dao.R;

final public class Recoil {
	private int kick;
	private int descRes;

	public static final Recoil LARGE;
	public static final Recoil MEDIUM;
	public static final Recoil SMALL;
	public static final Recoil NONE;

	private static final Recoil[] VALUES;

	static {
		LARGE = new Recoil(12, R.string.desc_gunkick_large);
		MEDIUM = new Recoil(8, R.string.desc_gunkick_midium);
		SMALL = new Recoil(5, R.string.desc_gunkick_min);
		NONE = new Recoil(0, R.string.desc_gunkick_no);
		
		VALUES = new Recoil[]{LARGE, MEDIUM, SMALL, NONE};
	}

	private Recoil(int kick, int descRes) {
		this.descRes = descRes;
		this.kick = kick;
	}

	public final int getKick() {
		return kick;
	}
}
