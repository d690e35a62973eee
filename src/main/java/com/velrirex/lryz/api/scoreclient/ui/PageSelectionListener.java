package com.velrirex.lryz.api.scoreclient.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A mode selection listener for a {@link HighScoresActivity}.
 */
final class PageSelectionListener implements AdapterView.OnItemSelectedListener
{
    @SuppressWarnings("hiding")
    final HighScoresActivity activity;
    
    /**
     * Create a PageSelectionListener for the specified
     * {@link HighScoresActivity}.
     * @param activity  the HighScoresActivity in which the listener is created
     */
    PageSelectionListener(final HighScoresActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemSelected(final AdapterView parent, final View view,
                                     final int position, final long id) {
        // Reloads only when a different mode is selected.
        if (activity.mode != position) {
            activity.mode = position;
            activity.reload();
        }
    }
    
    @Override
    public final void onNothingSelected(final AdapterView parent) {
        // do nothing here
    }
}
