package com.velrirex.lryz.api.scoreclient.ui;

import android.content.DialogInterface;

/**
 * A listener that reloads the locally stored scores.
 */
final class ReloadClickListener implements DialogInterface.OnClickListener
{
    /**
     * The underlying {@link HighScoresActivity}.
     */
    final HighScoresActivity activity;
    
    /**
     * Create a ReloadClickListener for the specified
     * {@link HighScoresActivity}.
     * @param activity  the HighScoresActivity in which the listener is created
     */
    ReloadClickListener(HighScoresActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Reload the locally stored scores.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The progress dialog is dismissed before the list is rebuilt, then local scores for the
        // current mode are loaded into it.
        activity.dismissProgressDialog();
        activity.initList(activity.boardType);
        activity.loadLocalScores(activity.mode);
    }
}
