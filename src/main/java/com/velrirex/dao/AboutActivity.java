package com.velrirex.dao;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Shows the game's name, studio and service line; a tap or Back closes it.
 */
public class AboutActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The same name, studio and service line LogActivity gives to the billing library.
		TextView about = new TextView(this);
		about.setText("侏罗纪猎人\n示例工作室\n400-000-0000");
		about.setGravity(Gravity.CENTER);
		// The text view fills the screen, so a tap anywhere closes the page.
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(about);
	}
}
