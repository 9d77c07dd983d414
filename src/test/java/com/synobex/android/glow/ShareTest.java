package com.synobex.android.glow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.glow.ui.activity.AlphaActivity;
import com.synobex.android.glow.ui.activity.ShareUrlActivity;
import com.synobex.android.glow.ui.view.GlowWebView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BrowserCardManager;
import unnamed.ShareManager;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void tearDown() {
        AlphaTestSupport.tearDown();
    }

    static void install(Context context, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void sharePageCopyUrlAndShareApp() {
        AlphaActivity alpha = AlphaTestSupport.start(null);
        AlphaTestSupport.submit(alpha, "example.org");
        GlowWebView web = AlphaTestSupport.frontWebView(alpha);
        AlphaTestSupport.page(web, "http://example.org", "Example");
        AlphaTestSupport.pageTitle(web, "Example");
        // Robolectric's WebView has no size, so the card's thumbnail is given here.
        BrowserCardManager.MANAGER.getCard(0).card.setPageThumb(Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888));

        AlphaTestSupport.tapMenu(alpha, 4);
        ClipboardManager clipboard = (ClipboardManager) alpha.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://example.org", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AlphaTestSupport.tapMenu(alpha, 5);
        ShareUrlActivity share = open(alpha, ShareUrlActivity.class);
        assertEquals("http://example.org", ShareManager.MANAGER.shareUrlBean.getUrl());
        assertEquals("Example", ShareManager.MANAGER.shareUrlBean.getSketch());
        String thumb = ShareManager.MANAGER.shareUrlBean.getWebCacheImageUri();
        assertTrue(thumb.startsWith(FileUtils.getFolder("ShareWebCache")) && new File(thumb).exists());

        share.findViewById(R.id.wechat_layout).performClick();
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

        install(share, "com.tencent.mm");
        final IWXAPI real = ShareManager.MANAGER.wxApi;
        final List<SendMessageToWX.Req> sent = new ArrayList<>();
        ShareManager.MANAGER.wxApi = new IWXAPI() {
            public boolean registerApp(String appId) { return true; }
            public boolean isWXAppInstalled() { return real.isWXAppInstalled(); }
            public boolean sendReq(SendMessageToWX.Req req) { return sent.add(req); }
        };
        share.findViewById(R.id.moments_layout).performClick();
        SendMessageToWX.Req req = sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://example.org", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Example", req.message.title);
        assertTrue(req.message.thumbData.length > 0);

        share.findViewById(R.id.qq_layout).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        install(share, "com.tencent.mobileqq");
        share.findViewById(R.id.qzone_layout).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

    }
}
