package com.velrirex.dao;

import com.velrirex.lryz.game.Gauge;

/**
 * Goes back to the start screen only when the gauge has stopped and its value is exactly 0.
 */
final class DelayedCheckRunnable implements Runnable {
	final ActivityHolder owner;
	DelayedCheckRunnable(ActivityHolder owner){
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		Gauge model = owner.game.getGauge();
		if((!model.isEnabled()) && (model.getCurrent() == 0)){
			ActivityHolder.returnToStart(owner);
		}
	}
}
