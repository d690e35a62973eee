/*
 * Decodes the downloaded bytes into a Bitmap and hands it to onSuccess(Bitmap), which subclasses
 * override. Bytes that cannot be decoded go to onFailure with a localized error.
 */
package cn.telvebex.gamebilling.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.telvebex.sdk.util.ResourcesUtil;

public abstract class BitmapRequest extends DownloadRequest {

	@Override
	protected void onSuccess(byte[] response) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(response, 0, response.length);
		// BitmapFactory returns null when the bytes are not a decodable image.
		if (bitmap != null)
			onSuccess(bitmap);
		else
			onFailure(ResourcesUtil.getRString("gc_bitmap_decode_error"));
	}
	
	public void onSuccess(Bitmap bitmap) {
	}

}
