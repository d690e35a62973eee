/*
 * Tests HighScoresActivity, the name dialog on GameOverActivity and AchievementListActivity
 * against a ScoreServer started for each test, with Leaderboard.server set to its address. Page
 * fetches and uploads run on PageFetchThread and ScoreUploadThread. settle() idles the main
 * looper, joins those threads and idles again, so what they posted reaches the views before the
 * assertions read them. Local scores live behind ScoreContract's content provider, which keepLocal
 * fills directly. Failure tests stop the server, then start a new one on the saved port, so the
 * unchanged Leaderboard address reaches it again.
 */
package com.velrirex.lryz.api.scoreclient.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velrirex.dao.BeginZhuLuoJiLieRenQiangBanActivity;
import com.velrirex.dao.GameApplication;
import com.velrirex.dao.GameOverActivity;
import com.velrirex.dao.R;
import com.velrirex.lryz.api.scoreclient.ScoreServer;
import com.velrirex.lryz.api.scoreclient.data.Leaderboard;
import com.velrirex.lryz.api.scoreclient.provider.ScoreContract;
import com.velrirex.lryz.api.scoreclient.widget.UsernameEdit;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreClientTest {
	private ScoreServer server;
	private int port;

	@Before
	public void setUp() throws Exception {
		// Port 0 leaves the choice of port to the server; the next line reads it back.
		server = new ScoreServer(0);
		// The greedy pattern drops everything up to the last colon, so an address ending in :41234
		// gives 41234.
		port = Integer.parseInt(server.address().replaceAll(".*:", ""));
		Leaderboard.server = server.address();
		// Robolectric gives the application no icon: the screens' header can't show it, and the
		// screens go on without it.
	}

	@After
	public void tearDown() {
		// Stops whichever server the test left running, including one restarted mid-test.
		server.stop();
	}

	/** Runs what is posted (dialog buttons post their clicks), waits for the page and upload tasks, then runs what they posted. */
	private static void settle() throws InterruptedException {
		shadowOf(getMainLooper()).idle();
		// Only threads of these two types that are alive at this moment get joined.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof ScoreUploadThread || t instanceof PageFetchThread) {
				t.join();
			}
		}
		shadowOf(getMainLooper()).idle();
	}

	private static HighScoresActivity open(Intent intent) throws Exception {
		HighScoresActivity activity = Robolectric.buildActivity(HighScoresActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	private static Intent board(int board) {
		// Board 0 opens on the local list and board 1 on a server board.
		return new Intent().putExtra("global", true).putExtra("board", board);
	}

	private static Intent submit(double score, int mode) {
		return new Intent().putExtra("submit", true).putExtra("score", score).putExtra("mode", mode);
	}

	private static void click(HighScoresActivity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		settle();
	}

	private static ListView list(HighScoresActivity activity) {
		return (ListView) activity.findViewById(R.id.highscores_list);
	}

	/** The text of view id in list row pos, as the adapter makes it. */
	private static String cell(HighScoresActivity activity, int pos, int id) {
		ListView list = list(activity);
		// A fresh row built with no convert view gives the text the adapter would show at pos,
		// whether or not that row is on screen.
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
	}

	private static String text(HighScoresActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void keepLocal(int mode, double score) {
		ContentValues values = new ContentValues();
		values.put("mode", mode);
		values.put("name", "me");
		values.put("score", score);
		values.put("pending", 0);
		// Inserted through the content resolver, the row appears in the local list of its mode.
		RuntimeEnvironment.getApplication().getContentResolver().insert(ScoreContract.CONTENT_URI, values);
	}

	@Test
	public void startUpNamesModesAndColoursTheBoard() throws Exception {
		HighScoresActivity activity = open(new Intent());
		assertEquals("Easy", text(activity, R.id.mode_A_btn));
		assertEquals("Hard", text(activity, R.id.mode_C_btn));
		assertEquals(View.GONE, activity.findViewById(R.id.mode_D_btn).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.mode_F_btn).getVisibility());
		assertEquals(Color.rgb(0x5b, 0xc0, 0xfb),
				((ColorDrawable) activity.findViewById(R.id.highscores_layout).getBackground()).getColor());
	}

	@Test
	public void submitShowsDailyRankAndKeepsTheScoreLocally() throws Exception {
		// The mode-1 daily board holds 900 and 100, so the submitted 500 ranks 2 and the list has
		// three rows with ann on top; the upload brings the server to three entries.
		server.add(1, "ann", 900, 0);
		server.add(1, "bob", 100, 0);
		HighScoresActivity activity = open(submit(500, 1));
		assertEquals("2", text(activity, R.id.my_score_rank));
		assertEquals("me", text(activity, R.id.my_name));
		assertEquals("500", text(activity, R.id.my_score));
		assertEquals(3, list(activity).getAdapter().getCount());
		assertEquals("ann", cell(activity, 0, R.id.player_name));
		assertEquals(3, server.entries.size());
		assertEquals(View.GONE, activity.findViewById(R.id.network_progress).getVisibility());
		// The local tab then shows the submitted 500, so a submission is also stored on the phone.
		click(activity, R.id.local_highscores);
		assertEquals("500", cell(activity, 0, R.id.score_info));
	}

	@Test
	public void retryAfterFailedSubmitSendsItOnce() throws Exception {
		// With the server down the submission fails and a retry dialog shows.
		server.stop();
		HighScoresActivity activity = open(submit(300, 0));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// A server is back on the same port before Retry, which uploads the score exactly once,
		// ranks it 1 and keeps a single local row.
		server = new ScoreServer(port);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("1", text(activity, R.id.my_score_rank));
		assertEquals(1, server.entries.size());
		click(activity, R.id.local_highscores);
		assertEquals(1, list(activity).getAdapter().getCount());
	}

	@Test
	public void closeAfterFailedSubmitShowsLocalAndStartUpSendsItLater() throws Exception {
		server.stop();
		HighScoresActivity activity = open(submit(300, 0));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		// Closing the dialog instead shows the local board with the 300 and hides the progress
		// bar.
		assertEquals("300", cell(activity, 0, R.id.score_info));
		assertEquals(View.GONE, activity.findViewById(R.id.network_progress).getVisibility());
		server = new ScoreServer(port);
		((GameApplication) RuntimeEnvironment.getApplication()).onCreate();
		// Calling the application's onCreate again sends the stored score from another thread, so
		// the loop waits up to 100 × 50 ms = 5 s for it to reach the new server.
		for (int i = 0; i < 100 && server.entries.isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals("me", server.entries.get(0).name);
		assertEquals(300.0, server.entries.get(0).score, 0);
	}

	@Test
	public void networkFailureFallsBackToTheLocalBoard() throws Exception {
		// A local 70 in mode 0 and no server: opening board 1 toasts the failure message, falls
		// back to the local list and hides showme.
		keepLocal(0, 70);
		server.stop();
		HighScoresActivity activity = open(board(1));
		assertEquals(activity.getString(R.string.dialog_submit_failed_message), ShadowToast.getTextOfLatestToast());
		assertEquals("70", cell(activity, 0, R.id.score_info));
		assertEquals(View.GONE, activity.findViewById(R.id.showme).getVisibility());
	}

	@Test
	public void modesAndTabsSwitchBoards() throws Exception {
		// The local mode-0 scores 10, 30, 20 list high to low as 30, 20, 10; mode B shows mode 1's
		// lone 5.
		keepLocal(0, 10);
		keepLocal(0, 30);
		keepLocal(0, 20);
		keepLocal(1, 5);
		// The entry added with 0 as its last argument appears on the daily board; the one with 3
		// appears only in history, which lists both with 70 above 50.
		server.add(0, "day", 50, 0);
		server.add(0, "old", 70, 3);
		HighScoresActivity activity = open(board(0));
		assertEquals("30", cell(activity, 0, R.id.score_info));
		assertEquals("10", cell(activity, 2, R.id.score_info));
		click(activity, R.id.mode_B_btn);
		assertEquals("5", cell(activity, 0, R.id.score_info));
		click(activity, R.id.mode_A_btn);
		click(activity, R.id.daily_highscores);
		assertEquals(1, list(activity).getAdapter().getCount());
		assertEquals("day", cell(activity, 0, R.id.player_name));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_score_tip).getVisibility());
		// The chosen tab has the plain look, the others the "selected" one.
		for (int tab : new int[] { R.id.local_highscores, R.id.daily_highscores, R.id.history_highscores }) {
			int look = shadowOf(activity.findViewById(tab).getBackground()).getCreatedFromResId();
			assertEquals(tab == R.id.daily_highscores, look == R.drawable.mode_btn_bg);
		}
		click(activity, R.id.history_highscores);
		assertEquals("old", cell(activity, 0, R.id.player_name));
		assertEquals("day", cell(activity, 1, R.id.player_name));
		click(activity, R.id.local_highscores);
		assertEquals(3, list(activity).getAdapter().getCount());
	}

	@Test
	public void manyModesSwitchInTheSpinner() throws Exception {
		// Naming modes 3 to 7 gives eight modes, 0 to 7, so the spinner lists eight entries.
		for (int i = 3; i < 8; i++) {
			GameHolder.getInstance().setModeName(i, "Mode" + i);
		}
		keepLocal(5, 42);
		HighScoresActivity activity = open(board(0));
		Spinner spinner = (Spinner) activity.findViewById(R.id.mode_spinner);
		assertEquals(8, spinner.getCount());
		spinner.setSelection(5);
		// The selection listener runs through the looper, so settle comes before mode reads 5 and
		// the list shows mode 5's 42.
		settle();
		assertEquals(5, activity.mode);
		assertEquals("42", cell(activity, 0, R.id.score_info));
	}

	@Test
	public void previousNextAndTopPageThroughALongBoard() throws Exception {
		// Scores run from 100 down to 76. Page one shows 20 of them plus a paging row at position
		// 20. Its page_tip moves to offset 20, where 5 scores follow a paging row at 0, the first
		// of them ranked 21.
		for (int i = 0; i < 25; i++) {
			server.add(0, "p" + i, 100 - i, 0);
		}
		HighScoresActivity activity = open(board(1));
		ListView list = list(activity);
		assertEquals(21, list.getAdapter().getCount());
		list.getAdapter().getView(20, null, list).findViewById(R.id.page_tip).performClick();
		settle();
		assertEquals(20, activity.offset);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("21", cell(activity, 1, R.id.score_rank));
		// The paging row at the top of the second page goes back to offset 0.
		list.getAdapter().getView(0, null, list).findViewById(R.id.page_tip).performClick();
		settle();
		assertEquals(0, activity.offset);
		assertEquals("1", cell(activity, 0, R.id.score_rank));
		list.getAdapter().getView(20, null, list).findViewById(R.id.page_tip).performClick();
		settle();
		// top_tip jumps from the second page to the top and leaves hasPrev at 0.
		list.getAdapter().getView(0, null, list).findViewById(R.id.top_tip).performClick();
		settle();
		assertEquals(0, activity.offset);
		assertEquals(0, activity.hasPrev);
	}

	@Test
	public void nameDialogRefusesEmptyKeepsNameAndOpensSubmission() throws Exception {
		GameOverActivity activity = Robolectric.buildActivity(GameOverActivity.class,
				new Intent().putExtra("momey", 120).putExtra("game_mode", 2)).setup().get();
		// Discards whatever game over started on creation, so the later checks see only what the
		// name dialog starts.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		UsernameEdit edit = (UsernameEdit) dialog.findViewById(R.id.username_edit);
		// The confirm button is the second child of the edit field's parent.
		View confirm = ((ViewGroup) edit.getParent()).getChildAt(1);
		assertEquals("Tap to input", edit.getHint().toString());
		// A whitespace-only name is refused: submitName returns false, and confirming "  " shows a
		// toast and starts nothing.
		assertFalse(edit.submitName(" "));
		edit.setText("  ");
		confirm.performClick();
		assertEquals("Name can't be empty", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		edit.setText("Ann");
		// "Ann" is kept as the local user name; then the high-score screen opens to submit 120.0
		// on mode 2, followed by BeginZhuLuoJiLieRenQiangBanActivity.
		confirm.performClick();
		assertEquals("Ann", GameHolder.getInstance().getLocalUserName());
		Intent highScores = shadowOf(activity).getNextStartedActivity();
		assertEquals(HighScoresActivity.class.getName(), highScores.getComponent().getClassName());
		assertTrue(highScores.getBooleanExtra("submit", false));
		assertEquals(120.0, highScores.getDoubleExtra("score", 0), 0);
		assertEquals(2, highScores.getIntExtra("mode", 0));
		assertEquals(BeginZhuLuoJiLieRenQiangBanActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void achievementListShowsCountTitlesAndIcons() throws Exception {
		((ScoreClientImpl) GameHolder.getInstance()).getAchievementData().read(new ByteArrayInputStream((
				"{\"achievements\": [{\"title\": \"First cut\", \"description\": \"Cut a bird\", \"state\": 1},"
				+ " {\"title\": \"Secret\", \"description\": \"Hidden\", \"locked\": true}]}").getBytes("UTF-8")));
		// One achievement has state 1 and one is locked, so the count reads 1/2; the locked one
		// shows "Locked", an empty description and the locked icon instead of its own text.
		AchievementListActivity activity = Robolectric.buildActivity(AchievementListActivity.class).setup().get();
		assertEquals("1/2", ((TextView) activity.findViewById(R.id.achievement_count)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.achievements_list);
		View first = list.getAdapter().getView(0, null, list);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("First cut", ((TextView) first.findViewById(R.id.achievement_title)).getText().toString());
		assertEquals("Locked", ((TextView) second.findViewById(R.id.achievement_title)).getText().toString());
		assertEquals("", ((TextView) second.findViewById(R.id.achievement_description)).getText().toString());
		assertEquals(R.drawable.default_achieved_icon,
				shadowOf(((ImageView) first.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.default_locked_icon,
				shadowOf(((ImageView) second.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
	}
}
