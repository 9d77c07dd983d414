// Stand-in for the QQ SDK's com.tencent.tauth.Tencent (not served): a QQ or Qzone share reports
// onError when QQ (package com.tencent.mobileqq) is not installed, else onComplete; nothing is sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

	private final Context context;

	private Tencent(Context context) {
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(context);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(listener);
	}

	private void share(IUiListener listener) {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(new UiError());
			return;
		}
		listener.onComplete(null);
	}
}
