/*
 * Shows share targets for the page held in GlowShareUrl.MANAGER's ShareUrlBean: WeChat timeline,
 * WeChat chat, QQ, Qzone and copying the URL to the clipboard. One click listener routes every
 * target through shareCooldown, which is set before dispatch and cleared by each share method, the
 * default case or the exception handler, so taps are ignored while it is set. The is_for_share_app
 * intent extra switches to sharing the app itself, which hides the copy entry, retitles the screen
 * and changes the image sources. QQ and Qzone report their outcome through uiListener as toasts,
 * and destroying the screen empties the ShareWebCache folder.
 */
package com.synobex.android.glow.activity;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.util.BitmapUtils;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.ShareUrlBean;
import com.synobex.android.glow.function.GlowShareUrl;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareUrlActivity extends AthenaActivity {

    private LinearLayout llShareUrlPengyouquan;
    private TextView tvShareUrlTitle;
    private LinearLayout llShareUrlWechat;
    private LinearLayout llShareUrlQQ;
    private LinearLayout llShareUrlQQzone;
    private LinearLayout llShareUrlCopyUrl;

    /**
     * Callback handed to the QQ and Qzone share calls; it only shows a cancel, success or failure
     * toast.
     */
    private IUiListener uiListener;

    /**
     * True while a click is being handled; onClick ignores further taps until the chosen branch,
     * the default case or the catch block clears it.
     */
    private boolean shareCooldown = false;

    /**
     * Read once from the intent in initData; when true the app itself is shared instead of a
     * cached web page.
     */
    private boolean shareAppFlag = false;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_share_url);
    }

    @Override
    protected void findView() {
        llShareUrlPengyouquan = (LinearLayout) findViewById(R.id.llShareUrlPengyouquan);
        tvShareUrlTitle = (TextView) findViewById(R.id.tvShareUrlTitle);
        llShareUrlWechat = (LinearLayout) findViewById(R.id.llShareUrlWechat);
        llShareUrlQQ = (LinearLayout) findViewById(R.id.llShareUrlQQ);
        llShareUrlQQzone = (LinearLayout) findViewById(R.id.llShareUrlQQzone);
        llShareUrlCopyUrl = (LinearLayout) findViewById(R.id.llShareUrlCopyUrl);
    }

    @Override
    protected void initData() {
        shareAppFlag = getIntent().getBooleanExtra("is_for_share_app", false);
    }

    @Override
    protected void setListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Raised before the switch; every share case resets it itself, and an id that
                    // matches no target resets it in the default case.
                    if (!shareCooldown) {
                        shareCooldown = true;
                        switch (v.getId()) {
                            case R.id.llShareUrlPengyouquan:
                                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                                break;
                            case R.id.llShareUrlWechat:
                                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                                break;
                            case R.id.llShareUrlQQ:
                                shareToQQ();
                                break;
                            case R.id.llShareUrlQQzone:
                                shareToQzone();
                                break;
                            case R.id.llShareUrlCopyUrl:
                                copyUrlToClipboard();
                                break;
                            default:
                                shareCooldown = false;
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception from a share method ends up here, so the cooldown is released
                    // and a failure toast is shown instead of the flag staying set.
                    shareCooldown = false;
                    T.s(R.string.share_url_failed, getActivity());
                }

            }
        };
        llShareUrlPengyouquan.setOnClickListener(onClickListener);
        llShareUrlWechat.setOnClickListener(onClickListener);
        llShareUrlQQ.setOnClickListener(onClickListener);
        llShareUrlQQzone.setOnClickListener(onClickListener);
        llShareUrlCopyUrl.setOnClickListener(onClickListener);
        uiListener = new IUiListener() {
            @Override
            public void onCancel() {
                T.s(R.string.share_url_cancel, getActivity());
            }

            @Override
            public void onComplete(Object o) {
                T.s(R.string.share_url_success, getActivity());
            }

            @Override
            public void onError(UiError uiError) {
                T.s(R.string.share_url_failed, getActivity());
            }
        };
    }

    private void shareToWeChat(int scene) {
        ShareUrlBean shareUrlBean = GlowShareUrl.MANAGER.getShareUrl();
        IWXAPI wxapi = GlowShareUrl.MANAGER.getIwxapi(this);
        // Without WeChat installed nothing is sent, and the cooldown is released so another target
        // can be tried.
        if (!wxapi.isWXAppInstalled()) {
            T.s(R.string.no_wechat, this);
            shareCooldown = false;
        } else {
            //初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            //填写网页的url
            webpage.webpageUrl = shareUrlBean.getUrl();
            //用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // The timeline gets the sketch as its title and the page title as its description; a
            // chat session gets them the other way round.
            if (scene == SendMessageToWX.Req.WXSceneTimeline) {
                msg.title = shareUrlBean.getSketch();
                msg.description = shareUrlBean.getTitle();
            } else {
                msg.title = shareUrlBean.getTitle();
                msg.description = shareUrlBean.getSketch();
            }
            Bitmap thumb;
            // Sharing the app uses the launcher icon as the thumbnail; otherwise the image decoded
            // from the bean's local cache path is used.
            if (shareAppFlag) {
                thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            } else {
                thumb = BitmapFactory.decodeFile(shareUrlBean.getWebCacheImageUri());
            }
            // The thumbnail goes through BitmapUtils.resizeBitmap with 100 and is then encoded to
            // bytes for thumbData.
            Bitmap thumbBmp = BitmapUtils.resizeBitmap(thumb, 100);
            msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = scene;
            //调用api接口发送数据到微信
            wxapi.sendReq(req);
            shareCooldown = false;
        }
    }

    @Override
    protected void initialTask() {
        // When sharing the app, the copy-URL entry is hidden and the title text is replaced.
        if (shareAppFlag) {
            llShareUrlCopyUrl.setVisibility(View.GONE);
            tvShareUrlTitle.setText(R.string.settings_action_share_app);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the ShareWebCache folder once the screen is destroyed.
        FileUtils.deleteFolderFile(FileUtils.getFolder("ShareWebCache"), false);
    }

    private void shareToQQ() {
        ShareUrlBean shareUrlBean = GlowShareUrl.MANAGER.getShareUrl();
        Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, shareUrlBean.getTitle());
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareUrlBean.getSketch());
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrlBean.getUrl());
        // A page share attaches the locally cached image, while an app share uses the bean's
        // remote image URL.
        if (!shareAppFlag) {
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareUrlBean.getWebCacheImageUri());
        } else {
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareUrlBean.getImageUrl());
        }
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "Glow浏览器");
        GlowShareUrl.MANAGER.getTencent().shareToQQ(this, bundle, uiListener);
        shareCooldown = false;
    }

    private void shareToQzone() {
        ShareUrlBean shareUrlBean = GlowShareUrl.MANAGER.getShareUrl();
        final Bundle params = new Bundle();
        // Qzone gets the image-text type, the cached local image and a one-element list holding a
        // fixed remote image URL.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareUrlBean.getTitle());
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, shareUrlBean.getSketch());
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareUrlBean.getUrl());
        params.putString("imageLocalUrl", shareUrlBean.getWebCacheImageUri());
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://www.cdn-host.example/cdn/image/glow.png");
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        GlowShareUrl.MANAGER.getTencent().shareToQzone(this, params, uiListener);
        shareCooldown = false;
    }

    private void copyUrlToClipboard() {
        // Puts the bean's URL on the clipboard as plain text labelled "text", using the clipboard
        // manager the bean supplies.
        ClipData clipData = ClipData.newPlainText("text", GlowShareUrl.MANAGER.getShareUrl().getUrl());
        GlowShareUrl.MANAGER.getShareUrl().getClipboardManager().setPrimaryClip(clipData);
        T.s(R.string.copy_url_success, getActivity());
        shareCooldown = false;
    }

    /**
     * Builds a distinct WeChat transaction tag: the type followed by the current milliseconds, or
     * only the millisecond digits when the type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
