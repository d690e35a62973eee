/*
 * Pages the remote board of a HighScoresActivity according to the clicked view's Integer tag. Tag
 * 0 steps back one page, tag 1 steps forward one page and tag 2 goes to the start. Each step
 * clears showMine and fetches with type 1 on board 2, otherwise with type 0.
 */
package com.velrirex.lryz.api.scoreclient.ui;

import android.view.View;

final class PageNavListener implements View.OnClickListener {
    final HighScoresActivity aactivity;

    PageNavListener(HighScoresActivity activity) {
        this.aactivity = activity;
    }

    public final void onClick(View v) {
        Integer tag = (Integer) v.getTag();
        // A view without a tag is ignored; a tag that is not an Integer fails the cast.
        if (tag == null) {
            return;
        }
        switch (tag) {
            case 0: {
                this.aactivity.showMine = false;
                // Going back is clamped at 0: offset 10 with page size 20 gives -10, which becomes
                // 0.
                this.aactivity.offset = this.aactivity.offset - this.aactivity.pageSize;
                if (this.aactivity.offset < 0) {
                    this.aactivity.offset = 0;
                }
                if (this.aactivity.boardType == 2) {
                    this.aactivity.loadPage(this.aactivity.offset, this.aactivity.pageSize, 1);
                    break;
                }
                this.aactivity.loadPage(this.aactivity.offset, this.aactivity.pageSize, 0);
                break;
            }
            case 1: {
                this.aactivity.showMine = false;
                // Going forward adds pageSize without checking the total; showResults later
                // replaces offset with the leaderboard's value.
                this.aactivity.offset = this.aactivity.offset + this.aactivity.pageSize;
                if (this.aactivity.boardType == 2) {
                    this.aactivity.loadPage(this.aactivity.offset, this.aactivity.pageSize, 1);
                    break;
                }
                this.aactivity.loadPage(this.aactivity.offset, this.aactivity.pageSize, 0);
                break;
            }
            case 2: {
                this.aactivity.showMine = false;
                this.aactivity.offset = 0;
                if (this.aactivity.boardType == 2) {
                    this.aactivity.loadPage(this.aactivity.offset, this.aactivity.pageSize, 1);
                    break;
                }
                this.aactivity.loadPage(this.aactivity.offset, this.aactivity.pageSize, 0);
                break;
            }
        }
    }
}
