/*
 * Loads a typeface from the app's assets and sets it on every TextView under an activity's decor
 * view. loadFont has to run before applyFont; the first font loaded is kept, and later calls with
 * another name change nothing.
 */
package com.velrirex.dao;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class FontUtil {
	private static Typeface font = null;
	
	public static void loadFont(Context context, String fontName) {
		if(font == null) {
			font = Typeface.createFromAsset(context.getAssets(), fontName);
		}
	}
	
	public static void applyFont(Activity activity){
		View rootView = activity.getWindow().getDecorView();
		applyFontRecursive(rootView);
	}
	
	/**
	 * Walks the tree depth first; instanceof TextView also matches subclasses such as Button and
	 * EditText, while views added after this call keep their own typeface.
	 */
	private static void applyFontRecursive(View view){
		if(view instanceof ViewGroup){
			ViewGroup g = (ViewGroup) view;
			for(int i = 0 , j = g.getChildCount(); i < j ; i++){
				View child = g.getChildAt(i);
				applyFontRecursive(child);
			}
		} else if(view instanceof TextView){
			TextView t = (TextView) view;
			t.setTypeface(font);
		}
	}
}
