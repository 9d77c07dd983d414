/*
 * Lets the user share the current page, or the app itself, to WeChat chats, WeChat Moments, QQ or
 * Qzone. The data comes from the ShareUrlBean held by the shared ShareManager instance. The four
 * option layouts share one ShareClickListener, which calls back into the static helpers here. The
 * `sharing` flag is set through markSharing and cleared by the share helpers. The intent extra
 * read in initData switches between app sharing and page sharing, which changes the tip text and
 * which thumbnail is used. On destroy, the cached web image file that page shares rely on is
 * deleted.
 */
package com.synobex.android.glow.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.util.BitmapUtils;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.ShareUrlBean;
import com.synobex.android.glow.constant.CONSTANT;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;

import unnamed.ShareClickListener;
import unnamed.ShareManager;
import unnamed.ShareUiListener;

public class ShareUrlActivity extends AthenaActivity {

    private LinearLayout wechatLayout;

    private LinearLayout momentsLayout;

    private LinearLayout qqLayout;

    private LinearLayout qzoneLayout;

    private TextView tipView;

    /**
     * Tracks whether a share is in progress. It is read through isSharing, set by markSharing, and
     * cleared at the end of each share helper.
     */
    private boolean sharing = false;

    /**
     * True when the screen was opened to share the app rather than a web page. This chooses the
     * tip text and the image source in the share helpers.
     */
    private boolean isForShareApp = false;

    /**
     * Receives QQ and Qzone share results. It is created in setListener, so it is null until that
     * method has run.
     */
    private IUiListener uiListener;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_share_url);
    }

    @Override
    protected void setListener() {
        ShareClickListener listener = new ShareClickListener(ShareUrlActivity.this);
        wechatLayout.setOnClickListener(listener);
        momentsLayout.setOnClickListener(listener);
        qqLayout.setOnClickListener(listener);
        qzoneLayout.setOnClickListener(listener);

        //new shareListener
        uiListener = new ShareUiListener();
    }

    @Override
    protected void findView() {
        wechatLayout = (LinearLayout) findViewById(R.id.wechat_layout);
        tipView = (TextView) findViewById(R.id.share_device_tip_textview);
        momentsLayout = (LinearLayout) findViewById(R.id.moments_layout);
        qqLayout = (LinearLayout) findViewById(R.id.qq_layout);
        qzoneLayout = (LinearLayout) findViewById(R.id.qzone_layout);
    }

    @Override
    protected void initialTask() {
        // The app tip only shows if initData has already read the intent extra. Otherwise the flag
        // is still false.
        if (isForShareApp) {
            tipView.setText(R.string.share_app_tip);
        }
    }

    @Override
    protected void initData() {
        isForShareApp = getIntent().getBooleanExtra("is_for_share_app", false);
    }

    @Override
    protected void onDestroy() {
        try {
            // Removes the temporary page image once the screen closes. Any exception, such as a
            // missing bean, is swallowed so that super.onDestroy still runs.
            if (!StringUtils.isEmpty(ShareManager.MANAGER.shareUrlBean.getWebCacheImageUri())) {
                FileUtils.deleteFile(ShareManager.MANAGER.shareUrlBean.getWebCacheImageUri());
            }
        } catch (Exception ignored) {

        }
        super.onDestroy();
    }

    public static boolean isSharing(ShareUrlActivity activity) {
        return activity.sharing;
    }

    /**
     * Always returns true. This lets callers use it inside a boolean expression.
     */
    public static boolean markSharing(ShareUrlActivity activity) {
        activity.sharing = true;
        return true;
    }

    /**
     * Builds a webpage message and sends it through the WeChat API. shareTo is the target scene,
     * either chat or timeline.
     */
    public static void shareToWeChat(ShareUrlActivity activity, int shareTo) {
        ShareUrlBean bean = ShareManager.MANAGER.shareUrlBean;
        ShareManager manager = ShareManager.MANAGER;
        // The API object is created and registered lazily on the shared manager, so later calls
        // reuse it.
        if (manager.wxApi == null) {
            manager.wxApi = WXAPIFactory.createWXAPI(activity, CONSTANT.WECHAT_APP_ID, true);
            manager.wxApi.registerApp(CONSTANT.WECHAT_APP_ID);
        }
        IWXAPI msgApi = manager.wxApi;
        if (!msgApi.isWXAppInstalled()) {
            T.s(R.string.wechat_not_installed);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = bean.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // For the timeline scene the title and description are swapped: the sketch becomes the
            // title and the page title becomes the description.
            if (shareTo == SendMessageToWX.Req.WXSceneTimeline) {
                msg.title = bean.getSketch();
                msg.description = bean.getTitle();
            } else {
                msg.title = bean.getTitle();
                msg.description = bean.getSketch();
            }

            Bitmap thumb;
            if (activity.isForShareApp) {
                thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_glow);
            } else {
                thumb = BitmapFactory.decodeFile(bean.getWebCacheImageUri());
            }
            // The thumbnail is either the app icon or the cached page image. It is resized with
            // the value 100 and then converted to the byte array WeChat expects.
            msg.thumbData = BitmapUtils.bmpToByteArray(BitmapUtils.resizeBitmap(thumb, 100), true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A time-based transaction string lets each request be told apart.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            req.scene = shareTo;
            msgApi.sendReq(req);

            // `sharing` is cleared only in this branch. When WeChat is not installed, the user is
            // shown a message and the flag keeps its value.
            activity.sharing = false;
        }
    }

    /**
     * Shares to QQ in the default share type. A page share attaches the locally cached image file,
     * while an app share attaches the bean's remote image URL.
     */
    public static void shareToQq(ShareUrlActivity activity) {
        ShareUrlBean bean = ShareManager.MANAGER.shareUrlBean;
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, bean.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, bean.getSketch());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, bean.getUrl());
        if (!activity.isForShareApp) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, bean.getWebCacheImageUri());
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bean.getImageUrl());
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getStringRes(R.string.app_name));

        // The result comes back through uiListener.
        ShareManager.MANAGER.getTencent().shareToQQ(activity, params, activity.uiListener);

        activity.sharing = false;
    }

    /**
     * Shares an image-text post to Qzone. It passes the locally cached image path and also a
     * one-item list holding a fixed remote image address.
     */
    public static void shareToQzone(ShareUrlActivity activity) {
        ShareUrlBean bean = ShareManager.MANAGER.shareUrlBean;
        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, bean.getTitle());
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, bean.getSketch());
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, bean.getUrl());
        params.putString("imageLocalUrl", bean.getWebCacheImageUri());
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://www.share-host.example/cdn/image/glow.png");
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);

        ShareManager.MANAGER.getTencent().shareToQzone(activity, params, activity.uiListener);

        activity.sharing = false;
    }

}
