/*
 * Dialog-themed activity offering rate, share and cancel buttons. The caller may pass share text
 * as "msg" and an image path as "file" in the intent. Each button records its outcome in RateStore
 * before closing, and PromptScheduler reads that flag to decide whether to ask again. Rate and
 * share store true, while cancel stores false, so the dialog can come back after another day.
 */
package com.velrirex.lryz.api.promptclient.prompt;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.velrirex.dao.R;

/**
 * 评分对话框的Activity
 */
public class RateActivity extends Activity implements View.OnClickListener
{
	private String message;
	private String file;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate and setContentView so the dialog style applies.
		setTheme(R.style.Theme_Dialog_NoTitle); 
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null)
		{
			// 分享的文本内容
			message = intent.getStringExtra("msg");
			// 分享图片文件的路径
			file = intent.getStringExtra("file");
		}

		setContentView(R.layout.dialog_rate);

		ImageButton rateBtn = (ImageButton) findViewById(R.id.dialog_rate_btn);
		rateBtn.setOnClickListener(this);
		ImageButton shareBtn = (ImageButton) findViewById(R.id.dialog_share_btn);
		shareBtn.setOnClickListener(this);
		ImageButton cancelBtn = (ImageButton) findViewById(R.id.dialog_cancel_btn);
		cancelBtn.setOnClickListener(this);
	}

	/**
	 * 处理评分、分享和取消按钮
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.dialog_rate_btn:
			// 打开市场评分
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			try
			{
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
			catch (ActivityNotFoundException e)
			{
				// 没有市场应用时无处评分
				e.printStackTrace();
			}
			RateStore.saveRateClicked(getApplicationContext(), true);
			finish();
			break;
		case R.id.dialog_share_btn:
			startActivity(shareIntent(message, file));
			RateStore.saveRateClicked(getApplicationContext(), true);
			finish();
			break;
		case R.id.dialog_cancel_btn:
			// Storing false keeps the dialog eligible; PromptScheduler shows it again once 24
			// hours have passed since last_rate.
			RateStore.saveRateClicked(getApplicationContext(), false);
			finish();
			break;

		default:
			break;
		}

	}

	private Intent shareIntent(String message, String file)
	{
		Intent intent = new Intent(Intent.ACTION_SEND); // 启动分享发送的属性

		// With a file the intent is an image share that carries the file as EXTRA_STREAM; without
		// one it is plain text. The message is attached in both cases when present, and either
		// extra may be null if the starting intent lacked it.
		if (file != null)
		{
			intent.setType("image/jpeg"); // 分享发送的数据类型
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file)); // 分享的内容
		}
		else
		{
			intent.setType("text/plain"); // 分享的数据类型
		}

		if (message != null)
		{
			intent.putExtra(Intent.EXTRA_TEXT, message); // 分享的内容
		}

		return intent;
	}


}
