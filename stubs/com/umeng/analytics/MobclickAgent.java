// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (not served): the page-time calls
// the activities make; nothing is reported.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
