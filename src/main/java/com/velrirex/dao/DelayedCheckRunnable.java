/*
 * Runnable that checks the holder's star row gauge once when run and calls
 * ActivityHolder.returnToStart only if the gauge is both disabled and at zero.
 */
package com.velrirex.dao;

import com.velrirex.lryz.game.Gauge;

final class DelayedCheckRunnable implements Runnable {
	final ActivityHolder owner;
	DelayedCheckRunnable(ActivityHolder owner){
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		Gauge gauge = owner.starRow.getGauge();
		if((!gauge.isEnabled()) && (gauge.getCurrent() == 0)){
			ActivityHolder.returnToStart(owner);
		}
	}
}
