/*
 * Between-level screen built on GunChoiceActivity. It reads level, lives, score, win and gun from
 * the intent and unlocks for the mode every gun the score can pay for. It then adds win to the
 * lives, inflates the gun chooser, and shows the chosen gun's details and the score.
 * LevelStartClickListener handles the next button.
 */
package com.velrirex.dao;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrirex.lryz.game.AnimationLauncher;
import com.velrirex.lryz.game.Tables;

public class LevelActivity extends GunChoiceActivity {
	private TextView scoreView;

	private int win;


	int level;
	int life;
	int money;
	private RelativeLayout topBar;

	private View nextButton;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FontUtil.loadFont(this, "antelope.ttf");

		WindowUtil.setFullscreen(this);
		setContentView(R.layout.nextlevel);
		level = getIntent().getIntExtra("level", 1 );
		life = getIntent().getIntExtra("life",GamePrefs.getLife(this));
		money = getIntent().getIntExtra("momey",GamePrefs.getMoney(this));
		win = getIntent().getIntExtra("win", 0);
		gameMode = getIntent().getIntExtra("game_mode", Integer.parseInt(GamePrefs.getGameMode(this)));
		gunIndex = getIntent().getIntExtra("gun", 0);
		int maxGunIndex = GamePrefs.getGunForMode(gameMode, this);

		// Same unlock scan as the game-over screen: the highest-index gun whose price is covered
		// becomes the stored and shown gun.
		if ( maxGunIndex < Tables.themes.length-1) {
			for (int i = 0, l = Tables.themes.length; i < l; i++) {
				if (Tables.themes[i].getPrice() <= money && i > maxGunIndex) {
					GamePrefs.setGunForMode(gameMode, this,i);
					gunIndex = i;

			}
		
		}


	}

		life += win;
		// Lives are capped at 5: life 4 with win 2 gives 6, which is stored as 5.
		if (life > 5) {
			life = 5;
		}
	
	

		((ViewStub) findViewById(R.id.stub_gun_chooser)).inflate();
		((ViewStub) findViewById(R.id.nextlevel)).inflate();
		bindGunImages();
		nextButton = findViewById(R.id.next);
		topBar = (RelativeLayout) findViewById(R.id.game_toper);
		nameView = (TextView) findViewById(R.id.sword_name);
		bulletsView = (TextView) findViewById(R.id.TextView03);
		gunsightView = (TextView) findViewById(R.id.TextView04);
		descriptionView = (TextView) findViewById(R.id.TextView06);
		reloadView = (TextView) findViewById(R.id.TextView07);
		scoreView = (TextView) findViewById(R.id.sorce);
		nextButton.setOnClickListener(new LevelStartClickListener(this));

		AnimationLauncher.playIntro(this, soundPlayer, topBar);

		showGunInfo(gunIndex);

		// Read after the unlock scan, so a gun that was just unlocked is not drawn as locked; it
		// must be set before refreshGunImages.
		maxUnlocked = GamePrefs.getGunForMode(gameMode, this);
		refreshGunImages();
		scoreView.setText("得到"+money+"分");
		FontUtil.applyFont(this);
		SportModeHolder.init();
	}



}
