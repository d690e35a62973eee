/*
 * Runnable posted to an ImageView so the downloaded bitmap is set on the UI thread, because
 * downloadIcon runs on a background thread.
 */
package com.velrirex.lryz.api.promptclient.prompt;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 在界面线程中设置图片
 */
final class ImageSetter implements Runnable
{
	private final ImageView imageView;
	private final Bitmap bitmap;

	ImageSetter(final ImageView imageView, final Bitmap bitmap)
	{
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public final void run()
	{
		this.imageView.setImageBitmap(this.bitmap);
	}
}
