/*
 * Receives the trimmed, non-empty name confirmed in the name dialog.
 */
package com.velrirex.lryz.api.scoreclient.ui;

public interface NameListener
{
    void onNameEntered(String name);
}
