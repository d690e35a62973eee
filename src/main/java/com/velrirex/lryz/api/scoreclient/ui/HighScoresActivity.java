/*
 * Shows a game's high scores for one mode on one of three boards. Board 0 is filled straight from
 * the leaderboard's stored scores. Boards 1 and 2 fetch pages on a PageFetchThread with type 0 or
 * 1, and showResults then draws them. onCreate reads the mode, board and flags from the intent and
 * from saved state. It builds mode buttons or a spinner, then submits a score, fetches a page or
 * shows local scores. The pageTask and uploadTask fields act as locks: a fetch or upload starts
 * only while its field is null, and button clicks are ignored while either is set.
 */
package com.velrirex.lryz.api.scoreclient.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velrirex.dao.R;
import com.velrirex.lryz.api.scoreclient.data.Leaderboard;
import com.velrirex.lryz.api.scoreclient.model.GameMode;
import com.velrirex.lryz.api.scoreclient.model.UserScore;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HighScoresActivity extends Activity implements View.OnClickListener {
	private ListView highScoresList;
	/**
	 * Slots are filled by view id in onCreate; a slot whose button is absent from the layout stays
	 * null.
	 */
	private Button[] modeButtons = new Button[6];
	/**
	 * Stays 0 until onCreate reads the leaderboard's modes, so highlightMode restyles nothing
	 * before then.
	 */
	private int modeCount = 0;
	/**
	 * Becomes 3 when the layout lacks a fourth button. When there are more modes than this and a
	 * spinner exists, the spinner replaces the buttons.
	 */
	private int visibleModeButtons = 6;
	/**
	 * Indexed by board type: 0 local, 1 daily, 2 history.
	 */
	private Button[] boardButtons = new Button[3];
	private ScoreClientImpl gameData;
	Leaderboard leaderboard;
	/**
	 * Index into both the leaderboard's mode list and modeButtons.
	 */
	int mode;
	/**
	 * 0 is the local board; 1 fetches with type 0, and 2 fetches with type 1.
	 */
	int boardType;
	Toast toast;
	private LinearLayout showMeLayout;
	private ImageView myScoreTip;
	/**
	 * Reload, tab switches and PageNavListener clear this before their own fetch.
	 */
	boolean showMine = false;
	private TextView myNameNoScore;
	private TextView noScoreTip;
	private LinearLayout myScoreLayout;
	/**
	 * Set by showResults when the leaderboard has no own score; while set, the showme row's click
	 * does nothing.
	 */
	private boolean noPersonalScore = false;
	/**
	 * Start index of the current remote page. showResults overwrites it with the offset the
	 * leaderboard reports.
	 */
	int offset = 0;
	int pageSize = 20;
	private int totalCount = 0;
	/**
	 * Reads an Integer tag from the clicked view to page back, forward or to the start.
	 */
	View.OnClickListener clickListener = new PageNavListener(this);
	/**
	 * 1 or 0 flags, computed in showResults and cleared to 0 for the local board.
	 */
	int hasPrev = 0;
	int hasNext = 0;
	Handler handler = new ScoreMessageHandler(this);
	ScoreUploadThread uploadTask = null;
	PageFetchThread pageTask = null;
	private HighScoresAdapter adapter;
	List scores;
	double submittedScore;
	/**
	 * Read from the leaderboard in onCreate. A 1 shows scores with decimals; any other value
	 * truncates, so 1234.7 shows as "1234".
	 */
	int scoreType;

	/**
	 * Re-shows the current mode on the current board. Remote boards restart at offset 0 with
	 * showMine cleared.
	 */
	final void reload() {
		if (this.boardType == 0) {
			this.loadLocalScores(this.mode);
		} else {
			this.showMine = false;
			this.offset = 0;
			if (this.boardType == 2) {
				this.loadPage(this.offset, this.pageSize, 1);
			} else {
				this.loadPage(this.offset, this.pageSize, 0);
			}
		}
	}

	final void submitScore(double score, int mode) {
		// A submit made while an upload runs is dropped, not queued.
		if (this.uploadTask == null) {
			this.setLoading(true);
			this.uploadTask = new ScoreUploadThread(this, score, mode);
			this.uploadTask.start();
		}
	}

	/**
	 * Every tab except the selected one gets the "selected" drawable; the selected tab gets the
	 * plain background, as the selected mode does.
	 */
	private void updateTabs(int selected) {
		int i = 0;
		while (i < 3) {
			if (i != selected) {
				// The outer tabs get edge-shaped drawables and the middle tab a middle one.
				if (i == 0) {
					this.boardButtons[i]
							.setBackgroundResource(R.drawable.tab_selected_left);
				} else if (i == 2) {
					this.boardButtons[i]
							.setBackgroundResource(R.drawable.tab_selected_right);
				} else {
					this.boardButtons[i]
							.setBackgroundResource(R.drawable.tab_selected_middle);
				}
				++i;
				continue;
			}
			this.boardButtons[i].setBackgroundResource(R.drawable.mode_btn_bg);
			++i;
		}
	}

	final void loadPage(int offset, int pageSize, int type) {
		// A request made while a fetch runs is dropped, not queued; the caller's offset change
		// stays even though no fetch ran.
		if (this.pageTask == null) {
			this.setLoading(true);
			this.pageTask = new PageFetchThread(this, offset, pageSize, type);
			this.pageTask.start();
		}
	}

	/**
	 * A result has arrived: the progress shown by setLoading goes.
	 */
	final void dismissGettingScoresDialog() {
		this.setLoading(false);
	}

	/**
	 * Hides the progress bar just as dismissGettingScoresDialog does.
	 */
	final void dismissProgressDialog() {
		this.setLoading(false);
	}

	/**
	 * Sets the list up again for the board: back to its first page, with its tab marked.
	 */
	final void initList(int board) {
		this.offset = 0;
		this.updateTabs(board);
	}

	/**
	 * Called by the page task as it ends, so that the next page can be asked for.
	 */
	final void clearPageTask() {
		this.pageTask = null;
	}

	/**
	 * Called by the upload task as it ends, so that another submit can start.
	 */
	final void clearUploadTask() {
		this.uploadTask = null;
	}

	private void setLoading(boolean loading) {
		// The bar is looked up on every call rather than kept in a field.
		ProgressBar progress = (ProgressBar) this
				.findViewById(R.id.network_progress);
		if (loading) {
			progress.setVisibility(View.VISIBLE);
		} else {
			progress.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the list and paging state from the leaderboard, so both follow what was last stored
	 * there rather than what was asked for.
	 */
	final void showResults() {
		this.scores = this.leaderboard.getScores();
		this.adapter = new HighScoresAdapter(this, this, this.scores);
		this.highScoresList.setAdapter(this.adapter);

		this.offset = this.leaderboard.getOffset();
		this.totalCount = this.leaderboard.getTotalCount();
		// For example, offset 40, page size 20 and total 65 give hasPrev 1 and hasNext 1, since 60
		// < 65; with a total of 60, hasNext is 0.
		this.hasPrev = this.offset > 0 ? 1 : 0;
		this.hasNext = this.offset + this.pageSize < this.totalCount ? 1 : 0;

		UserScore myScore = this.leaderboard.getMyScore();
		// Shows the user's own row with rank, name and score in place of the no-score tip.
		if (myScore != null) {
			this.noPersonalScore = false;
			this.showMeLayout.setVisibility(View.VISIBLE);
			this.myScoreTip.setVisibility(View.VISIBLE);
			this.myScoreLayout.setVisibility(View.VISIBLE);
			this.myNameNoScore.setVisibility(View.GONE);
			this.noScoreTip.setVisibility(View.GONE);
			TextView myRank = (TextView) this.findViewById(R.id.my_score_rank);
			TextView myName = (TextView) this.findViewById(R.id.my_name);
			TextView userScore = (TextView) this.findViewById(R.id.my_score);
			myRank.setText(String.valueOf(myScore.getRank()), null);
			myName.setText(myScore.getName(), null);
			if (this.scoreType == 1) {
				userScore.setText(String.valueOf(myScore.getScore()), null);
			} else {
				userScore.setText(
						String.valueOf((int) myScore.getScore()), null);
			}
		} else {
			// With no own score, the user's local name and a tip are shown instead, and the showme
			// click is disabled.
			this.noPersonalScore = true;
			this.showMeLayout.setVisibility(View.VISIBLE);
			this.myScoreTip.setVisibility(View.GONE);
			this.myScoreLayout.setVisibility(View.GONE);
			this.myNameNoScore.setVisibility(View.VISIBLE);
			this.noScoreTip.setVisibility(View.VISIBLE);
			this.myNameNoScore.setText(GameHolder.getInstance()
					.getLocalUserName());
		}
	}

	private void highlightMode(int mode) {
		int i;
		Resources resources = this.getResources();

		// Colours are read from resources on each call.
		int whiteColor = resources.getColor(R.color.white);
		int blackColor = resources.getColor(R.color.black);
		int whiteShadow = resources.getColor(R.color.white_text_shadow);
		int blackShadow = resources.getColor(R.color.black_text_shadow);
		// Only the buttons of the first modeCount modes are restyled. The selected mode gets the
		// plain background with black text; the others get the "selected" drawable with white text.
		for (i = 0; i < this.modeCount && i < this.visibleModeButtons
				&& this.modeButtons[i] != null; ++i) {
			if (i != mode) {
				this.modeButtons[i]
						.setBackgroundResource(R.drawable.mode_btn_bg_selected);
				this.modeButtons[i].setTextColor(whiteColor);
				this.modeButtons[i].setShadowLayer(1.0f, 1.0f, 1.0f, whiteShadow);
			} else {
				this.modeButtons[i].setBackgroundResource(R.drawable.mode_btn_bg);
				this.modeButtons[i].setTextColor(blackColor);
				this.modeButtons[i].setShadowLayer(1.0f, 1.0f, 1.0f,
						blackShadow);
			}
		}
	}

	final void loadLocalScores(int mode) {
		// The local board has no paging and no own-score row, so both flags go to 0 and the showme
		// row is hidden.
		this.hasPrev = 0;
		this.hasNext = 0;
		this.showMeLayout.setVisibility(View.GONE);
		// A new adapter is built for each load rather than the old one being updated.
		this.scores = this.leaderboard.getScoresForMode(mode);
		this.adapter = new HighScoresAdapter(this, this, this.scores);
		this.highScoresList.setAdapter(this.adapter);
	}

	public void onClick(View btn) {
		// Every click is ignored while an upload or page fetch runs. Clicking the mode or tab
		// already current returns without reloading.
		if (this.uploadTask == null && this.pageTask == null) {
			switch (btn.getId()) {
			// Buttons A to F map to modes 0 to 5. Each one re-highlights the buttons and reloads
			// the current board for the new mode.
			case R.id.mode_A_btn: {
				if (this.mode == 0)
					return;
				this.mode = 0;
				this.highlightMode(this.mode);
				this.reload();
				return;
			}
			case R.id.mode_B_btn: {
				if (this.mode == 1)
					return;
				this.mode = 1;
				this.highlightMode(this.mode);
				this.reload();
				return;
			}
			case R.id.mode_C_btn: {
				if (this.mode == 2)
					return;
				this.mode = 2;
				this.highlightMode(this.mode);
				this.reload();
				return;
			}
			// The local tab shows stored scores at once, without a thread.
			case R.id.local_highscores: {
				if (this.boardType == 0)
					return;
				this.boardType = 0;
				this.updateTabs(this.boardType);
				this.loadLocalScores(this.mode);
				return;
			}
			// The daily tab restarts at offset 0 and fetches with type 0.
			case R.id.daily_highscores: {
				if (this.boardType == 1)
					return;
				this.boardType = 1;
				this.updateTabs(this.boardType);
				this.showMine = false;
				this.offset = 0;
				this.loadPage(this.offset, this.pageSize, 0);
				return;
			}
			// The history tab restarts at offset 0 and fetches with type 1.
			case R.id.history_highscores: {
				if (this.boardType == 2)
					return;
				this.boardType = 2;
				this.updateTabs(this.boardType);
				this.showMine = false;
				this.offset = 0;
				this.loadPage(this.offset, this.pageSize, 1);
				return;
			}
			case R.id.showme: {
				if (this.noPersonalScore)
					return;
				this.showMine = true;
				if (this.boardType == 2) {
					// Loads with showMine set, so the server answers the page holding the user's
					// own score instead of the one at offset 0.
					this.loadPage(0, this.pageSize, 1);
				} else {
					this.loadPage(0, this.pageSize, 0);
				}
				return;
			}
			// Buttons D to F get this listener only when the layout has them and there are enough
			// modes.
			case R.id.mode_D_btn: {
				if (this.mode == 3)
					return;
				this.mode = 3;
				this.highlightMode(this.mode);
				this.reload();
				return;
			}
			case R.id.mode_E_btn: {
				if (this.mode == 4)
					return;
				this.mode = 4;
				this.highlightMode(this.mode);
				this.reload();
				return;
			}
			case R.id.mode_F_btn: {
				if (this.mode == 5)
					return;
				this.mode = 5;
				this.highlightMode(this.mode);
				this.reload();
				return;
			}
			default:

				return;
			}
		}
	}

	/**
	 * Returning true for Menu and Search consumes them.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.highscores);
		this.highScoresList = (ListView) this
				.findViewById(R.id.highscores_list);
		// In a three-button layout the lookups for D to F return null.
		this.modeButtons[0] = (Button) this.findViewById(R.id.mode_A_btn);
		this.modeButtons[1] = (Button) this.findViewById(R.id.mode_B_btn);
		this.modeButtons[2] = (Button) this.findViewById(R.id.mode_C_btn);
		this.modeButtons[3] = (Button) this.findViewById(R.id.mode_D_btn);
		this.modeButtons[4] = (Button) this.findViewById(R.id.mode_E_btn);
		this.modeButtons[5] = (Button) this.findViewById(R.id.mode_F_btn);
		this.boardButtons[0] = (Button) this
				.findViewById(R.id.local_highscores);
		this.boardButtons[1] = (Button) this
				.findViewById(R.id.daily_highscores);
		this.boardButtons[2] = (Button) this
				.findViewById(R.id.history_highscores);
		this.showMeLayout = (LinearLayout) this.findViewById(R.id.showme);
		this.showMeLayout.setOnClickListener(this);
		this.myScoreTip = (ImageView) this.findViewById(R.id.my_score_tip);
		this.myNameNoScore = (TextView) this
				.findViewById(R.id.my_name_no_score);
		this.noScoreTip = (TextView) this.findViewById(R.id.no_score_tip);
		this.myScoreLayout = (LinearLayout) this
				.findViewById(R.id.my_score_layout);
		// A layout without the fourth button is treated as having three.
		if (this.modeButtons[3] == null) {
			this.visibleModeButtons = 3;
		}
		// The leaderboard and its score type are read once here and kept for the life of the
		// screen.
		this.gameData = (ScoreClientImpl) GameHolder.getInstance();
		this.leaderboard = this.gameData.getScoreStore();
		this.scoreType = this.leaderboard.getScoreType();
		ScreenColors colors = this.gameData.getScreenColors();
		if (colors != null) {
			this.findViewById(R.id.highscores_layout)
					.setBackgroundColor(colors.getBackground());
		}
		GameInfo gameInfo = this.gameData.getGameInfo();
		TextView gameTitle = (TextView) this.findViewById(R.id.game_title);
		ImageView gameIcon = (ImageView) this.findViewById(R.id.game_icon);
		// Every start begins at the first page, since offset is not kept in saved state.
		this.offset = 0;
		try {
			if (gameInfo == null) {
				String packageName = this.getPackageName();
				PackageManager pm = this.getPackageManager();
				ApplicationInfo appInfo = this.getApplicationInfo();
				gameTitle.setText(pm.getApplicationLabel(appInfo));
				gameIcon.setImageDrawable(pm.getApplicationIcon(packageName));
			} else {
				gameTitle.setText(gameInfo.title, null);
				InputStream in = this.getAssets().open(gameInfo.iconPath);
				Bitmap iconBmp = BitmapFactory.decodeStream(in);
				in.close();

				gameIcon.setImageBitmap(iconBmp);
			}
		} catch (Exception e) {
			// without its title or icon the screen still loads its modes and scores
			e.printStackTrace();
		}
		try {
			Intent intent = this.getIntent();
			// Saved state can override the intent's mode and board. A submit then forces board 1
			// over both.
			this.mode = intent.getIntExtra("mode", 0);
			final boolean submit = intent.getBooleanExtra("submit", false);
			this.submittedScore = intent.getDoubleExtra("score", 0.0);
			final boolean global = intent.getBooleanExtra("global", false);
			this.boardType = intent.getIntExtra("board", 0);
			if (savedInstanceState != null) {
				if (savedInstanceState.containsKey("mode")) {
					this.mode = savedInstanceState.getInt("mode");
				}
				if (savedInstanceState.containsKey("board")) {
					this.boardType = savedInstanceState.getInt("board");
				}
			}
			if (submit) {
				this.boardType = 1;
			}
			// Tabs are shown and wired only for a submit or a global view. Otherwise the header
			// stays, and boardType cannot change.
			if (submit || global) {
				this.findViewById(R.id.score_header)
						.setVisibility(View.GONE);
				this.findViewById(R.id.tab_layout)
						.setVisibility(View.VISIBLE);
				for (int i = 0; i < 3; ++i) {
					this.boardButtons[i].setOnClickListener(this);
				}
				this.updateTabs(this.boardType);
			}
			List modes = this.leaderboard.getModes();
			this.modeCount = modes.size();
			LinearLayout modesMenu = (LinearLayout) this
					.findViewById(R.id.mode_btns_layout);
			Spinner modeSpinner = (Spinner) this
					.findViewById(R.id.mode_spinner);
			if (modeSpinner != null) {
				// For example, 8 modes with 6 buttons switch to the spinner, which lists all 8
				// names and starts at the current mode.
				if (this.modeCount > this.visibleModeButtons) {
					modeSpinner.setVisibility(View.VISIBLE);
					modesMenu.setVisibility(View.GONE);
					ArrayList<String> modelist = new ArrayList<String>();
					for (int i = 0; i < this.modeCount; ++i) {
						GameMode mode = (GameMode) modes.get(i);
						modelist.add(mode.getModeName());
					}
					ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(
							this, android.R.layout.simple_spinner_item, modelist);
					modeAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					modeSpinner.setAdapter(modeAdapter);
					modeSpinner.setSelection(this.mode);
					modeSpinner.setOnItemSelectedListener(new PageSelectionListener(this));
				} else {
					// The unused buttons are hidden; each mode's button gets its name and a click
					// listener.
					for (int i = this.modeCount; i < this.visibleModeButtons
							&& this.modeButtons[i] != null; ++i) {
						this.modeButtons[i].setVisibility(View.GONE);
					}
					for (int i = 0; i < this.modeCount && i < this.visibleModeButtons
							&& this.modeButtons[i] != null; ++i) {
						GameMode mode = (GameMode) modes.get(i);
						this.modeButtons[i].setText(mode.getModeName());
						this.modeButtons[i].setOnClickListener(this);
					}
					this.highlightMode(this.mode);
				}
			} else {
				// Without a spinner, modes beyond the button count get no button, so 8 modes with
				// 6 buttons leave the last 2 unreachable.
				for (int i = this.modeCount; i < this.visibleModeButtons
						&& this.modeButtons[i] != null; ++i) {
					this.modeButtons[i].setVisibility(View.GONE);
				}
				for (int i = 0; i < this.modeCount && i < this.visibleModeButtons
						&& this.modeButtons[i] != null; ++i) {
					GameMode mode = (GameMode) modes.get(i);
					this.modeButtons[i].setText(mode.getModeName());
					this.modeButtons[i].setOnClickListener(this);
				}
				this.highlightMode(this.mode);
			}
			// Shows what the leaderboard already holds, then starts the upload and marks that the
			// user's own score was asked for.
			if (submit) {
				this.showResults();
				this.submitScore(this.submittedScore, this.mode);
				this.showMine = true;
			} else if (global && this.boardType != 0) {
				this.showResults();
				if (this.boardType == 2) {
					this.loadPage(this.offset, this.pageSize, 1);
				} else {
					this.loadPage(this.offset, this.pageSize, 0);
				}
				this.showMine = false;
			} else {
				// Any other case, including a global view on board 0, shows local scores.
				this.loadLocalScores(this.mode);
			}
			LinearLayout ad = (LinearLayout) this.findViewById(R.id.ad_layout);

			if (NameDialogFactory.scoreClient == null || ad != null) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Id 1 builds the submit-failed dialog with retry and close buttons. Each button's
		// listener holds this activity.
		case 1: {
			dialog = new AlertDialog.Builder(this)
					.setMessage(R.string.dialog_submit_failed_message)
					.setPositiveButton(R.string.dialog_btn_retry,
							new SubmitRetryListener(this))
					.setNegativeButton(R.string.dialog_btn_close,
							new ReloadClickListener(this)).create();
			break;
		}
		default: {
			dialog = super.onCreateDialog(id);
		}
		}

		return dialog;
	}

	protected void onSaveInstanceState(Bundle outState) {
		// Only mode and board survive recreation; offset and showMine restart from their defaults
		// in onCreate.
		outState.putInt("mode", this.mode);
		outState.putInt("board", this.boardType);
		super.onSaveInstanceState(outState);
	}
}
