package com.velrirex.lryz.api.scoreclient.ui;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrirex.dao.R;
import com.velrirex.lryz.api.scoreclient.data.AchievementData;

import java.io.InputStream;
import java.util.List;

public class AchievementListActivity extends Activity {
	private ListView achievementList;
	private List achievements;
	Integer headerColor;
	private AchievementData achievementData;

	/**
	 * The Menu and Search keys are consumed so they do nothing here; every other key goes to the
	 * default handling.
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
		this.setContentView(R.layout.achievements_list);
		this.achievementList = (ListView) this
				.findViewById(R.id.achievements_list);

		ScoreClientImpl gameData = (ScoreClientImpl) GameHolder.getInstance();
		GameInfo gameInfo = gameData.getGameInfo();
		TextView gameTitle = (TextView) this.findViewById(R.id.game_title);
		ImageView gameIcon = (ImageView) this.findViewById(R.id.game_icon);
		try {
			// With no game info, the installed app's own label and icon are used; otherwise the
			// title and an asset icon come from the game info.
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
			e.printStackTrace();
		}
		achievementData = gameData.getAchievementData();
		this.achievements = achievementData.getAchievements();

		AchievementAdapter adapter = new AchievementAdapter(this, this,
				achievements);

		this.achievementList.setAdapter(adapter);

		StringBuilder countStr = new StringBuilder();
		// Shows the progress as unlocked count over total, for example "3/10".
		countStr.append(achievementData.getUnlockedCount()).append("/")
				.append(achievements.size());
		((TextView) this.findViewById(R.id.achievement_count))
				.setText(countStr.toString());
		String achievementName = achievementData.getName();
		if (achievementName != null) {
			((TextView) this.findViewById(R.id.achievement_name))
					.setText(achievementName);
		}

		ScreenColors colors = gameData.getScreenColors();
		if (colors != null) {
			// The accent colour is stored so the adapter can paint each achievement icon background
			// with it; it stays null when no colours are set.
			headerColor = colors.getAccent();
			this.findViewById(R.id.achievements_header_layout)
					.setBackgroundColor(colors.getBackground());
			this.findViewById(R.id.achievements_header_edge)
					.setBackgroundColor(headerColor);
		}
	}
}
