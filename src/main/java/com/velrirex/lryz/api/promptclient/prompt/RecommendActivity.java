/*
 * Full-screen dialog that shows the recommendation stored by PromptStore. Title and description
 * appear at once, and the icon is fetched on a background ImageLoadThread. A download button opens
 * the link and a cancel button closes the dialog. PromptScheduler starts it only after checking
 * that every field it shows is non-empty.
 */
package com.velrirex.lryz.api.promptclient.prompt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrirex.dao.R;
import com.velrirex.lryz.api.promptclient.PromoSource;
import com.velrirex.lryz.api.promptclient.common.IoUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 推荐对话框的Activity
 */
public class RecommendActivity extends Activity
{

	/**
	 * 下载推荐游戏的图标并设置到view中
	 */
	static void downloadIcon(final String iconPath, final ImageView imageView)
	{
		try
		{
			// 发起http请求下载相应的文件
			final String iconUrl = PromoSource.server + iconPath;
			final HttpURLConnection connection = (HttpURLConnection) (new URL(iconUrl)).openConnection();
			// Only the connect timeout is set here; FetchThread also sets a read timeout.
			connection.setConnectTimeout(5000);
			final InputStream inputStream = connection.getInputStream();
			final BufferedInputStream buffered = new BufferedInputStream(inputStream);
			final DataInputStream din = new DataInputStream(buffered);
			// 把文件变成bitmap
			final Bitmap bitmap = BitmapFactory.decodeStream(din);
			IoUtil.closeQuietly(din);
			if (connection != null)
			{
				connection.disconnect();
			}
			// decodeStream returns null for data it cannot decode, and the icon is then left as
			// the layout set it.
			if (bitmap != null)
			{
				// 在view中设置的bitmap
				imageView.post(new ImageSetter(imageView, bitmap));
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.r_dlg);

		// Reads the same stored prompt that PromptScheduler checked just before starting this
		// activity.
		final PromptInfo info = PromptStore.loadPrompt(this);
		TextView title = (TextView)findViewById(R.id.r_dlg_title);
		TextView desc = (TextView)findViewById(R.id.r_dlg_desc);
		
		ImageView icon = (ImageView) findViewById(R.id.r_dlg_icon);
		ImageView download = (ImageView) findViewById(R.id.r_dlg_download);
		ImageView cancel = (ImageView) findViewById(R.id.r_dlg_cancel);
		
		title.setText(info.title);
		desc.setText(info.description);
		download.setOnClickListener(new OpenLinkListener(this, info));
		cancel.setOnClickListener(new CloseListener(this));
		new ImageLoadThread(this, info, icon).start();
	}
}
