/*
 * The host that starts the app here: Robolectric stands in for the Android device. It is not a
 * test (surefire runs it only when asked: mvn test -Dtest=AppHost). It opens the launcher screen,
 * prints what it shows, answers the sound question and prints the cover screen it reaches.
 */
package com.velrirex.dao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class AppHost {

	@Test
	public void start() {
		// The host has no codecs: every sound the app opens plays as silence.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Activity log = Robolectric.buildActivity(LogActivity.class).setup().get();
		show(log);
		boolean soundOn = !"off".equals(System.getProperty("sound"));
		View answer = log.findViewById(soundOn ? android.R.id.button1 : android.R.id.button2);
		System.out.println("> answering the sound question: " + ((TextView) answer).getText());
		answer.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(log).getNextStartedActivity();
		Activity cover = Robolectric.buildActivity(BeginZhuLuoJiLieRenQiangBanActivity.class, next)
				.setup().get();
		show(cover);
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) return;
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
		}
	}
}
