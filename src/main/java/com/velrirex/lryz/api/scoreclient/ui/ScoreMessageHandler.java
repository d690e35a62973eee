package com.velrirex.lryz.api.scoreclient.ui;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.velrirex.dao.R;

/**
 * A message handler that updates the UI
 * when leaderboard results come in.
 */
final class ScoreMessageHandler extends Handler
{
    /**
     * The underlying {@link HighScoresActivity}.
     */
    final HighScoresActivity activity;
    
    /**
     * Create a ScoreMessageHandler for the specified
     * {@link HighScoresActivity}.
     * @param activity  the HighScoresActivity in which the handler is created
     */
    ScoreMessageHandler(HighScoresActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message message) {
        // Any pending "getting scores" dialog is closed first, whatever the result code, so no
        // outcome leaves it on screen.
        activity.dismissGettingScoresDialog();
        // message.what carries the result code of the leaderboard request
        final int result = message.what;
        switch (result) {
            // Codes 0, 2 and 4 all just show the results; only 1 and 3 take their own paths.
            case 0:
                activity.showResults();
                break;
            case 1:
                try {
                    // The dialog is shown with id 1; an exception here is swallowed, so the
                    // handler still returns normally.
                    activity.showDialog(1);
                } catch (final Exception e) {
                    // the dialog could not be shown; ignore
                }
                break;
            case 2:
                activity.showResults();
                break;
            case 3:
                // The toast is built once and kept on the activity, so repeated failures reuse the
                // same instance.
                if (activity.toast == null) {
                    activity.toast = Toast.makeText(activity.getApplicationContext(),
                                                    R.string.dialog_submit_failed_message, Toast.LENGTH_LONG);
                    activity.toast.setGravity(Gravity.CENTER, 0, 0);
                }
                activity.toast.show();
                // After a failure, the view falls back to the locally stored scores for the
                // current board type and mode.
                activity.dismissProgressDialog();
                activity.initList(activity.boardType);
                activity.loadLocalScores(activity.mode);
                break;
            case 4:
                activity.showResults();
                break;
        }
    }
}
