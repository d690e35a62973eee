/*
 * Feeds the high-scores list with rows built from the owning activity's paging state: a leading
 * "previous" row when hasPrev is 1, one row per score, then a trailing "next" row when hasNext is
 * 1. Page rows tag their icons and labels with Integer 0 (previous), 1 (next) or 2 (top) and all
 * share activity.clickListener, so that one listener can tell the buttons apart. The adapter reads
 * scores, hasPrev, hasNext, scoreType, boardType and offset from the activity on every call, so
 * the activity must update those fields before the list is refreshed.
 */
package com.velrirex.lryz.api.scoreclient.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrirex.dao.R;
import com.velrirex.lryz.api.scoreclient.model.UserScore;

import java.util.List;

/**
 * An upgraded ListAdapter that includes medal/prev/next buttons.
 */
final class HighScoresAdapter extends ArrayAdapter<UserScore>
{
    @SuppressWarnings("hiding")
    final HighScoresActivity activity;
    final HighScoresActivity owner;
    /**
     * Resolved once in the constructor and reused for the alternating row backgrounds.
     */
    private int grayColor, whiteColor;
    
    public HighScoresAdapter(final HighScoresActivity activity,
                             final Context context, final List<UserScore> scores) {
        // The layout passed here is not what rows are built from, because getView is overridden
        // and inflates its own row layouts.
        super(context, R.layout.highscores, scores);
        this.activity = activity;
        owner = activity;
        final Resources res = activity.getResources();
        grayColor = res.getColor(R.color.gray);
        whiteColor = res.getColor(R.color.white);
    }
    
    @Override
    public final int getCount() {
        // With no score list the count is 0, even if the page flags are set; with hasPrev 1, ten
        // scores and hasNext 1 it is 12, where position 0 is the previous row, 1 to 10 are scores
        // and 11 is the next row.
        return (activity.scores == null ? 0 : activity.hasPrev + activity.scores.size() + activity.hasNext);
    }
    
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        if (position >= activity.hasPrev) {
            View pageView = null;
            // Any position past the last score is the trailing next row, for example position 11
            // in the twelve-row case.
            if (position >= (activity.hasPrev + activity.scores.size())) {
                // Page rows are inflated fresh on each call instead of reusing convertView, so
                // their tags and listeners are always set.
                pageView = activity.getLayoutInflater().inflate(R.layout.list_item_page, null);
                ImageView imageView = (ImageView) pageView.findViewById(R.id.page_icon);
                imageView.setImageResource(R.drawable.highscore_btn_next_selector);
                imageView.setTag(Integer.valueOf(1));
                imageView.setOnClickListener(activity.clickListener);
                
                TextView textView = (TextView) pageView.findViewById(R.id.page_tip);
                textView.setText(R.string.next);
                textView.setTag(Integer.valueOf(1));
                textView.setOnClickListener(activity.clickListener);
                
                imageView = (ImageView) pageView.findViewById(R.id.top_icon);
                imageView.setTag(Integer.valueOf(2));
                imageView.setOnClickListener(activity.clickListener);
                
                textView = (TextView) pageView.findViewById(R.id.top_tip);
                textView.setTag(Integer.valueOf(2));
                textView.setOnClickListener(activity.clickListener);
                return pageView;
            }
            
            // A new score row is inflated when no recycled view can be reused.
            if (convertView == null || convertView.getId() != R.layout.list_item_score) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_score, null);
            }
            
            // The position is shifted by hasPrev to index the score list, so with a previous row
            // present, position 1 maps to item 0.
            final UserScore score = getItem(position - activity.hasPrev);
            TextView infoView = (TextView) convertView.findViewById(R.id.score_rank);
            infoView.setText(String.valueOf(score.getRank()), null);
            infoView = (TextView) convertView.findViewById(R.id.player_name);
            infoView.setText(score.getName(), null);
            infoView = (TextView) convertView.findViewById(R.id.score_info);
            // Score type 1 shows the full score value; every other type casts it to int, so 12.7
            // is shown as 12.
            if (activity.scoreType == 1) {
                infoView.setText(String.valueOf(score.getScore()), null);
            } else {
                infoView.setText(String.valueOf((int) score.getScore()), null);
            }
            
            // Colors alternate by the index within the page, not by list position, so the first
            // score row is gray whether or not a previous row sits above it.
            if ((position - activity.hasPrev) % 2 == 0) {
                convertView.setBackgroundColor(grayColor);
            } else {
                convertView.setBackgroundColor(whiteColor);
            }
            
            // Medals are set only on the local board (type 0) or on the first page; later pages
            // keep the row as inflated.
            if (activity.boardType == 0 || activity.offset == 0) {
                final ImageView medal = (ImageView) convertView.findViewById(R.id.medal);
                // Index 1 gets silver and index 2 gets bronze; any other index hides the medal,
                // which also clears a medal left on a recycled row.
                switch (position - activity.hasPrev) {
                    case 1: // second: silver
                        medal.setImageResource(R.drawable.silver);
                        medal.setVisibility(View.VISIBLE);
                        break;
                    case 2: // third: bronze
                        medal.setImageResource(R.drawable.bronze);
                        medal.setVisibility(View.VISIBLE);
                        break;
                    default:
                        medal.setVisibility(View.GONE);
                }
            }
            return convertView;
        } else {
            // Positions below hasPrev can only be 0 when hasPrev is 1, which makes this the
            // leading previous row.
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_page, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.page_icon);
            imageView.setImageResource(R.drawable.highscore_btn_prev_selector);
            imageView.setTag(Integer.valueOf(0));
            imageView.setOnClickListener(activity.clickListener);
            
            TextView textView = (TextView) convertView.findViewById(R.id.page_tip);
            textView.setText(R.string.prev);
            textView.setTag(Integer.valueOf(0));
            textView.setOnClickListener(activity.clickListener);
            
            imageView = (ImageView) convertView.findViewById(R.id.top_icon);
            imageView.setTag(Integer.valueOf(2));
            imageView.setOnClickListener(activity.clickListener);
            
            textView = (TextView) convertView.findViewById(R.id.top_tip);
            textView.setTag(Integer.valueOf(2));
            textView.setOnClickListener(activity.clickListener);
            
            return convertView;
        }
    }
}
