package com.velrirex.lryz.api.scoreclient.ui;

public interface ScoreClientApi
{
    /**
     * A null level submits the score without a level.
     */
    int submitScore(double score, Integer level);
    
    String getLocalUserName();
    
    void setModeName(int mode, String name);
    
    void setScreenColors(ScreenColors screenColors);
    
    void setLocalUserName(String localUserName);
    
    void setModeNames(String[] modeNames);
    
    void flushPending();
}
