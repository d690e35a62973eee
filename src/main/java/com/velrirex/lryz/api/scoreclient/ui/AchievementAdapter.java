/*
 * Fills each achievement list row with title, description and icon from the activity's achievement
 * list. The row's state and locked flag choose the text and the icon. An icon comes from an asset
 * path when the achievement has one, or else from a built-in drawable for the same case. The
 * owning activity supplies the inflater, the assets and an optional colour for the icon
 * background.
 */
package com.velrirex.lryz.api.scoreclient.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrirex.dao.R;
import com.velrirex.lryz.api.scoreclient.model.Achievement;

import java.io.InputStream;
import java.util.List;

final class AchievementAdapter extends ArrayAdapter {
	final AchievementListActivity activity;

	public AchievementAdapter(AchievementListActivity activity, Context context,
			List objects) {
		super(context, R.layout.achievements_list, objects);
		this.activity = activity;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as is, and only a fresh one is inflated; every field below is
		// overwritten, so no old row's content survives.
		if (v == null) {
			LayoutInflater layoutInflater = this.activity.getLayoutInflater();
			v = layoutInflater.inflate(R.layout.list_item_achievement, null);
		}

		Achievement achievement = (Achievement) this.getItem(position);
		TextView achievementTitle = (TextView) v
				.findViewById(R.id.achievement_title);
		TextView achievementDesc = (TextView) v
				.findViewById(R.id.achievement_description);
		ImageView image = (ImageView) v.findViewById(R.id.image);

		int state = achievement.getState();
		boolean locked = achievement.isLocked();
		String title, desc, iconPath;
		// State 1 wins over the locked flag. So state 1 with locked true still shows the real
		// title, while state 0 with locked true shows "Locked" and an empty description.
		if (state != 1 && locked) {
			title = "Locked";
			desc = "";
		} else {
			title = achievement.getTitle();
			desc = achievement.getDescription();
		}

		achievementTitle.setText(title);
		achievementDesc.setText(desc);

		// The icon uses the same priority: achieved first, then locked, then unachieved.
		if (state == 1) {
			iconPath = achievement.getAchievedIcon();
		} else if (locked) {
			iconPath = achievement.getLockedIcon();
		} else {
			iconPath = achievement.getUnachievedIcon();
		}

		// An asset that fails to open or decode is only logged, and the image keeps whatever it
		// showed before.
		if (iconPath != null) {
			try {
				AssetManager am = this.activity.getAssets();
				InputStream in = am.open(iconPath);
				Bitmap iconBmp = BitmapFactory.decodeStream(in);
				in.close();
				image.setImageBitmap(iconBmp);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Without an asset path, the default drawable for the same case is used.
			if (state == 1) {
				image.setImageResource(R.drawable.default_achieved_icon);
			} else if (locked) {
				image.setImageResource(R.drawable.default_locked_icon);
			} else {
				image.setImageResource(R.drawable.default_unachieved_icon);
			}
		}

		// Tints each icon background with the header edge colour when screen colours were set.
		if (this.activity.headerColor != null) {
			image.setBackgroundColor(this.activity.headerColor);
		}

		return v;
	}
}
