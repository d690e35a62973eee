package com.velrirex.lryz.api.scoreclient.ui;

public final class PageRange
{
    /**
     * Bounds are stored as given; no ordering between first and last is checked.
     */
    public PageRange(int first, int last) {
        this.first = first;
        this.last = last;
    }
    
    public final int getFirst()
    {
        return this.first;
    }
    
    public final int getLast()
    {
        return this.last;
    }
    
    private int first = 0;
    private int last = 0;
}
