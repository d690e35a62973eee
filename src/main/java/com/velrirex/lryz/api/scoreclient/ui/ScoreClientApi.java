/*
 * Operations a game uses for scores: submit a score, name modes, set screen colors, read and store
 * the local user name, and flush pending submissions.
 */
package com.velrirex.lryz.api.scoreclient.ui;

public interface ScoreClientApi
{
    /**
     * A null mode submits the score under mode 0.
     */
    int submitScore(double score, Integer mode);
    
    String getLocalUserName();
    
    void setModeName(int mode, String name);
    
    void setScreenColors(ScreenColors screenColors);
    
    void setLocalUserName(String localUserName);
    
    void setModeNames(String[] modeNames);
    
    void flushPending();
}
