/*
 * Loads the game's achievement list from a JSON asset on construction and answers the list, its
 * optional title and the number of entries achieved. read fills the shared list that the getters
 * return, and can be called again with another stream to add more entries.
 */
package com.velrirex.lryz.api.scoreclient.data;

import android.content.Context;

import com.velrirex.lryz.api.scoreclient.model.Achievement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's achievements, read from the data file in the assets.
 */
public final class AchievementData {
	/**
	 * A raw list of Achievement. read only appends, so entries keep file order across every stream
	 * read.
	 */
	private final List achievements = new ArrayList();
	private String name;

	public AchievementData(Context context) {
		try {
			// A missing asset or malformed JSON prints the trace and leaves the object usable,
			// with a null name and whatever entries were added before the failure.
			this.read(context.getAssets().open("scoreclient/achievements.json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the entries of a data file: {"name": optional list title, "achievements": [{"title",
	 * "description", "state" (1 = achieved), "locked", "achieved_icon", "locked_icon",
	 * "unachieved_icon"}]}.
	 */
	public final void read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int readLen;
		// The whole stream is copied into memory before parsing, because JSONObject needs the
		// complete text. read returns -1 at end of stream, which ends the loop.
		while ((readLen = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, readLen);
		}
		in.close();
		JSONObject data = new JSONObject(bytes.toString("UTF-8"));
		// An absent "name" gives null, and each later read overwrites the name.
		this.name = data.optString("name", null);
		JSONArray entries = data.getJSONArray("achievements");
		for (int i = 0; i < entries.length(); ++i) {
			this.achievements.add(new Achievement(entries.getJSONObject(i)));
		}
	}

	public final List getAchievements() {
		return this.achievements;
	}

	public final int getUnlockedCount() {
		int count = 0;
		for (int i = 0; i < this.achievements.size(); ++i) {
			// Only state 1 counts, so entries with states 1, 0, 1 give a count of 2.
			if (((Achievement) this.achievements.get(i)).getState() == 1) {
				++count;
			}
		}
		return count;
	}

	public final String getName() {
		return this.name;
	}
}
