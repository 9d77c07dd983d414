/*
 * Static helpers that save a Bitmap to a file, scale it so its longer side has a given length, or
 * encode it as PNG bytes.
 */
package com.synobex.android.athena.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具类
 *
 */
public class BitmapUtils {

	private BitmapUtils() {
	}

	/**
	 * 将图片压缩保存到文件
	 * @param quality 0-100
	 * @return 成功返回true
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) {
		try {
			// A path with no parent folder makes getParentFile return null; the resulting
			// exception is caught below and the method returns false.
			new File(path).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(path);
			boolean saved = bitmap.compress(format, quality, out);
			out.close();
			return saved;
		} catch (Exception e) {
			L.e(e.toString(), e);
			return false;
		}
	}

	/**
	 * 按比例缩放，使长边为maxSide像素；bitmap为null（如图片文件读不出）时返回null
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int maxSide) {
		if (bitmap == null) {
			return null;
		}
		// Scale comes from the longer side: a 400x200 bitmap with maxSide 100 gives 0.25 and a
		// 100x50 result. A maxSide larger than that side enlarges the image.
		float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
		// Math.max(1, ...) keeps each side at least one pixel: 1000x2 scaled to 100 gives a height
		// of 0.2, which rounds to 0 and is raised to 1.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/**
	 * 图片转PNG字节数组；bitmap为null时返回null
	 * @param needRecycle 转换后是否回收bitmap
	 */
	public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			// Recycling happens only after compress has written the bytes to out, so the result is
			// complete, but the caller must not use bitmap afterwards.
			bitmap.recycle();
		}
		return out.toByteArray();
	}
}
