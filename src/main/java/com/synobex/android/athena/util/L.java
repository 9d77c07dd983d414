/*
 * Thin wrapper over android.util.Log that writes every message under the single tag "Glow" at
 * info, debug, warning or error level; the two-argument e also logs the throwable's stack trace.
 */
package com.synobex.android.athena.util;

import android.util.Log;

/**
 * 日志工具类
 *
 */
public class L {
	
	private static final String TAG = "Glow"; 
	
	private L() {
		
	}

	public static void i(String content) {
		Log.i(TAG, content);
	}

	public static void d(String content) {
		Log.d(TAG, content);
	}
	
	public static void w(String content) {
		Log.w(TAG, content);
	}

	public static void e(String content) {
		Log.e(TAG, content);
	}

	public static void e(String content, Throwable throwable) {
		Log.e(TAG, content, throwable);
	}

}
