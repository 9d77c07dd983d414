package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.synobex.android.athena.base.Athena;
import com.synobex.android.athena.util.BitmapUtils;
import com.synobex.android.athena.util.DateTimeUtils;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.MD5Utils;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.ShareUrlBean;
import com.synobex.android.glow.constant.CONSTANT;
import com.synobex.android.glow.constant.DIR;
import com.synobex.android.glow.ui.activity.ShareUrlActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

/**
 * Holds what ShareUrlActivity shares (set before the screen opens) and the WeChat and QQ API
 * objects, each created once and reused.
 */
public enum ShareManager {
    MANAGER;

    public ShareUrlBean shareUrlBean;

    public IWXAPI wxApi;

    private Tencent tencent;

    public Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance(CONSTANT.TENCENT_APP_ID, Athena.MANAGER.getApplication());
        }
        return tencent;
    }

    /**
     * Opens the share screen for a page; its thumbnail (if any) is saved as a JPEG in the share
     * cache folder, which the share screen deletes when it closes.
     */
    public void sharePage(Activity activity, String title, String url, Bitmap thumb) {
        shareUrlBean = new ShareUrlBean();
        shareUrlBean.setTitle(CONSTANT.SHARE_TITLE);
        shareUrlBean.setSketch(title);
        shareUrlBean.setUrl(url);
        String uri = FileUtils.getFolder(DIR.SHARE_WEB_CACHE) + MD5Utils.to16Lower(DateTimeUtils.getCurrentDateTimeSecond()) + ".jpg";
        if (thumb != null && BitmapUtils.saveBitmapToFile(thumb, uri, 25, Bitmap.CompressFormat.JPEG)) {
            shareUrlBean.setWebCacheImageUri(uri);
        }
        activity.startActivity(new Intent(activity, ShareUrlActivity.class));
    }

    /**
     * Opens the share screen for the app itself: its branding page with the logo.
     */
    public void shareApp(Activity activity) {
        shareUrlBean = new ShareUrlBean();
        shareUrlBean.setTitle(activity.getString(R.string.app_name));
        shareUrlBean.setSketch("至简至轻，领略纯粹之美");
        shareUrlBean.setUrl(CONSTANT.BRANDING_URL);
        shareUrlBean.setImageUrl(CONSTANT.LOGO_URL);
        activity.startActivity(new Intent(activity, ShareUrlActivity.class).putExtra("is_for_share_app", true));
    }
}
