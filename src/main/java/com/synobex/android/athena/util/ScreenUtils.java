package com.synobex.android.athena.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕工具类
 *
 */
public class ScreenUtils {

	private ScreenUtils() {

	}

	/**
	 * 根据手机的分辨率从 DP 的单位 转成为 PX(像素)
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static float dpToPx(Context context, float dpValue) {
		float scale;
		try {
			// Example: density 2.0 turns 16 dp into 32 px.
			scale = context.getResources().getDisplayMetrics().density;
			return dpValue * scale;
		} catch (Exception e) {
			// Any failure, such as a null context, returns 0.
			L.e(e.toString());
			return 0;
		}
	}

	/**
	 * 根据手机的分辨率从 PX(像素) 的单位 转成为 DP
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static float pxToDp(Context context, float pxValue) {
		float scale;
		try {
			// This is the inverse of dpToPx: at density 2.0, 32 px gives 16 dp.
			scale = context.getResources().getDisplayMetrics().density;
			return pxValue / scale;
		} catch (Exception e) {
			L.e(e.toString());
			return 0;
		}
	}

	/**
	 * 获取屏幕宽度
	 * @param activity
	 * @return
	 */
	public static int getScreenWidth(Activity activity) {
		try {
			DisplayMetrics metric = new DisplayMetrics();
			// Reports the default display's size in pixels, or 0 on any failure.
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			return metric.widthPixels;
		} catch (Exception e) {
			L.e(e.toString());
			return 0;
		}
	}
	
	/**
	 * 获取屏幕高度
	 * @param activity
	 * @return
	 */
	public static int getScreenHeight(Activity activity) {
		try {
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			return metric.heightPixels;
		} catch (Exception e) {
			L.e(e.toString());
			return 0;
		}
	}
	
}
