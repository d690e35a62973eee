/*
 * Wraps an Android bitmap for the payment screen, scales it once on creation by the shared
 * OpeningAnimation.sRatio factor, and keeps an x/y position for drawing. The asset-path factories
 * strip one leading slash, open the file from the app's assets and pass the stream to
 * createImage(InputStream), which returns null when decoding fails. The factory without a Context
 * reads the static context field, so that field must be set before it is called.
 */
package cn.telvebex.gamebilling.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 支付界面用图
 */
public class Image {

	// 按既定分辨率制作,在其他分辨率中使用需要缩放

	private Bitmap mBitmap;
	private int mX;
	private int mY;

	public static Context context = null;
	
	protected Image(Bitmap bitmap) {
		create(bitmap);
	}

	/**
	 * 创建
	 * 
	 * @param ima
	 */
	private void create(Bitmap ima) {
		int w = ima.getWidth();
		int h = ima.getHeight();

		// Both sides are truncated to int. For example, a 100x40 image with sRatio 1.5 becomes
		// 150x60. If either result is 0 or less, as with a ratio of zero, the unscaled bitmap is
		// kept.
		int scaledWidth = (int) (w * OpeningAnimation.sRatio);
		int scaledHeight = (int) (h * OpeningAnimation.sRatio);
		if (scaledHeight > 0 && scaledWidth > 0) {
			mBitmap = Bitmap.createScaledBitmap(ima, scaledWidth, scaledHeight, true);
		}
		else mBitmap = ima;
	}

	/**
	 * 取得实际的Image,采用assets路径
	 * 
	 * @param context
	 * @param path
	 * @return
	 * @throws IOException
	 */
	public static Image createImage(Context context, String path) throws IOException {
		InputStream in = null;
		// Asset paths are relative, so "/img/a.png" becomes "img/a.png"; only one leading slash is
		// removed.
		if (path.startsWith("/")) {
			path = path.substring(1, path.length());
		}
		in = context.getAssets().open(path);
		Image image = Image.createImage(in);
		in.close();
		return image;
	}

	/**
	 * 取得实际的Image,采用assets路径;参数p未使用
	 */
	public static Image createImage(Context context, String path, float p) throws IOException {
		InputStream in = null;
		if (path.startsWith("/")) {
			path = path.substring(1, path.length());
		}
		in = context.getAssets().open(path);
		Image image = Image.createImage(in);
		in.close();
		return image;
	}

	/**
	 * 取得实际的Image
	 * 
	 * @param in
	 * @return
	 */
	public static Image createImage(InputStream in) {
		Image image = null;
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		if (null != bitmap) {
			image = new Image(bitmap);
		}
		return image;
	}

	/**
	 * 取得实际的Image,采用assets路径
	 * 
	 * @param path
	 * @return
	 * @throws IOException
	 */
	public static Image createImage(String path) throws IOException {
		InputStream in = null;
		if (path.startsWith("/")) {
			path = path.substring(1, path.length());
		}
		in = context.getAssets().open(path);
		Image image = Image.createImage(in);
		in.close();
		return image;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	/**
	 * 获取实际高度
	 * 
	 * @return 高度
	 */
	public int getHeight() {
		return mBitmap.getHeight();
	}

	/**
	 * 缩放图
	 * 
	 * @return 缩放图
	 */
	public Bitmap getScaledBitmap() {
		int dstWidth = getWidth();
		int dstHeight = getHeight();
		// The target size is the bitmap's current size, so no further sRatio scaling happens here.
		return Bitmap.createScaledBitmap(mBitmap, dstWidth * 1, dstHeight * 1, true);
	}

	/**
	 * 获取实际宽度
	 * 
	 * @return 宽度
	 */
	public int getWidth() {
		return mBitmap.getWidth();
	}

	/**
	 * 获取X坐标
	 * 
	 * @return X坐标
	 */
	public int getX() {
		return mX;
	}

	/**
	 * 获取Y坐标
	 * 
	 * @return Y坐标
	 */
	public int getY() {
		return mY;
	}

	/**
	 * 擦除位图,不可显示
	 */
	public void recycle() {
		// mBitmap is null afterwards, so getWidth, getHeight and getScaledBitmap must only be
		// called before recycling.
		if (null != mBitmap && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
		mBitmap = null;
	}

	/**
	 * 设置X坐标
	 * 
	 * @param x
	 *            X坐标
	 */
	public void setX(int x) {
		mX = x;
	}

	/**
	 * 设置Y坐标
	 * 
	 * @param y
	 *            Y坐标
	 */
	public void setY(int y) {
		mY = y;
	}
}
