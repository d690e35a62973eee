/*
 * Holds one achievement's texts, achieved state, lock flag and three optional icon paths, filled
 * once from a JSON object and only read afterwards.
 */
package com.velrirex.lryz.api.scoreclient.model;

import org.json.JSONObject;

/**
 * One entry of the achievements data file; the icons are asset paths, or null for the built-in
 * drawables.
 */
public final class Achievement {
	private String title;
	private String description;
	private int state;
	private boolean locked;
	private String achievedIcon;
	private String lockedIcon;
	private String unachievedIcon;

	public Achievement(JSONObject entry) {
		// The opt getters don't throw on missing keys: title and description become empty strings,
		// state becomes 0 (not achieved) and locked becomes false, so a bare {} is still a valid
		// entry.
		this.title = entry.optString("title");
		this.description = entry.optString("description");
		this.state = entry.optInt("state");
		this.locked = entry.optBoolean("locked");
		// The fallback here is null rather than an empty string, so callers can test for null to
		// choose the built-in drawable.
		this.achievedIcon = entry.optString("achieved_icon", null);
		this.lockedIcon = entry.optString("locked_icon", null);
		this.unachievedIcon = entry.optString("unachieved_icon", null);
	}

	/**
	 * 1 when achieved.
	 */
	public final int getState() {
		return this.state;
	}

	public final boolean isLocked() {
		return this.locked;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getDescription() {
		return this.description;
	}

	public final String getAchievedIcon() {
		return this.achievedIcon;
	}

	public final String getLockedIcon() {
		return this.lockedIcon;
	}

	public final String getUnachievedIcon() {
		return this.unachievedIcon;
	}
}
