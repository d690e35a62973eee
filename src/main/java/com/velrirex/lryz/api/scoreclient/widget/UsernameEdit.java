package com.velrirex.lryz.api.scoreclient.widget;

import android.content.Context;
import android.widget.EditText;

import com.velrirex.lryz.api.scoreclient.ui.GameHolder;

/**
 * The name field of the name dialog.
 */
public class UsernameEdit extends EditText {
	private static String hintText;

	public UsernameEdit(Context context) {
		super(context);
		// The hint is read once, when the field is made. While it is null the field keeps its
		// default empty hint.
		if (hintText != null) {
			this.setHint(hintText);
		}
	}

	/**
	 * Every name field made after this shows the hint.
	 */
	public static void setHintText(String text) {
		hintText = text;
	}

	/**
	 * Keeps the name as the local user name; an empty name is refused (false).
	 */
	public final boolean submitName(String name) {
		// A name of only spaces counts as empty. A name that is kept is stored untrimmed.
		if (name.trim().length() == 0) {
			return false;
		}
		GameHolder.getInstance().setLocalUserName(name);
		return true;
	}
}
