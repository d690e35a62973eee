/*
 * Position-and-motion contract; FlyingTarget implements it, and BirdSprite drives it through its
 * movement each update.
 */
package com.velrirex.lryz.game;

public interface Movable {
	long setDelay(long delay);
	void move();
	void setSize(int width, int height);
	void setFinished(boolean finished);
	int getX();
	double getSpeed();
	int getY();
	boolean isFinished();
	boolean isFlying();
	void startFlying();
	void stop();
}
