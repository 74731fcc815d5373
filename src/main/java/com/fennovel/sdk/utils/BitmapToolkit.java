/*
 * Decodes, downsamples, caches and opens image files on Android. scaleBitmap(File) first tries the
 * cached small copy named by FileUtils.getSmallFile. On a miss it calls scaleBitmap(File, int,
 * int), which decodes the image at reduced size and writes the result through saveBitmap to that
 * same cache file, so the next call reads it back. viewImage hands a file to any app that can show
 * it.
 */
package com.fennovel.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * bitmap工具类 方法中需要考虑大文件OOM的情况，需要进行优化
 * 
 */
public final class BitmapToolkit {
	private static final String TAG = BitmapToolkit.class.getSimpleName();

	/**
	 * 文件不存在 返回null
	 * 
	 * @param file
	 * @return
	 */
	public static Bitmap getBitmapFromFile(File file) {
		// A null file throws NullPointerException here.
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * 未实现，始终返回null
	 */
	public static final Bitmap scaleBitmap(File largeBitmapFile,
			File smallBitmapFile, int newW, int newH) {
		return null;
	}

	/**
	 * 获取计算大小后的bitmap
	 * 
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 * @return bitmap
	 */
	public static Bitmap scaleBitmap(File file, int width, int height) {
		if (file == null || !file.exists()) {
			return null;
		}
		if (width <= 0) {
			width = 50;
		}
		if (height <= 0) {
			height = 50;
		}
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();

		// The first pass reads only outWidth and outHeight without allocating pixels.
		bmpFactoryOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(file.getAbsolutePath(), bmpFactoryOptions);
		Log.d(TAG, "\u56fe\u7247\u7684\u5b9e\u9645\u5927\ufffd?width=" + bmpFactoryOptions.outWidth + " height="
				+ bmpFactoryOptions.outHeight);
		// Both operands are ints, so the division truncates before Math.ceil: a 250-pixel height
		// with height 100 gives 2.
		int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / height);
		int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / width);
		Log.d(TAG, "widthRatio=" + widthRatio + "  heightRatio=" + heightRatio);
		// Sampling applies only when both ratios exceed 1, and it uses the larger one. For
		// example, a 1000x400 image asked for 100x100 gives ratios 10 and 4, so inSampleSize is
		// 10, which the decoder may round down to a power of two.
		if (heightRatio > 1 && widthRatio > 1) {
			if (heightRatio > widthRatio) {
				// 根据高进行缩放计算
				bmpFactoryOptions.inSampleSize = heightRatio;
			} else {

				bmpFactoryOptions.inSampleSize = (int) widthRatio;
			}
		}
		bmpFactoryOptions.inJustDecodeBounds = false;

		Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(),
				bmpFactoryOptions);
		Bitmap tempBitmap = bmp;
		// The bmp value is null if decoding fails; saveBitmap then returns without writing.
		saveBitmap(FileUtils.getSmallFile(file), tempBitmap);
		return tempBitmap;
	}

	/**
	 * 获取按照一定大小格式的bitmap
	 * 
	 * @param file
	 * @return
	 */
	public static Bitmap scaleBitmap(File file) {
		File smallBitmapFile = FileUtils.getSmallFile(file);
		Bitmap originalBitmap = null;
		if (smallBitmapFile != null && smallBitmapFile.exists()) {
			originalBitmap = getBitmapFromFile(smallBitmapFile);
		}
		if (originalBitmap == null) {
			// On a cache miss or an unreadable cache, decode at 100x100, which also writes the
			// cache file.
			originalBitmap = scaleBitmap(file, 100, 100);
		}
		return originalBitmap;
	}

	/**
	 * 保存bitmap到文件中 文件不存在自动创建
	 * 
	 * @param file
	 * @param bitmap
	 */
	public static void saveBitmap(File file, Bitmap bitmap) {
		if (file == null || bitmap == null) {
			return;
		}
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			// PNG is lossless, so the quality argument 0 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			Log.e(TAG, "保村图片出错", e);
			// Removes a partly written file so it is not later read as a cached copy.
			if (file.exists()) {
				file.delete();
			}
		}

	}

	/**
	 * 查看图片
	 * 
	 * @param context
	 * @param path
	 */
	public static void viewImage(Context context, String path) {
		File file = new File(path);
		if (file.exists()) {
			try {
				Intent intent = new Intent();
				// The MIME type comes from the path's extension.
				intent.setDataAndType(Uri.fromFile(file),
						MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path)));
				intent.setAction(android.content.Intent.ACTION_VIEW);
				context.startActivity(Intent.createChooser(intent, null));
			} catch (Exception e) {
				Toast.makeText(context, "查看图片出错", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "找不到图" + path, Toast.LENGTH_SHORT).show();
		}
	}

}
