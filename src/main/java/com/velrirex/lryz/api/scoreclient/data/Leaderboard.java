package com.velrirex.lryz.api.scoreclient.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.velrirex.lryz.api.scoreclient.model.GameMode;
import com.velrirex.lryz.api.scoreclient.model.UserScore;
import com.velrirex.lryz.api.scoreclient.provider.ScoreContract;
import com.velrirex.lryz.api.scoreclient.ui.GameHolder;
import com.velrirex.lryz.api.scoreclient.util.HttpUtil;
import com.velrirex.lryz.api.scoreclient.util.SignUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's boards: the local one read from ScoreClientProvider, the daily (type 0) and history
 * (type 1) ones asked from the score server. fetch and submit answer the codes ScoreMessageHandler
 * switches on: 0 results, 1 submit failed, 3 network failure.
 */
public final class Leaderboard {
	/**
	 * The score server: "/submit" takes a score, "/scores" answers a page. A setting; runs and tests
	 * point it at the stand-in server on this machine.
	 */
	public static String server = "http://127.0.0.1:8090";

	private final Context context;
	/**
	 * A mode's position in this list is its number. An index past the end is appended at the next
	 * free position, so names have to be set in mode order.
	 */
	private final List modes = new ArrayList();
	/**
	 * scores, offset, totalCount and myScore hold the last page fetched, and a fetch that returns
	 * 3 early leaves them as they were.
	 */
	private List scores = new ArrayList();
	private int offset = 0;
	private int totalCount = 0;
	private UserScore myScore;

	public Leaderboard(Context context) {
		this.context = context;
	}

	/**
	 * Names the mode of that index.
	 */
	public final void setModeName(int mode, String name) {
		GameMode entry = new GameMode(mode, name);
		// An existing index is replaced. On an empty list, mode 5 lands at index 0.
		if (mode < this.modes.size()) {
			this.modes.set(mode, entry);
		} else {
			this.modes.add(entry);
		}
	}

	/**
	 * The game passes its mode names here, in mode order.
	 */
	public final void setModeNames(String[] names) {
		for (int i = 0; i < names.length; ++i) {
			this.setModeName(i, names[i]);
		}
	}

	public final List getModes() {
		return this.modes;
	}

	/**
	 * The game's scores are whole numbers.
	 */
	public final int getScoreType() {
		return 0;
	}

	/**
	 * The score's type is its mode (ScoreUploadThread). It goes on the local board, pending until
	 * the server has it; on success the daily page holding the player's rank is fetched.
	 */
	public final int submit(UserScore userScore) {
		ContentResolver resolver = this.context.getContentResolver();
		String[] args = { String.valueOf(userScore.getScoreType()), userScore.getName(),
				String.valueOf(userScore.getScore()) };
		// Only a row still pending is matched. A score equal to one the server already took gets a
		// new row.
		Cursor cursor = resolver.query(ScoreContract.CONTENT_URI, null,
				"mode=? AND name=? AND score=? AND pending=1", args, null);
		// The same score still pending is being retried: it is kept once.
		boolean kept = cursor.moveToFirst();
		cursor.close();
		if (!kept) {
			ContentValues values = new ContentValues();
			values.put("mode", userScore.getScoreType());
			values.put("name", userScore.getName());
			values.put("score", userScore.getScore());
			values.put("pending", 1);
			resolver.insert(ScoreContract.CONTENT_URI, values);
		}
		// This sends every pending row, including those left by earlier failed submits, not only
		// this one.
		if (!this.sendPending()) {
			return 1;
		}
		// The daily board (type 0) for this mode: 20 rows around the player's own score. fetch's 0
		// or 3 is passed through.
		return this.fetch(userScore.getScoreType(), 0, 20, true, 0);
	}

	/**
	 * Sends the scores a failed submit left pending, off the main thread.
	 */
	public final void flush() {
		// sendPending is synchronized, so this send cannot overlap one made by submit.
		new Thread() {
			public void run() {
				sendPending();
			}
		}.start();
	}

	/**
	 * True when every pending score reached the server.
	 */
	private synchronized boolean sendPending() {
		ContentResolver resolver = this.context.getContentResolver();
		Cursor cursor = resolver.query(ScoreContract.CONTENT_URI, null, "pending=1", null, null);
		try {
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				// The score is read as a double, so the server and the signature see
				// String.valueOf of it; 150 is sent as "150.0".
				double score = cursor.getDouble(cursor.getColumnIndex("score"));
				List params = new ArrayList();
				params.add(new BasicNameValuePair("game", this.context.getPackageName()));
				params.add(new BasicNameValuePair("mode", cursor.getString(cursor.getColumnIndex("mode"))));
				params.add(new BasicNameValuePair("name", name));
				params.add(new BasicNameValuePair("score", String.valueOf(score)));
				// The signature covers the package name, player name and score string sent in this
				// same request.
				params.add(new BasicNameValuePair("sign",
						SignUtil.sign(this.context.getPackageName(), name, score)));
				// Only the exact body "ok" counts as accepted. Any other answer, or none, fails
				// the send.
				if (!"ok".equals(HttpUtil.postForm(server + "/submit", params))) {
					return false;
				}
				ContentValues values = new ContentValues();
				values.put("pending", 0);
				resolver.update(ScoreContract.CONTENT_URI, values, "_id=?",
						new String[] { cursor.getString(cursor.getColumnIndex("_id")) });
			}
		} finally {
			cursor.close();
		}
		return true;
	}

	/**
	 * Asks the server for a page of the board; with showMine the server answers the page holding
	 * the player's own score instead of the one at offset.
	 */
	public final int fetch(int mode, int offset, int count, boolean showMine, int type) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("game", this.context.getPackageName()));
		params.add(new BasicNameValuePair("mode", String.valueOf(mode)));
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		params.add(new BasicNameValuePair("count", String.valueOf(count)));
		params.add(new BasicNameValuePair("name", GameHolder.getInstance().getLocalUserName()));
		params.add(new BasicNameValuePair("mine", showMine ? "1" : "0"));
		String body = HttpUtil.postForm(server + "/scores", params);
		if (body == null) {
			return 3;
		}
		try {
			JSONObject page = new JSONObject(body);
			JSONArray rows = page.getJSONArray("scores");
			List list = new ArrayList();
			for (int i = 0; i < rows.length(); ++i) {
				list.add(toScore(rows.getJSONObject(i)));
			}
			JSONObject mine = page.optJSONObject("me");
			// With no "me" object the player's score is cleared to null.
			this.myScore = mine == null ? null : toScore(mine);
			// The rows and myScore are replaced before offset and total are read. A page lacking
			// those keys returns 3 with the new rows already in place.
			this.scores = list;
			this.offset = page.getInt("offset");
			this.totalCount = page.getInt("total");
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 3;
		}
	}

	private static UserScore toScore(JSONObject row) throws Exception {
		// Every score from the server gets type 0 whatever the mode. Its rank is the server's.
		UserScore userScore = new UserScore(row.getDouble("score"), 0, row.getString("name"));
		userScore.setRank(row.getInt("rank"));
		return userScore;
	}

	/**
	 * The local board of the mode, best first.
	 */
	public final List getScoresForMode(int mode) {
		// Pending rows are included. Ranks follow position, so equal scores still get different
		// ranks.
		Cursor cursor = this.context.getContentResolver().query(ScoreContract.CONTENT_URI, null,
				"mode=?", new String[] { String.valueOf(mode) }, "score DESC");
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			UserScore userScore = new UserScore(cursor.getDouble(cursor.getColumnIndex("score")), 0,
					cursor.getString(cursor.getColumnIndex("name")));
			userScore.setRank(list.size() + 1);
			list.add(userScore);
		}
		cursor.close();
		return list;
	}

	public final List getScores() {
		return this.scores;
	}

	public final int getOffset() {
		return this.offset;
	}

	public final int getTotalCount() {
		return this.totalCount;
	}

	public final UserScore getMyScore() {
		return this.myScore;
	}
}
