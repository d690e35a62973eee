/*
 * Holds the state of one moving object: a position fixed at construction, a time stamp that
 * setTime can replace, and two flags. alive starts true and kill only clears it; marked starts
 * false and mark only sets it, so neither flag can go back.
 */
package com.velrirex.dao;

public final class Actor {
	private double x;
	private double y;
	private long time;
	private int count;
	private boolean alive;
	private boolean marked;

	public Actor(double initialX, double initialY, long initialTime){
		this.x = initialX;
		this.y = initialY;
		this.time = initialTime;
		this.count = 0;
		this.alive = true;
		this.marked = false;
	}

	public final void setTime(long newTime){
		this.time = newTime;
	}
	public final boolean isAlive(){
		return this.alive;
	}
	public final void kill(){
		this.alive = false;
	}
	public final boolean isMarked(){
		return this.marked;
	}
	public final void mark(){
		this.marked = true;
	}
	public final double getX(){
		return this.x;
	}
	public final double getY(){
		return this.y;
	}
	public final long getTime(){
		return this.time;
	}
}
