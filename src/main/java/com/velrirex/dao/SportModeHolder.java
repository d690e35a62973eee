/*
 * Singleton with empty bodies for the MoreCallback and ScoreClientService interfaces, built in a
 * static block along with a set holding one mode name. init has no body; calling it triggers class
 * initialization, which runs that block.
 */
package com.velrirex.dao;

import com.velrirex.lryz.api.promptclient.more.MoreCallback;
import com.velrirex.lryz.api.scoreclient.ScoreClientService;

import java.util.HashSet;
import java.util.Set;

public final class SportModeHolder implements MoreCallback, ScoreClientService {
	public static final SportModeHolder INSTANCE;
	public static final Set sportModes;
	static {
		INSTANCE = new SportModeHolder();
		sportModes = new HashSet();
		sportModes.add("sport");
	}

	public static void init() {
	}

	@Override
	public final void onDone() {
	}

}
