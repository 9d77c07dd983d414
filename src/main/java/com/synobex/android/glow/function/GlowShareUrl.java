/*
 * Holds QQ and WeChat share clients, each created on first request, together with the url
 * currently being shared, all in a single enum instance.
 */
package com.synobex.android.glow.function;

import android.content.Context;

import com.synobex.android.athena.base.Athena;
import com.synobex.android.glow.bean.ShareUrlBean;
import com.synobex.android.glow.constant.CONSTANT;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public enum GlowShareUrl {
    MANAGER;


    private ShareUrlBean shareUrl;
    private Tencent tencent;
    private IWXAPI iwxapi;

    public Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", Athena.MANAGER.getApplication());
        }
        return tencent;
    }

    /**
     * The client is created and registered with the app id only on the first call; later calls
     * return that client and ignore the context passed in.
     */
    public IWXAPI getIwxapi(Context context) {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context, CONSTANT.WECHAT_APP_ID, true);
            iwxapi.registerApp(CONSTANT.WECHAT_APP_ID);
        }
        return iwxapi;
    }

    public ShareUrlBean getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(ShareUrlBean shareUrl) {
        this.shareUrl = shareUrl;
    }
}
