/*
 * Handles the name dialog's confirm button: a blank name only shows a toast; otherwise the trimmed
 * name goes to NameDialogFactory.nameListener, HighScoresActivity is started in submit mode with
 * the factory's static mode and score, and dialog 1111 is dismissed.
 */
package com.velrirex.lryz.api.scoreclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class NameInputClickListener implements View.OnClickListener
{
    private final EditText nameInput;
    private final Activity activity;
    
    NameInputClickListener(final EditText nameInput, final Activity activity) {
        this.nameInput = nameInput;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        // Because the text is trimmed, input of only spaces counts as empty and leaves the dialog
        // open.
        final String newName = nameInput.getText().toString().trim();
        if (newName.length() == 0) {
            Toast.makeText(activity, "Name can't be empty", Toast.LENGTH_LONG).show();
        } else {
            if (NameDialogFactory.nameListener != null) {
                NameDialogFactory.nameListener.onNameEntered(newName);
            } else {
                System.err.println("listener is null!!!!");
            }
            
            final Intent intent = new Intent(activity, HighScoresActivity.class);
            intent.putExtra("mode", NameDialogFactory.mode);
            intent.putExtra("submit", true);
            intent.putExtra("score", NameDialogFactory.score);
            activity.startActivity(intent);
            
            // Dismissal happens after the activity is started, and 1111 must match the id under
            // which the dialog was shown.
            activity.dismissDialog(1111);
        }
    }
}
