/*
 * Holds a maximum, a current value and an enabled flag; syncCurrent copies max into current, and
 * isChanged reports whether the two differ.
 */
package com.velrirex.lryz.game;

public final class Gauge {
	
	private int max;
    private int current;
    private boolean enabled;
    
    public final void syncCurrent() {
        this.current = this.max;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setMax(int max) {
        this.max = max;
    }
    
    public final int getCurrent() {
        return this.current;
    }
    
    public final int getMax() {
        return this.max;
    }
    
    /**
     * A new gauge has current 0, so setMax(6) alone makes this true until syncCurrent runs.
     */
    public final boolean isChanged() {
        if (this.current != this.max) {
            return true;
        }

        return false;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
