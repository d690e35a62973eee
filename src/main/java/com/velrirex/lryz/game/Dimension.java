/*
 * Mutable width and height, both 0 until set; FlyingTarget.reset reads width as a level and height
 * / 10 as base speed.
 */
package com.velrirex.lryz.game;

final public class Dimension {
	private int width;
	private int height;
	
	public final int getWidth() {
		return width;
	}
	
	public final void setWidth(int width) {
		this.width = width;
	}
	
	public final int getHeight() {
		return height;
	}
	
	public final void setHeight(int height) {
		this.height = height;
	}
}
