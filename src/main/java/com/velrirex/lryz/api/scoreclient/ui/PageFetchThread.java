package com.velrirex.lryz.api.scoreclient.ui;

/**
 * A thread that fetches a page of scores from the leaderboard.
 */
final class PageFetchThread extends Thread
{
    @SuppressWarnings("hiding")
    final HighScoresActivity activity;
    /**
     * owner and activity are the same object.
     */
    final HighScoresActivity owner;
    
    int offset, count, type;
    
    /**
     * mode and showMine are read from the activity when the thread runs, not when it is made.
     */
    PageFetchThread(final HighScoresActivity activity,
                    final int offset, final int count, final int type) {
        this.activity = activity;
        owner = activity;
        this.offset = offset;
        this.count = count;
        this.type = type;
    }
    
    @Override
    public final void run() {
        // The fetch runs off the UI thread; its int result becomes the message code that
        // ScoreMessageHandler switches on.
        final int result = activity.leaderboard.fetch(activity.mode, offset, count, activity.showMine, type);
        // The task is cleared before the message is sent, so the handler can already start the
        // next fetch.
        activity.clearPageTask();
        // The result is 0 for a page or 3 for a network or parse failure.
        activity.handler.sendEmptyMessage(result);
    }
}
