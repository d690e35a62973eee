/*
 * Turns touches into swipe strokes. A down event starts a stroke only once the current gun's fire
 * interval has passed since game.startTime. A move event always sets the touch target in 480x320
 * game units and, in phase 1, adds timed points. An up event plays a rank sound and loops the
 * trail for strokes of two or more points. Points go into the list from game.getTouchPoints(),
 * which is also handed to the trail.
 */
package com.velrirex.dao;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

final class SwipeTouchListener implements View.OnTouchListener {
	final ActivityHolder game;
	List touchPoints;
	/**
	 * Becomes false when a stroke times out after moving, so the next up event plays no second
	 * sound; that up event then sets it true again.
	 */
	boolean canSwipe;
	long lastTouchTime;
	
	boolean drawing;
	
	SwipeTouchListener(ActivityHolder game) {
		this.game = game;
		this.touchPoints = game.getTouchPoints();
		this.canSwipe = true;
		this.lastTouchTime = 0;
		this.drawing = false;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int width;
		int height;
		float eventX;
		float eventY;
		
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (System.currentTimeMillis() - this.game.startTime >= GameActivity.getCurrentGun().getFireRate().getInterval()) {
				this.lastTouchTime = System.currentTimeMillis();
				this.touchPoints.add(new Actor(event.getX(), event.getY(), System.currentTimeMillis()));
				this.drawing = true;
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			width = v.getWidth();
			height = v.getHeight();
			eventX = event.getX();
			eventY = event.getY();
			// Example: a view 800 wide with eventX 400 gives 0.5, which is 240 game units; eventX
			// -10 clamps to 0.
			float x = eventX/width;
			if (x < 0.0F)  x = 0.0F;
			if (x > 1.0F)  x = 1.0F;
			float y = eventY/height;
			if (y < 0.0F)  y = 0.0F;
			if (y > 1.0F)  y = 1.0F;
			// map the touch position onto the 480x320 game area
			this.game.setTouchTarget(x*480.0F, y*320.0F);
			if (this.game.phase != 1) break;
			if (System.currentTimeMillis() - this.game.startTime >= GameActivity.getCurrentGun().getFireRate().getInterval() && this.drawing) {
				this.game.trail.setLooping(false);
				if (this.touchPoints.size() > 0) {
					Actor first = (Actor)this.touchPoints.get(0);
					// getBulletSize acts as the stroke window in milliseconds. With 300 and a
					// first point at 1000, a move at 1250 is added and a move at 1350 ends the
					// stroke.
					if (System.currentTimeMillis() - first.getTime() <= this.game.getSwipeConfig().getBulletSize()) {
						this.touchPoints.add(new Actor(event.getX(), event.getY(), System.currentTimeMillis()));
					} else {
						this.drawing = false;
						Actor last = (Actor)this.touchPoints.get(this.touchPoints.size() - 1);
						// A stroke whose first and last points share an x or a y ends without any
						// sound.
						if (first.getX() != last.getX() && first.getY() != last.getY()) {
							this.game.setLastTouch(System.currentTimeMillis());
							this.canSwipe = false;
							SoundPlayer soundPlayer = this.game.soundPlayer;
							SoundType soundType;
							// Ranks 1 to 5 pick SWORD_1 to SWORD_5, and any other rank plays
							// GUNSHOT, the same as on release.
							switch (this.game.getSwipeConfig().getRank()) {
							case 1:
								soundType = SoundType.SWORD_1;
								break;
							case 2:
								soundType = SoundType.SWORD_2;
								break;
							case 3:
								soundType = SoundType.SWORD_3;
								break;
							case 4:
								soundType = SoundType.SWORD_4;
								break;
							case 5:
								soundType = SoundType.SWORD_5;
								break;
							default:
								soundType = SoundType.GUNSHOT;
								break;
							}
							soundPlayer.playEffect(soundType);
						}
					}
					this.game.trail.setTrail(this.touchPoints);
				 } else {
					 this.touchPoints.add(new Actor(event.getX(), event.getY(), System.currentTimeMillis()));
					 this.game.trail.setTrail(this.touchPoints);
				 }
			 }
			break;
			
		case MotionEvent.ACTION_UP:
			if (this.game.phase == 1) {
				if (this.canSwipe) {
					if (System.currentTimeMillis() - this.game.startTime >= GameActivity.getCurrentGun().getFireRate().getInterval() && this.touchPoints.size() >= 2) {
						this.game.setLastTouch(System.currentTimeMillis());
						
						SoundPlayer soundPlayer = this.game.soundPlayer;
						int gunType = this.game.getSwipeConfig().getRank();
						SoundType soundType;
						switch (gunType) {
						case 1:  
							soundType = SoundType.SWORD_1;
							break;
						case 2:  
							soundType = SoundType.SWORD_2;
							break;
						case 3:  
							soundType = SoundType.SWORD_3;
							break;
						case 4:  
							soundType = SoundType.SWORD_4;
							break;
						case 5:  
							soundType = SoundType.SWORD_5;
							break;
						default:
							soundType = SoundType.GUNSHOT;
							break;
						}
						soundPlayer.playEffect(soundType);
						this.game.trail.setTrail(this.touchPoints);
						this.game.trail.setLooping(true);
						break;
					}
				}
				// Reached when canSwipe was false or the checks failed; the case then falls
				// through to ACTION_CANCEL's break.
				this.canSwipe = true;
				this.game.trail.setLooping(true);
			}
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// Returning true consumes every event, so the view keeps getting the gesture's later
		// events.
		return true;
	}
}
