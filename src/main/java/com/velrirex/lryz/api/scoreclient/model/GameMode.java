/*
 * Holds a game mode's id and name; only the name is exposed, for mode buttons and spinner entries.
 */
package com.velrirex.lryz.api.scoreclient.model;

public final class GameMode {
    private int modeId;
    private String modeName;

    public GameMode(int modeId, String modeName) {
        this.modeId = modeId;
        this.modeName = modeName;
    }

    public final String getModeName() {
        return this.modeName;
    }
}
