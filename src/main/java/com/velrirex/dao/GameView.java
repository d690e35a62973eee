/*
 * A SurfaceView that starts one GameRenderThread when its surface is created and stops it when the
 * surface is destroyed. setGame must run before the surface exists, because the thread receives
 * the engine and screen size when it is created.
 */
package com.velrirex.dao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	
	private ActivityHolder gameEngine;
	
	private int screenHeight;
	private int screenWidth;
	
	private GameRenderThread renderThread;
	
	public final void setGame(ActivityHolder engine, int width, int height) {
		gameEngine = engine;
		screenWidth = width;
		screenHeight = height;
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		if (renderThread == null) {
			renderThread = new GameRenderThread(getHolder(), gameEngine, screenWidth, screenHeight);
			renderThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The thread is interrupted and then joined so drawing ends before the surface goes away.
		// Clearing the field lets the next surfaceCreated start a new thread.
		if (renderThread != null) {
			renderThread.interrupt();
			try {
				renderThread.join();
			} catch (InterruptedException e) {
				
			}
			renderThread = null;
		}
	}
	
}
