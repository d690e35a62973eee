/*
 * Builds the score table content URI once, at class load, from ProviderConfig.authority.
 */
package com.velrirex.lryz.api.scoreclient.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ScoreContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://" + ProviderConfig.authority + "/score");
}
