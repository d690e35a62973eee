package com.velrirex.lryz.api.scoreclient.ui;

public final class ScreenColors
{
    /**
     * The high-score screen and the achievements header take the background colour; the
     * achievements header edge and icons take the accent colour.
     */
    public ScreenColors(int background, int accent) {
        this.background = background;
        this.accent = accent;
    }
    
    public final int getBackground()
    {
        return this.background;
    }
    
    public final int getAccent()
    {
        return this.accent;
    }
    
    /**
     * Field initialisers run before the constructor body, so the getters return the constructor's
     * values.
     */
    private int background = 0;
    private int accent = 0;
}
