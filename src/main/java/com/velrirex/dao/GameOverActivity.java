/*
 * Ends a run: every gun for the mode whose price the run's score covers is unlocked, the stored
 * best score is updated, both scores are shown and the name dialog opens. onCreateDialog builds
 * that dialog and also captures the username field that onNameEntered later submits through, so
 * showDialog has to run before any name arrives. Both bound buttons finish the screen; the second
 * also starts StartActivity with the same mode and gun.
 */
package com.velrirex.dao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrirex.lryz.api.promptclient.prompt.PromptScheduler;
import com.velrirex.lryz.api.scoreclient.ui.NameDialogFactory;
import com.velrirex.lryz.api.scoreclient.ui.NameListener;
import com.velrirex.lryz.api.scoreclient.widget.UsernameEdit;
import com.velrirex.lryz.game.AnimationLauncher;
import com.velrirex.lryz.game.Tables;

public class GameOverActivity extends Activity implements OnClickListener,
		NameListener {
	private SoundPlayer soundPlayer;

	private int bestScore;

	private int gunIndex;
	private LinearLayout topBar;
	private TextView scoreView;
	private TextView levelScoreView;
	
	private UsernameEdit usernameEdit;

	private void bindClick(int id, OnClickListener listener) {
		findViewById(id).setOnClickListener(listener);
	}
	private int levelMoney;

	private int gameMode;


	@Override
	public final void onNameEntered(String userName) {
		// A null name skips submission; otherwise the cover screen opens only if UsernameEdit
		// accepts the name.
		if (userName == null || usernameEdit.submitName(userName)) {
			startActivity(new Intent(this, BeginZhuLuoJiLieRenQiangBanActivity.class));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		soundPlayer.playEffect(SoundType.RELOAD_SHORT);
		switch (v.getId()) {
		case R.id.game_button:
			finish();
			break;
		case R.id.game_button2:
	
			Intent intent = new Intent(this, StartActivity.class);
			intent.putExtra("game_mode", gameMode);
			intent.putExtra("gun", gunIndex);
			startActivity(intent);
			finish();
			break;
	
		default:
			break;
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		FontUtil.loadFont(this, "antelope.ttf");
		WindowUtil.setFullscreen(this);
		setContentView(R.layout.gameover);

		// The run's score arrives under the "momey" extra and defaults to 0.
		levelMoney = getIntent().getIntExtra("momey", 0);
		gameMode = getIntent().getIntExtra("game_mode",
				Integer.parseInt(GamePrefs.getGameMode(this)));
		gunIndex = getIntent().getIntExtra("gun", 0);
		// This is the highest gun index stored for the mode, and the scan below runs only when it
		// is below the last index of Tables.themes.
		int maxGunIndex = GamePrefs.getGunForMode(gameMode, this);

		// 解锁得分足以购买的武器
		if ( maxGunIndex < Tables.themes.length-1) {
			for (int i = 0, l = Tables.themes.length; i < l; i++) {
				// Indexes are scanned upward, and each qualifying one overwrites the stored gun
				// and gunIndex, so the highest index wins. For example, with stored 1, score 900
				// and prices 300 at 2 and 800 at 3, the result is 3.
				if (Tables.themes[i].getPrice() <= levelMoney && i > maxGunIndex) {
					GamePrefs.setGunForMode(gameMode, this,i);
					gunIndex = i;
				}
			}
		
		}
		bestScore = GamePrefs.getBestScore(gameMode, this);
		// Greater-or-equal means a tie also rewrites the stored best score.
		if (levelMoney >= bestScore) {
			bestScore = levelMoney;
			GamePrefs.setBestScore(gameMode, this,bestScore);
		}
		soundPlayer = SoundPlayerFactory.create(this);

		((ViewStub) findViewById(R.id.gameover_sub)).inflate();

		
		topBar = (LinearLayout) findViewById(R.id.game_toper);
		scoreView = (TextView) findViewById(R.id.score);
		levelScoreView = (TextView) findViewById(R.id.levelscore);
		scoreView.setText(String.valueOf(bestScore));
		levelScoreView.setText(String.valueOf(levelMoney));
		scoreView.setTextColor(Color.BLACK);
		levelScoreView.setTextColor(Color.BLACK);

		bindClick(R.id.game_button, this);
		bindClick(R.id.game_button2, this);


		AnimationLauncher.playIntro(this, soundPlayer, topBar);
		FontUtil.applyFont(this);
		SportModeHolder.init();
		
		
		GameApplication.getModeName(gameMode);
		PromptScheduler.schedule(this);
		
		// The name dialog hands the name back to onNameEntered and this score to the high scores.
		NameDialogFactory.nameListener = this;
		NameDialogFactory.mode = gameMode;
		NameDialogFactory.score = levelMoney;
		// The id 1111 must match the case handled in onCreateDialog.
		showDialog(1111);
	}



	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 1111:
			dialog = NameDialogFactory.createNameDialog(this);
			// Kept so onNameEntered can submit the name through it.
			usernameEdit = (UsernameEdit) dialog.findViewById(R.id.username_edit);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override 
	protected void onResume() {
		super.onResume();
	
	}

	
}
