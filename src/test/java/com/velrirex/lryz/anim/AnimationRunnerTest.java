/*
 * Checks that AnimationRunner plays the given animation resources on one view in sequence and runs
 * the action paired with each as that animation ends, skipping a null action. Each action records
 * the uptime at which it ran.
 */
package com.velrirex.lryz.anim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.velrirex.dao.R;

@RunWith(RobolectricTestRunner.class)
public class AnimationRunnerTest {
	@Test
	public void playsInOrderAndRunsEachActionAsItsAnimationEnds() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View view = new View(activity);
		activity.setContentView(view);
		final List<Long> ends = new ArrayList<Long>();
		Runnable mark = () -> ends.add(SystemClock.uptimeMillis());
		long start = SystemClock.uptimeMillis();
		new AnimationRunner(activity, view, new int[] { R.anim.falldown, R.anim.shake, R.anim.falldown },
				new Runnable[] { mark, null, mark }).start();
		// start() only schedules the work: nothing has run before the main looper is idled.
		assertTrue(ends.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();

		// The durations come from the same animation resources, so the bounds follow whatever
		// those files set.
		long fall = AnimationUtils.loadAnimation(activity, R.anim.falldown).getDuration();
		long shake = AnimationUtils.loadAnimation(activity, R.anim.shake).getDuration();
		assertEquals(2, ends.size());
		// The first action runs no earlier than one falldown after start.
		assertTrue(ends.get(0) - start >= fall);
		// The second action waits for the shake and the last falldown, played one after the other.
		assertTrue(ends.get(1) - ends.get(0) >= shake + fall);
	}
}
