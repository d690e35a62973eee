/*
 * Shared base for gun-choice screens, holding the five gun image views, the text views that
 * describe a gun, and the chosen and unlocked gun indexes. A subclass assigns the text views and
 * calls bindGunImages before showGunInfo or refreshGunImages. It also sets maxUnlocked before
 * refreshGunImages, which paints every view locked and then lets highlightGun repaint the unlocked
 * ones. onCreate creates the sound player, so subclasses call super first.
 */
package com.velrirex.dao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrirex.lryz.game.Gun;
import com.velrirex.lryz.game.Tables;

public class GunChoiceActivity extends Activity {



  private static final int[] gunViewIds = { R.id.bgun1, R.id.bgun2, 
			R.id.bgun3, R.id.bgun4, R.id.bgun5 };
	protected int gameMode;
	protected TextView bulletsView;
	protected TextView gunsightView;
	protected TextView descriptionView;
	protected TextView reloadView;
	protected TextView nameView;
	protected SoundPlayer soundPlayer;
	protected int gunIndex;
	protected int hardGun;
	protected int easyGun;

	protected int normalGun;
	/**
	 * Created during field initialisation with this activity, before onCreate runs.
	 */
	protected View.OnClickListener gunClickListener = new GunChoiceClickListener(this);

  
	protected int maxUnlocked;

	ImageView[] gunImages;

	// 显示锁定武器的属性与解锁所需分数
	static void showLockedGunDialog(GunChoiceActivity activity, int index) {
		// Builds one message from the gun's stats and its unlock price and shows it in a dialog
		// that has only an OK button.
		StringBuffer buffer = new StringBuffer(100);
		Gun gunData = Tables.themes[index];
		Resources resources = activity.getResources();
		StringBuffer message = buffer.append(resources.getString(R.string.desc_bullets, Integer.valueOf(gunData.getBulletSize())))
				.append("; ").append(resources.getString(R.string.desc_gunsight_large, Integer.valueOf(gunData.getBulletSpeed())))
				.append("; ").append(resources.getString(R.string.desc_gunkick_large, gunData.getRecoil().getKick())).append("; ")
				.append(resources.getString(R.string.desc_reload_time, Integer.valueOf(gunData.getPower()))).append("\n\n")
				.append(resources.getString(R.string.dialog_lockmessage, Integer.valueOf(gunData.getPrice())));
		new AlertDialog.Builder(activity).setIcon(gunData.getGameImage()).setTitle(R.string.dialog_locktitle).setMessage(message)
				.setNegativeButton(R.string.dialog_ok, null).show();
	}

	final void highlightGun(int index) {
		// Stops at maxUnlocked, so locked views keep their locked image. For example, maxUnlocked
		// 2 and index 1 gives normal at 0 and 2, a highlight at 1, and leaves 3 and 4 locked.
		for (int i = 0, l = gunViewIds.length; i < l && i <= maxUnlocked; i++) {
			if (i == index) {
				gunImages[i].
				setBackgroundResource(((Tables.themes[i].getHighlightImage())));
			} else {
				gunImages[i].
				setBackgroundResource(((Tables.themes[i].getNormalImage())));
				}
			}
		}

	protected final void bindGunImages() {
		// All five views share gunClickListener.
		gunImages = new ImageView[gunViewIds.length];
		for (int i = 0, l = gunViewIds.length; i < l; i++) {
			ImageView imageView = (ImageView) findViewById(gunViewIds[i]);
			imageView.setOnClickListener(gunClickListener);
			gunImages[i] = imageView;
		}
	}


	protected final void showGunInfo(int index) {
		Gun gunData = Tables.themes[index];
		Resources resources = getResources();

		nameView.setText(gunData.getDisplayName());
		bulletsView.setText(resources.getString(R.string.desc_bullets,
				gunData.getBulletSize()+ ""));

		gunsightView.setText(resources.getString(R.string.desc_gunsight_large,
				gunData.getBulletSpeed()));
		
		
		// Picks a fixed description by rank 1 to 5, with a fallback text for any other rank.
		switch (gunData.getRank()) {
		case 1:
			descriptionView.setText("刀光短小，但速度极快的短刀");
			break;
		case 2:
			descriptionView.setText("有些笨重，但威力很大的重刀");
			break;

		case 3:
			descriptionView.setText("刀光如行云流水般的宝刀");
			break;
		case 4:
			descriptionView.setText("伴随着闪电，划过之处所向披靡");
			break;
		case 5:
			descriptionView.setText("上古神器，天外玄铁炼制而成的终极法刃");
			break;
			
		default:
			descriptionView.setText("未知刀刃");
			break;
		}

		reloadView.setText(resources.getString(R.string.desc_reload_time,
				gunData.getPower()));
	}

	/**
	 * Remembers the gun chosen for a mode: 0 is easy, 1 normal, anything else hard.
	 */
	protected final void setGunForMode(int mode, int gun) {
		if (mode == 0) {
			easyGun = gun;
		} else if (mode == 1) {
			normalGun = gun;
		} else {
			hardGun = gun;
		}
	}

	protected void refreshGunImages() {
		// Tables.themes needs an entry for each of the five views.
		for (int i = 0, l = gunViewIds.length; i < l; i++) {
			gunImages[i].
			setBackgroundResource(((Tables.themes[i].getLockedImage())));
		}
		highlightGun(gunIndex);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		soundPlayer = SoundPlayerFactory.create(this);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
}
