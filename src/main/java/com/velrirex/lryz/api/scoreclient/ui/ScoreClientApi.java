package com.velrirex.lryz.api.scoreclient.ui;

public interface ScoreClientApi
{
    /**
     * A null level submits the score without a level.
     */
    int submitScore(double score, Integer level);
    
    String getLocalUserName();
    
    void saveEntry(int index, String name);
    
    void setPageRange(PageRange pageRange);
    
    void setLocalUserName(String localUserName);
    
    void setBlockedNames(String[] blockedNames);
    
    void flushPending();
}
