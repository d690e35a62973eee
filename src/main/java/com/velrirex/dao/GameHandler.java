/*
 * Applies score and level messages to the game's text views, reusing one StringBuilder that is
 * cleared before each new text. Message 100 adds the product of a Position's two values to the
 * score. Message 103 shows the gun state's width and height as level and stage. Combo and level
 * texts are shown, and posted tasks hide them again one second later.
 */
package com.velrirex.dao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velrirex.lryz.game.Dimension;

final class GameHandler extends Handler {
	int levelNumber;
	int stageNumber;
	final ActivityHolder game;
	StringBuilder text;
	private Runnable hideComboTask;
	private Runnable hideLevelTask;
	
	GameHandler(ActivityHolder game) {
		this.game = game;
		this.levelNumber = 0;
		this.stageNumber = 0;
		this.text = new StringBuilder(20);
		this.hideComboTask = new HideComboTask(this);
		this.hideLevelTask = new HideLevelTask(this);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:  // Updating score
			Position scorePos = (Position)msg.obj;
			// Example: x 3 and y 10 add 30 to the score and, since x exceeds 1, show a combo of 3.
			this.game.score += scorePos.x*scorePos.y;
			this.text.delete(0, this.text.length());
			this.text.append(this.game.score);
			this.game.scoreText.setText(this.text);
			if (scorePos.x > 1) {
				this.text.delete(0, this.text.length());
				this.text.append("连击").append(scorePos.x);
				this.game.comboText.setText(this.text);
				this.game.comboText.setVisibility(View.VISIBLE);
				this.game.comboText.postDelayed(this.hideComboTask, 1000L);
			}
			break;
		case 103:  // Updating level
			Dimension gunState = GameActivity.getGunState();
			this.text.delete(0, this.text.length());
			this.text.append("关卡  ").append(gunState.getWidth()).append("--").append(gunState.getHeight());
			this.game.levelText.setText(this.text);
			this.game.levelText.setVisibility(View.VISIBLE);
			this.postDelayed(this.hideLevelTask, 1000L);
			this.levelNumber = gunState.getWidth();
			this.stageNumber = gunState.getHeight();
			// Example: a gun state of 1 by 6 or higher calls checkActivation, while level 2 never
			// does.
			if (this.levelNumber == 1 && this.stageNumber >= 6)
				((GameActivity)GameActivity.appContext).checkActivation();
			break;
		}
		super.handleMessage(msg);
	}
}
