/*
 * Draws the game on a SurfaceHolder from its own thread, at no more than one frame every 50 ms.
 * While the game is not finished, the outer loop waits one frame period. While its state is 1,
 * each frame calls update with the frame time, locks the canvas, scales the 480x320 game area to
 * the surface, clears it to black, draws the game and posts the canvas.
 */
package com.velrirex.dao;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

public final class GameRenderThread extends Thread {
	private SurfaceHolder surfaceHolder;
	private ActivityHolder game;
	private int height;
	private int width;
	private long lastFrameTime;
	
	public GameRenderThread(SurfaceHolder surfaceHolder, ActivityHolder game, int w, int h) {
		this.game = game;
		this.surfaceHolder = surfaceHolder;
		this.height = h;
		this.width = w;
	}
	
	/**
	 * Sleeps for whatever is left of a 50 ms period since the last frame, then records the time
	 * after waking. Example: after 20 ms it sleeps 30 ms; after 70 ms it does not sleep.
	 * lastFrameTime starts at 0, so the first call never sleeps.
	 */
	private void waitForFrame() throws InterruptedException {
		long timeStamp = System.currentTimeMillis();
		if (timeStamp - this.lastFrameTime < 50L) {
			Thread.sleep(50L - (timeStamp - this.lastFrameTime));
			this.lastFrameTime = System.currentTimeMillis();
		} else {
			this.lastFrameTime = timeStamp;
		}
	}
	
    @Override
    public final void run() {
    	try {        	
        	Canvas canvas;
        	while (this.game.isFinished() == false) {
        		waitForFrame();
        	while (this.game.getState() == 1) {
        		waitForFrame();
        		this.game.update(this.lastFrameTime);
        		canvas = this.surfaceHolder.lockCanvas(null);
        		if (canvas == null) {
        			try {
        				throw new InterruptedException("canvas is null");
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
        		if (canvas != null) {
        			synchronized (this.surfaceHolder) {
	                    // scale the 480x320 game area to the surface size
	                    float xRatio = this.width / 480.0F;
	                    // Example: a 960x640 surface gives ratios of 2 and 2, and an 800x480
	                    // surface gives about 1.67 and 1.5.
	                    float yRatio = this.height / 320.0F;
	                    if (xRatio > yRatio || xRatio != yRatio) {
	                    	canvas.scale(xRatio, yRatio);
	                    	canvas.translate(0.0F, 0.0F);
	                    } else {
	                    	canvas.scale(xRatio, yRatio);
	                    }
	                    // Each frame is drawn on a cleared black background.
	                    canvas.drawColor(Color.BLACK);
	                    this.game.draw(canvas);
        			}
        		}
        		if (canvas != null) {
        			this.surfaceHolder.unlockCanvasAndPost(canvas);
        		}
                    
        	}
        	}
    	} catch(Exception e) {}
    }
}
