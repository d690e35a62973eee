package com.velrirex.lryz.api.scoreclient.ui;

import android.content.DialogInterface;

/**
 * A dialog listener that submits the score again.
 */
final class SubmitRetryListener implements DialogInterface.OnClickListener
{
    /**
     * The underlying {@link HighScoresActivity}.
     */
    final HighScoresActivity activity;
    
    /**
     * Create a SubmitRetryListener for the specified
     * {@link HighScoresActivity}.
     * @param activity  the HighScoresActivity in which the listener is created
     */
    SubmitRetryListener(HighScoresActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // Resubmits the last submitted score with the activity's current mode, so the retry uses
        // whatever mode is selected at click time.
        activity.submitScore(activity.submittedScore, activity.mode);
    }
}
