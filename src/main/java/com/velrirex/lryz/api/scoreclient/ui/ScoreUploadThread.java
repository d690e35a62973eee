package com.velrirex.lryz.api.scoreclient.ui;

/**
 * A background thread that uploads a score to the leaderboard.
 */
final class ScoreUploadThread extends Thread
{
    @SuppressWarnings("hiding")
    final HighScoresActivity activity;
    final HighScoresActivity owner;
    
    double score;
    int mode;
    
    ScoreUploadThread(final HighScoresActivity activity, final double score, final int mode) {
        this.activity = activity;
        owner = activity;
        this.score = score;
        this.mode = mode;
    }
    
    /**
     * Submit the score and then send result.
     */
    @Override
    public final void run() {
        // Uploading goes through the GameHolder singleton rather than the activity, and blocks
        // this thread until it returns.
        final int result = GameHolder.getInstance().submitScore(score, mode);
        // The task is cleared before sending, so a retry from the handler can start another
        // upload.
        activity.clearUploadTask();
        activity.handler.sendEmptyMessage(result);
    }
}
