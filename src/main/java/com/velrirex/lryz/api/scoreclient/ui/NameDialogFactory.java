/*
 * Builds the name-entry dialog and holds, in static fields, the listener, mode and score that its
 * confirm handler reads on click, so callers must set those fields before the user confirms.
 */
package com.velrirex.lryz.api.scoreclient.ui;

import android.app.Activity;
import android.widget.EditText;

import com.velrirex.dao.R;
import com.velrirex.lryz.api.scoreclient.ScoreClientService;
import com.velrirex.lryz.api.scoreclient.widget.NameInputDialog;

public final class NameDialogFactory
{
    public static ScoreClientService scoreClient;
    
    public static NameListener nameListener;
    public static int mode;
    public static double score;
    
    public static NameInputDialog createNameDialog(final Activity activity) {
        final NameInputDialog dialog = new NameInputDialog(activity, (byte) 0);
        // The edit field is looked up once and handed to the confirm listener, which reads its
        // text when clicked.
        final EditText editText = (EditText) dialog.findViewById(R.id.username_edit);
        dialog.setConfirmListener(new NameInputClickListener(editText, activity));
        return dialog;
    }
}
