/*
 * Plays the turn-round sound effect when run; AnimationLauncher puts it in the first slot of its
 * runnables.
 */
package com.velrirex.lryz.game;

import com.velrirex.dao.SoundPlayer;
import com.velrirex.dao.SoundType;

final class StatusRunnable implements Runnable {

    private final SoundPlayer soundPlayer;

    StatusRunnable(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public final void run() {
        this.soundPlayer.playEffect(SoundType.TURN_ROUND);
    }
}
