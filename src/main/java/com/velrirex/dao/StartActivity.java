/*
 * Start screen where the player picks a difficulty and a gun; gun state and gun views come from
 * GunChoiceActivity. When the launching intent sets inGameForChange, the screen runs in continue
 * mode: the start button shows the continue image and the listeners hand the choice back through
 * GameState and finish instead of calling startGame. The three mode images share
 * StartModeClickListener and the start button uses StartClickListener, both reading and writing
 * this activity's fields.
 */
package com.velrirex.dao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrirex.lryz.game.AnimationLauncher;

public class StartActivity extends GunChoiceActivity {
	private static final String IN_GAME_FOR_CHANGE = "inGameForChange";
	private static final String LAUNCH_MODE = "game_mode";
	boolean continueMode = false;
	protected View.OnClickListener modeClickListener = new StartModeClickListener(this);
	private View.OnClickListener startClickListener = new StartClickListener(this);
	private ImageView model1View;
	private ImageView model2View;
	private ImageView model3View;
	private View startButton;
	private RelativeLayout gameTopView;

	/**
	 * The gun last chosen for mode 0, 1 or 2; any other value falls through to the hard mode's.
	 */
	static int gunForMode(StartActivity activity, int mode) {
		return mode == 0 ? activity.easyGun : mode == 1 ? activity.normalGun : activity.hardGun;
	}

	/**
	 * Opens the help screen instead of the game until the help flag is saved, with the same mode
	 * and gun extras either way, then finishes so this screen leaves the back stack.
	 */
	static void startGame(StartActivity activity) {
		Intent intent;

		if (GamePrefs.isHelpShown(activity)) {
			intent = new Intent(activity, GameActivity.class);
		} else {
			intent = new Intent(activity, HelpActivity.class);
		}

		intent.putExtra("forward_to_game", true);
		intent.putExtra("game_mode", activity.gameMode);
		intent.putExtra("gun", activity.gunIndex);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	protected final void refreshGunImages() {
		super.refreshGunImages();
		// All three images are reset first so only the current mode ends up highlighted; a mode
		// outside 0 to 2 leaves none highlighted.
		this.model1View.setImageResource(R.drawable.easy_normal);
		this.model2View.setImageResource(R.drawable.normal_normal);
		this.model3View.setImageResource(R.drawable.hard_normal);
		switch(this.gameMode){
			case 0: 
				this.model1View.setImageResource(R.drawable.easy_highlight);					
				break;
			case 1: 
				this.model2View.setImageResource(R.drawable.normal_highlight);					
				break;
			case 2: 
				this.model3View.setImageResource(R.drawable.hard_highlight);						
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FontUtil.loadFont(this, "antelope.ttf");
		// Has to precede setContentView, because window features can only be requested before
		// content is set.
		WindowUtil.setFullscreen(this);
		this.setContentView(R.layout.start);
		
		continueMode = getIntent().getBooleanExtra(IN_GAME_FOR_CHANGE, false);
		((ViewStub)findViewById(R.id.stub_gun_chooser)).inflate();
		((ViewStub)findViewById(R.id.stub_difficulty_chooser)).inflate();
		// These lookups find views inside the gun and difficulty stubs, so they come after both
		// stubs are inflated.
		gameTopView = (RelativeLayout) findViewById(R.id.game_toper);
		startButton = findViewById(R.id.start);
		if(continueMode) {
			startButton.setBackgroundResource(R.drawable.continue_game);
		}
		model1View = (ImageView) findViewById(R.id.model1);
		model2View = (ImageView) findViewById(R.id.model2);
		model3View = (ImageView) findViewById(R.id.model3);
		nameView = (TextView) findViewById(R.id.sword_name);
		bulletsView = (TextView) findViewById(R.id.TextView03);
		gunsightView = (TextView) findViewById(R.id.TextView04);
		descriptionView = (TextView) findViewById(R.id.TextView06);
		reloadView = (TextView) findViewById(R.id.TextView07);

		bindGunImages();
		model1View.setOnClickListener(modeClickListener);
		model2View.setOnClickListener(modeClickListener);
		model3View.setOnClickListener(modeClickListener);
		startButton.setOnClickListener(startClickListener);

		// Mode and gun default to 0 without extras; maxUnlocked is read for that mode before the
		// images are refreshed.
		gameMode = getIntent().getIntExtra(LAUNCH_MODE, 0);
		gunIndex = getIntent().getIntExtra("gun", 0);
		showGunInfo(gunIndex);
		maxUnlocked = GamePrefs.getGunForMode(gameMode, this);
		refreshGunImages();
		AnimationLauncher.playIntro(this, soundPlayer, gameTopView);
		// Applied last, once every text view exists; the font was loaded at the top of onCreate.
		FontUtil.applyFont(this);
		SportModeHolder.init();
	}
}
