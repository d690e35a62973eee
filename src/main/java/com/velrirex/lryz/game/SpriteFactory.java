/*
 * Builds the bird sprites for a round from the current gun state, game mode and difficulty. The
 * gun state's width and height, together with the game mode, set the count, the level bound and
 * the speed. Each sprite gets a fresh FlyingTarget, and its pause time is the running sum of
 * random gaps, so the birds are staggered.
 */
package com.velrirex.lryz.game;

import android.content.res.Resources;

import com.velrirex.dao.ActivityHolder;
import com.velrirex.dao.GameActivity;

import java.util.ArrayList;
import java.util.Random;

public final class SpriteFactory {
	
	public static SpriteFactory instance = new SpriteFactory();
	
	private SpriteFactory() {
		// do nothing
	}

	public static ArrayList createSprites(ActivityHolder holder) {
		Dimension gunState = GameActivity.getGunState();

		int width = gunState.getWidth();

		// Width 5, mode 1 and height 3 give 5 * 2 + 1 = 11 sprites.
		int size = width * (GameActivity.getGameMode() + 1) + gunState.getHeight() / 2;

		ArrayList sprites = new ArrayList(size);

		int chance = gunState.getHeight();

		long delay = 0L;

		for (int index = 0; index < size; index++) {
			Resources resources = holder.getActivity().getResources();

			BirdSprite sprite = new BirdSprite(resources);

	        int level = 0;
	        
	        // Heights 1 to 3 set the bound directly; any other height picks 4 or 3 with equal
	        // chance.
	        if (chance == 1) {
	        	level = 1;
	        } else if (chance == 2) {
	        	level = 2;
	        } else if (chance == 3) {
	        	level = 3;
	        } else {
	        	level = 4;
	        	if (new Random().nextBoolean())
	        		level = 3;
	        }
			
			sprite.setLevel(RandomUtil.randomInt(level) + 1);
			
			int birdWidth = sprite.getWidth();
			
			int birdHeight = sprite.getHeight();

			double baseSpeed = GameActivity.getDifficulty().getBaseSpeed();

			double stageLimit = GameActivity.getDifficulty().getStageLimit();
			
			FlyingTarget movement = new FlyingTarget(birdWidth, birdHeight, baseSpeed, stageLimit, gunState, GameActivity.getDifficulty());

			sprite.setMovement(movement);

			sprite.restoreFrame();

			movement.setFinished(true);
			movement.reset();

			sprites.add(sprite);

			// The first sprite pauses 0 ms; each later one pauses for the sum of all earlier gaps.
			sprite.setPauseTime(delay);

			delay += 1000 * RandomUtil.randomIntRange(1, 4) * RandomUtil.randomInt(2) + 1000 * RandomUtil.randomInt(2);

			// With mode 1, height 3 and width 8: 16 - 1 - 1 = 14, less 1 for a width of 6 to 10
			// gives 13, and 13 * 0.9 truncates to speed 11.
			int step = 16 - GameActivity.getGameMode() - gunState.getHeight() / 2;
			
			int n = gunState.getWidth();

			int stepY = step;

			if (n > 10) {
				stepY -= 2;
			} else if ((n <= 10) && (n > 5)) {
				stepY--;
			}

			int speed = (int) (stepY * STEP_FACTOR);

			sprite.setSpeed(speed);
		}

		return sprites;
	}

	private static final double STEP_FACTOR = 0.9D;
}
