/*
 * Builds a dialog in code with no title, holding a single-line name field over an OK button.
 * Callers attach the button's action with setConfirmListener and find the field by its id.
 */
package com.velrirex.lryz.api.scoreclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velrirex.dao.R;

/**
 * The name dialog: a UsernameEdit (R.id.username_edit) above a confirm button. The byte callers
 * pass (0) selects nothing; there is one look.
 */
public class NameInputDialog extends Dialog {
	private final Button confirmButton;

	public NameInputDialog(Activity activity, byte style) {
		super(activity);
		// The no-title feature must be requested before setContentView adds content, or the window
		// rejects the request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		UsernameEdit usernameEdit = new UsernameEdit(activity);
		usernameEdit.setId(R.id.username_edit);
		usernameEdit.setSingleLine(true);
		// Both children take the dialog's full width and their own height, stacked top to bottom.
		layout.addView(usernameEdit, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.confirmButton = new Button(activity);
		this.confirmButton.setText(android.R.string.ok);
		layout.addView(this.confirmButton, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.setContentView(layout);
	}

	public final void setConfirmListener(View.OnClickListener listener) {
		// This replaces any listener set earlier. Until it is called, pressing OK does nothing.
		this.confirmButton.setOnClickListener(listener);
	}
}
