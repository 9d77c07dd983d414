/*
 * Colors the activity's status bar only after tinting is enabled and only on Android 5.0 or later.
 * setStatusBarTintEnabled(true) must come first, or the color call does nothing.
 */
package com.synobex.android.athena.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

/**
 * 状态栏着色：启用后把状态栏设为给定颜色（Android 5.0及以上）
 *
 */
public class StatusBarTintManager {

	private final Window window;

	private boolean tintEnabled;

	public StatusBarTintManager(Activity activity) {
		window = activity.getWindow();
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		tintEnabled = enabled;
	}

	public void setStatusBarTintColor(int color) {
		if (tintEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(color);
		}
	}
}
