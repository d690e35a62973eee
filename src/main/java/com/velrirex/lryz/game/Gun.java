/*
 * Builds a catalogue of five fixed weapons once, in the static block. Each bundles a FireRate,
 * Sight and Recoil preset, drawable ids for its menu and in-game images, a price, bullet size,
 * power, bullet speed, an ARGB colour, a tier, a rank, text labels and a list of animation frame
 * ids. The private constructor keeps GUN_1 to GUN_5 the only instances. Rank runs 1 to 5 as the
 * price rises. getFrames hands out the stored array itself, so any write through it changes that
 * weapon for every caller.
 */
package com.velrirex.lryz.game;

import com.velrirex.dao.R;

final public class Gun {
	public final int rank;
	public int getRank() {
		return rank;
	}
	
	private final int typeId;
	/**
	 * GUN_3 and GUN_4 share type 7, so typeId does not single out a weapon; rank does.
	 */
	public int getTypeId() {
		return typeId;
	}

	private final int price;
	public int getPrice() {
		return price;
	}

	private final FireRate fireRate;
	public FireRate getFireRate() {
		return fireRate;
	}

	private final Sight sight;
	public Sight getSight() {
		return sight;
	}

	private final Recoil recoil;
	public Recoil getRecoil() {
		return recoil;
	}

	private final int normalImage;
	public int getNormalImage() {
		return normalImage;
	}

	private final int highlightImage;
	public int getHighlightImage() {
		return highlightImage;
	}

	private final int lockedImage;
	public int getLockedImage() {
		return lockedImage;
	}

	private final int gameImage;
	public int getGameImage() {
		return gameImage;
	}

	private final int bulletSize;
	public int getBulletSize() {
		return bulletSize;
	}
	
	private final int power;
	public int getPower() {
		return power;
	}
	
	private final int bulletSpeed;
	public int getBulletSpeed() {
		return bulletSpeed;
	}

	private final String colorName;
	public String getColorName() {
		return colorName;
	}
	
	private final int color;
	public final int getColor() {
		return color;
	}
	
	private final int[] frames;
	public int[] getFrames() {
		return frames;
	}
	
	private final int tier;
	private String displayName;
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Arguments run typeId, fireRate, sight, recoil, the four image ids, then price, size, power,
	 * speed, color, tier, colorName, rank, frames and displayName. In GUN_1 this maps 0 to price,
	 * 300 to bulletSize, 200 to power and 300 to bulletSpeed.
	 */
	private Gun(int typeId, FireRate fireRate, Sight sight, Recoil recoil,
			int normalImage, int highlightImage, int lockedImage,
			int gameImage, int price, int size, int power, int speed,
			int color, int tier, String colorName, int rank, int[] frames,
			String displayName) {
		this.typeId = typeId;
		this.fireRate = fireRate;
		this.sight = sight;
		this.recoil = recoil;
		this.price = price;
		this.normalImage = normalImage;
		this.highlightImage = highlightImage;
		this.lockedImage = lockedImage;
		this.gameImage = gameImage;
		this.bulletSize = size;
		this.power = power;
		this.bulletSpeed = speed;
		this.color = color;
		this.tier = tier;
		this.colorName = colorName;
		this.rank = rank;
		this.frames = frames;
		this.displayName = displayName;
	}

	public static final Gun GUN_1;
	public static final Gun GUN_2;
	public static final Gun GUN_3;
	public static final Gun GUN_4;
	public static final Gun GUN_5;

	static {
		// Colours carry a 0xff alpha byte, so every weapon colour is fully opaque.
		GUN_1 = new Gun(3, FireRate.SLOWEST, Sight.SMALL, Recoil.LARGE,
				R.drawable.gun1_normal,
				R.drawable.gun1_highlight,
				R.drawable.gun1_locked,
				R.drawable.gun1_game,
				0, 300, 200, 300, 0xff2DFFA2, 1, "蓝色", 1,
				new int[]{
					R.drawable.fire3_01, R.drawable.fire3_02, R.drawable.fire3_03, R.drawable.fire3_04,
					R.drawable.fire3_05, R.drawable.fire3_06, R.drawable.fire3_07, R.drawable.fire3_08}, "匕首"
		);
		
		GUN_2 = new Gun(5, FireRate.SLOW, Sight.SMALL, Recoil.MEDIUM,
				R.drawable.gun2_normal,
				R.drawable.gun2_highlight,
				R.drawable.gun2_locked,
				R.drawable.gun2_game,
				5000, 1000, 200, 400, 0xffE7FF11, 1, "灰色", 2,
				new int[]{
					R.drawable.fire7_01, R.drawable.fire7_02, R.drawable.fire7_03, R.drawable.fire7_04,
					R.drawable.fire7_05, R.drawable.fire7_06, R.drawable.fire7_07, R.drawable.fire7_08}, "金刚刀"
		);
		
		// GUN_3's frame list holds seven ids while the others hold eight, so code that cycles
		// frames must use the array's length.
		GUN_3 = new Gun(7, FireRate.SLOW, Sight.MEDIUM, Recoil.MEDIUM,
				R.drawable.gun3_normal,
				R.drawable.gun3_highlight,
				R.drawable.gun3_locked,
				R.drawable.gun3_game,
				20000, 650, 400, 400, 0xff23BCC2, 2, "黑色", 3, 
				new int[]{
					R.drawable.fire2_01, R.drawable.fire2_02, R.drawable.fire2_03, R.drawable.fire2_04,
					R.drawable.fire2_05, R.drawable.fire2_06, R.drawable.fire2_08}, "流云刃"
		);
		
		GUN_4 = new Gun(7, FireRate.FAST, Sight.MEDIUM, Recoil.SMALL,
				R.drawable.gun4_normal,
				R.drawable.gun4_highlight,
				R.drawable.gun4_locked,
				R.drawable.gun4_game,
				60000, 600, 500, 500, 0xff0057B8, 2, "红色", 4, 
				new int[]{
					R.drawable.fire5_01, R.drawable.fire5_02, R.drawable.fire5_03, R.drawable.fire5_04,
					R.drawable.fire5_05, R.drawable.fire5_06, R.drawable.fire5_07, R.drawable.fire5_08}, "雷光刃"
		);
		
		GUN_5 = new Gun(10, FireRate.FASTEST, Sight.LARGE, Recoil.NONE,
				R.drawable.gun5_normal,
				R.drawable.gun5_highlight,
				R.drawable.gun5_locked,
				R.drawable.gun5_game,
				120000, 500, 550, 550, 0xffFF2BAB, 3, "黄色", 5, 
				new int[]{
					R.drawable.fire4_01, R.drawable.fire4_02, R.drawable.fire4_03, R.drawable.fire4_04,
					R.drawable.fire4_05, R.drawable.fire4_06, R.drawable.fire4_07, R.drawable.fire4_08}, "屠龙宝刀"
		);
	}
}
