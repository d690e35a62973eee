/*
 * Animates and draws one bird sprite whose position comes from its movement object, picking bitmap
 * frames by level, frameCount and the paused flag. update must run each tick before draw: it
 * advances the pause and flight timers, starts flight once enough unfinished time has passed,
 * moves, loads the next frame and hands that bitmap's size back to the movement. draw then
 * rebuilds bounds and hit box from the same x, y, width and height, and blits the frame with a
 * tint while flying or visible. While paused, a one-shot die or attack sequence plays and marks
 * the movement finished on its last frame.
 */
package com.velrirex.lryz.game;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.velrirex.dao.DrawableCache;
import com.velrirex.dao.R;

final public class BirdSprite extends Sprite {
	/**
	 * Every id is listed twice, so in the paused branch each image stays up for two update calls;
	 * the other die lists follow the same pattern.
	 */
	private static final int[] birdDieFrames = {
			R.drawable.bird_die_1, R.drawable.bird_die_1,
			R.drawable.bird_die_2, R.drawable.bird_die_2,
			R.drawable.bird_die_3, R.drawable.bird_die_3
	};

	private static final int[] bird2DieFrames = {
			R.drawable.bird2_die_1, R.drawable.bird2_die_1,
			R.drawable.bird2_die_2, R.drawable.bird2_die_2,
			R.drawable.bird2_die_3, R.drawable.bird2_die_3
	};

	private static final int[] bird3DieFrames = {
			R.drawable.bird3_die_1, R.drawable.bird3_die_1,
			R.drawable.bird3_die_2, R.drawable.bird3_die_2,
			R.drawable.bird3_die_3, R.drawable.bird3_die_3
	};

	private static final int[] bird9AttackFrames = {
			R.drawable.bird9_attack_1, R.drawable.bird9_attack_2,
			R.drawable.bird9_attack_3, R.drawable.bird9_attack_4,
			R.drawable.bird9_attack_5, R.drawable.bird9_attack_6,
			R.drawable.bird9_attack_7, R.drawable.bird9_attack_8,
			R.drawable.bird9_attack_9, R.drawable.bird9_attack_10,
			R.drawable.bird9_attack_11, R.drawable.bird9_attack_12
	};

	private static final int[] birdFlyFrames = {
			R.drawable.bird_1, R.drawable.bird_2,
			R.drawable.bird_3, R.drawable.bird_4
	};

	private static final int[] eliteFlyFrames = {
			R.drawable.bird_elite_1, R.drawable.bird_elite_2,
			R.drawable.bird_elite_3, R.drawable.bird_elite_4
	};

	private static final int[] eliteInjuredFrames = {
			R.drawable.bird_elite_injured_1, R.drawable.bird_elite_injured_2,
			R.drawable.bird_elite_injured_3, R.drawable.bird_elite_injured_4
	};

	private static final int[] bossFlyFrames = {
			R.drawable.bird_boss_1, R.drawable.bird_boss_2,
			R.drawable.bird_boss_3, R.drawable.bird_boss_4
	};

	private static final int[] bossInjuredFrames = {
			R.drawable.bird_boss_injured_1, R.drawable.bird_boss_injured_2,
			R.drawable.bird_boss_injured_3, R.drawable.bird_boss_injured_4
	};

	private static final int[] bird9Frames = {
			R.drawable.bird9_1, R.drawable.bird9_2, R.drawable.bird9_3,
			R.drawable.bird9_4, R.drawable.bird9_5, R.drawable.bird9_6
	};

	private static final int[] bossInjuredBlockFrames = {
			R.drawable.bird_boss_injured_block_1, R.drawable.bird_boss_injured_block_2,
			R.drawable.bird_boss_injured_block_3, R.drawable.bird_boss_injured_block_4
	};

	private static final int[] bossGraveInjuredFrames = {
			R.drawable.bird_boss_grave_injured_1, R.drawable.bird_boss_grave_injured_2,
			R.drawable.bird_boss_grave_injured_3, R.drawable.bird_boss_grave_injured_4
	};

	private static final int[] bossBlockFrames = {
			R.drawable.bird_boss_block_1, R.drawable.bird_boss_block_2,
			R.drawable.bird_boss_block_3, R.drawable.bird_boss_block_4
	};

	/**
	 * Indexed by level - 1, so levels 1 to 3 play their die frames and level 4 its attack frames
	 * when paused; any other level would index outside this array.
	 */
	private static final int[][] frameSets = {birdDieFrames, bird2DieFrames, bird3DieFrames, bird9AttackFrames};

	private BitmapDrawable frame;
	private Rect drawBounds = new Rect();

	public BirdSprite(Resources resources) {
		super(resources);
		visible = false;
	}

	// the frame is mirrored when the bird moves to the left
	private void loadFrame(int drawableId) {
		// A speed of exactly 0, as left by stop(), also takes the mirrored branch.
		if (movement.getSpeed() > 0.0) {
			frame = DrawableCache.loadDrawable(resources, drawableId);
		} else {
			frame = DrawableCache.loadMirroredDrawable(resources, drawableId);
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		if (movement.isFinished()) {
			return;
		}
		
		// The source rectangle spans the whole bitmap because update copies width and height from
		// it, so update or restoreFrame must have loaded a frame before the first draw.
		drawBounds.set(0, 0, width, height);
		
		updateBounds();
		init();
		
		Paint paint = new Paint();
		if (movement.isFlying()) {
			// While flying, the matrix adds 100 to the red and green outputs and leaves blue and
			// alpha unchanged.
			paint.setColorFilter(new ColorMatrixColorFilter(
					new float[]{
						1f, 0f, 0f, 0f, 100f,
						0f, 1f, 0f, 0f, 100f,
						0f, 0f, 1f, 0f, 0f,
						0f, 0f, 0f, 1f, 0f
						}));
		} 
		
		// setColorFilter replaces any earlier filter, so when visible is set the red boost of 255
		// wins over the flying tint.
		if (visible) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					new float[]{
						1f, 0f, 0f, 0f, 255f,
						0f, 1f, 0f, 0f, 0f,
						0f, 0f, 1f, 0f, 0f,
						0f, 0f, 0f, 1f, 0f
						}));
		}
		
		canvas.drawBitmap(frame.getBitmap(), drawBounds, bounds, paint);
	}

	@Override
	public final void update() {
		long now = System.currentTimeMillis();
		if (startTime != 0) {
			// pauseTime counts down by wall time even while the movement is finished.
			pauseTime -= now - startTime;
			// Time while the movement is finished is not added to elapsed, so a finished bird never
			// starts flying because of it.
			if (!movement.isFinished()) {
				elapsed += now - startTime;
			}
		}
		startTime = now;
		
		// elapsed is in milliseconds, so speed acts as seconds: speed 3 starts flight after 3000
		// ms of unfinished time, and the isFlying check makes this happen once.
		if (elapsed >= speed * 1000 && !movement.isFlying()) {
			movement.startFlying();
		}
		
		// Once pauseTime has reached zero or below, every update clears the movement's finished
		// flag before moving it.
		if (pauseTime <= 0) {
			movement.setFinished(false);
		}
		
		movement.move();
		x = movement.getX();
		y = movement.getY();
		
		if (paused) {
			// plays once; the last frame marks the target as finished
			stage %= frameSets[level - 1].length;
			int drawableId = frameSets[level - 1][stage];
			frame = DrawableCache.loadDrawable(resources, drawableId);
			
			if (stage == frameSets[level - 1].length - 1) {
				movement.setFinished(true);
			}
			
			stage++;
		} else if (level == 1) {
			// Flying branches increment before the modulo, so stage 3 on level 1 becomes 0 and
			// shows bird_1 rather than repeating the current image.
			stage++;
			stage %= birdFlyFrames.length;
			loadFrame(birdFlyFrames[stage]);
		} else if (level == 2) {
			// frameCount 0 selects the healthy loop; any other value on level 2 selects the
			// injured loop.
			if (frameCount == 0) {
				stage++;
				stage %= eliteFlyFrames.length;
				loadFrame(eliteFlyFrames[stage]);
			} else {
				stage++;
				stage %= eliteInjuredFrames.length;
				loadFrame(eliteInjuredFrames[stage]);
			}
		} else if (level == 3) {
			// On level 3 a frameCount above 2 loads nothing, so the previous frame stays.
			if (frameCount == 0) {
				stage++;
				stage %= bossFlyFrames.length;
				loadFrame(bossFlyFrames[stage]);
			} else if (frameCount == 1) {
				// While finished is set, the block sequence plays through once; finished is
				// cleared on the last index, so the injured frames follow the final block frame.
				if (finished) {
					// Here finished is the sprite's own flag, not the movement's. From stage 2:
					// block_3 shows, then stage 3 shows block_4 and clears the flag, leaving stage
					// 4; the next call makes it 5, which wraps to 1, so the injured loop resumes
					// at its second image.
					stage %= bossBlockFrames.length;
					loadFrame(bossBlockFrames[stage]);
					if (stage == bossBlockFrames.length - 1) {
						finished = false;
					}
					stage++;
				} else {
					stage++;
					stage %= bossInjuredFrames.length;
					loadFrame(bossInjuredFrames[stage]);
				}
			} else if (frameCount == 2) {
				// Same one-shot pattern as frameCount 1, with the injured block images followed by
				// the grave injured loop.
				if (finished) {
					stage %= bossInjuredBlockFrames.length;
					loadFrame(bossInjuredBlockFrames[stage]);
					if (stage == bossInjuredBlockFrames.length - 1) {
						finished = false;
					}
					stage++;
				} else {
					stage++;
					stage %= bossGraveInjuredFrames.length;
					loadFrame(bossGraveInjuredFrames[stage]);
				}
			}
		} else if (level == 4) {
			stage++;
			stage %= bird9Frames.length;
			loadFrame(bird9Frames[stage]);
		}
		
		// The size follows the current bitmap, and the movement uses it for its edge limits.
		width = frame.getBitmap().getWidth();
		height = frame.getBitmap().getHeight();
		
		movement.setSize(width, height);
	}

	@Override
	public final void init() {
		// The hit box is a fixed 70 by 60 rectangle centred on x and y, whatever the bitmap size.
		hitBox.set(x - 35, y - 30, x + 35, y + 30);
	}

	@Override
	public final void updateBounds() {
		// Integer halves drop a pixel for odd sizes: width 61 gives x - 30 to x + 30, a 60 pixel
		// box, and the centre is read back from that box.
		bounds.set(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
		centerX = bounds.centerX();
		centerY = bounds.centerY();
	}

	public final void restoreFrame() {
		// Stays 0 for a level outside 1 to 4.
		int drawableId = 0;
		if (level == 1) {
			// No modulo is applied, so stage must already index the chosen array: below 4 for
			// levels 1 to 3, below 6 for level 4.
			drawableId = birdFlyFrames[stage];
		} else if (level == 2) {
			drawableId = eliteFlyFrames[stage];
		} else if (level == 3) {
			drawableId = bossFlyFrames[stage];
		}
		if (level == 4) {
			drawableId = bird9Frames[stage];
		}
		// Always mirrored, whatever the speed, unlike loadFrame.
		frame = DrawableCache.loadMirroredDrawable(resources, drawableId);
		
		width = frame.getBitmap().getWidth();
		height = frame.getBitmap().getHeight();
		
		movement.setSize(width, height);
	}
}
