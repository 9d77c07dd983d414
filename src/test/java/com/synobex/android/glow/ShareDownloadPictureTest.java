/*
 * Covers the page actions that open secondary screens: copying and sharing the page URL, sharing
 * the app from settings, downloading a file the page offers, and viewing and saving a long-pressed
 * image. Each screen is captured as the next activity started by its caller and built by open(),
 * so screens must be taken in the order they were started. Share calls go through the static
 * ShareManager.MANAGER, and a MockWebServer serves the image bytes. Saved paths are checked in
 * Cache.MANAGER's stored strings.
 */
package com.synobex.android.glow;

import static com.synobex.android.glow.AlphaTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.model.MarkedItemList;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.glow.ui.activity.AlphaActivity;
import com.synobex.android.glow.ui.activity.DownloadFileActivity;
import com.synobex.android.glow.ui.activity.SaveWebPictureActivity;
import com.synobex.android.glow.ui.activity.ShareUrlActivity;
import com.synobex.android.glow.ui.activity.ViewWebPictureActivity;
import com.synobex.android.glow.ui.activity.settings.SettingsActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import unnamed.BrowserCardManager;
import unnamed.ShareManager;

@RunWith(RobolectricTestRunner.class)
public class ShareDownloadPictureTest {

    /**
     * Set by openPage(). Tests that call open(alpha, ...) rely on it being the activity that
     * started the next screen.
     */
    private AlphaActivity alpha;

    @After
    public void after() {
        tearDown();
    }

    private WebView openPage() {
        // The page load is reported to the front WebView by the tests that need it. Some tests
        // never report a load at all.
        alpha = start(null);
        submit(alpha, "example.org");
        return frontWebView(alpha);
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent it returns, so each call builds the next
        // screen that `from` started.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void install(Context context, String pkg) {
        PackageInfo info = new PackageInfo();
        // A PackageInfo holding only a package name is enough for the package manager to report
        // that package as installed.
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static void pickFolder(Activity screen, File folder) {
        // The read permission is granted before the click so the picker dialog opens instead of
        // asking for permission.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.pick_path_button).performClick();
        FileListItem item = new FileListItem();
        item.setLocation(folder.getPath());
        // Marks the folder as the single chosen entry, so pressing the dialog's select button
        // returns it as the save path.
        MarkedItemList.addSingleFile(item);
        ShadowDialog.getLatestDialog().findViewById(com.github.angads25.filepicker.R.id.select).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void shareAndCopyPageAndShareApp() {
        WebView web = openPage();
        page(web, "http://example.org", "Example");
        pageTitle(web, "Example");
        // Robolectric draws no WebView, so the card's thumbnail is given here.
        BrowserCardManager.MANAGER.getCard(0).card.setPageThumb(Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888));
        // Menu item 4 copies the page URL to the clipboard.
        tapMenu(alpha, 4);
        ClipboardManager clipboard = (ClipboardManager) alpha.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://example.org", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tapMenu(alpha, 5);
        ShareUrlActivity share = open(alpha, ShareUrlActivity.class);
        // Opening the share screen writes the card thumbnail into the ShareWebCache folder, and
        // the file must exist there.
        String thumb = ShareManager.MANAGER.shareUrlBean.getWebCacheImageUri();
        assertTrue(thumb.startsWith(FileUtils.getFolder("ShareWebCache")) && new File(thumb).exists());
        // With the target package not yet installed, this button only shows a toast.
        share.findViewById(R.id.wechat_layout).performClick();
        assertEquals("没有安装微信", toast());

        install(share, "com.tencent.mm");
        // The API object is swapped for one that records each request instead of sending it. The
        // installed check is left to the original object.
        final IWXAPI real = ShareManager.MANAGER.wxApi;
        final List<SendMessageToWX.Req> sent = new ArrayList<>();
        ShareManager.MANAGER.wxApi = new IWXAPI() {
            public boolean registerApp(String appId) { return true; }
            public boolean isWXAppInstalled() { return real.isWXAppInstalled(); }
            public boolean sendReq(SendMessageToWX.Req req) { return sent.add(req); }
        };
        share.findViewById(R.id.moments_layout).performClick();
        SendMessageToWX.Req req = sent.get(0);
        // The moments button sends a timeline request carrying the page URL, its title and
        // thumbnail bytes taken from the 120×200 bitmap set above.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://example.org", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Example", req.message.title);
        assertTrue(req.message.thumbData.length > 0);

        // One share target fails until its package is installed, and afterwards a related target
        // reports success.
        share.findViewById(R.id.qq_layout).performClick();
        assertEquals("分享失败", toast());
        install(share, "com.tencent.mobileqq");
        share.findViewById(R.id.qzone_layout).performClick();
        assertEquals("分享成功", toast());

        // Menu item 10 opens settings, and its share row opens the same share screen in its
        // app-sharing form, which shows a different tip.
        tapMenu(alpha, 10);
        Activity settings = open(alpha, SettingsActivity.class);
        settings.findViewById(R.id.share_layout).performClick();
        ShareUrlActivity app = open(settings, ShareUrlActivity.class);
        assertEquals("把Glow浏览器分享给朋友", text(app, R.id.share_device_tip_textview));
    }

    @Test
    public void downloadOfferedByPage() {
        shadowOf(openPage()).getDownloadListener()
                .onDownloadStart("http://example.org/files/report.pdf?x=1", "agent", "", "application/pdf", 2048);
        DownloadFileActivity screen = open(alpha, DownloadFileActivity.class);
        assertEquals("report.pdf", text(screen, R.id.file_name_edit));
        assertEquals("文件大小 (2KB)", text(screen, R.id.size_text));
        File folder = new File(screen.getExternalFilesDir(null), "mine");
        pickFolder(screen, folder);
        assertEquals(folder.getPath(), text(screen, R.id.save_path_edit));

        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        TextView name = screen.findViewById(R.id.file_name_edit);
        name.setText("");
        // An empty name must not queue anything with the download manager.
        screen.findViewById(R.id.download_button).performClick();
        assertEquals(0, shadowOf(manager).getRequestCount());
        name.setText("a/b.pdf");
        // The slash in "a/b.pdf" is removed, so the queued file lands in the chosen folder as
        // "ab.pdf".
        screen.findViewById(R.id.download_button).performClick();
        Cursor cursor = manager.query(new DownloadManager.Query());
        assertTrue(cursor.getCount() == 1 && cursor.moveToFirst());
        assertEquals(Uri.fromFile(new File(folder, "ab.pdf")).toString(), cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
        // The chosen folder is remembered with a trailing slash, ready for the next download.
        assertEquals(folder.getPath() + "/", Cache.MANAGER.readStringFromDB("download_file_save_path", ""));
    }

    private ViewWebPictureActivity longPressImage(WebView web, String url) {
        // The hit test is set to an image at `url` before the long-click listener runs, so the
        // listener opens the picture viewer for that address.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        return open(alpha, ViewWebPictureActivity.class);
    }

    @Test
    public void viewAndSaveWebPicture() throws Exception {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        MockWebServer server = new MockWebServer();
        // MockWebServer serves each queued response once. Four identical bodies cover the requests
        // made by the two viewers and the save.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(image)));
        }
        WebView web = openPage();
        ViewWebPictureActivity gif = longPressImage(web, server.url("/anim.gif?w=1").toString());
        // A ".gif" path, even with a query string, is shown in the animated view, while ".png"
        // uses the photo view.
        assertTrue(gif.findViewById(R.id.web_picture_gif_view).isShown());
        ViewWebPictureActivity picture = longPressImage(web, server.url("/img/cat.png").toString());
        assertTrue(picture.findViewById(R.id.web_picture_photo_view).isShown());

        picture.findViewById(R.id.web_picture_save_layout).performClick();
        SaveWebPictureActivity save = open(picture, SaveWebPictureActivity.class);
        // The suggested name is the last segment of the image URL.
        assertEquals("cat.png", text(save, R.id.name_edit));
        File folder = new File(save.getExternalFilesDir(null), "pictures");
        folder.mkdirs();
        pickFolder(save, folder);
        save.findViewById(R.id.save_button).performClick();
        File saved = new File(folder, "cat.png");
        String done = "图片已保存到" + saved.getPath();
        // The save finishes off the main thread, so the test polls up to 100 × 20 ms = 2 s for the
        // toast that names the saved file.
        for (int i = 0; i < 100 && !done.equals(toast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(done, toast());
        // The saved file must hold exactly the bytes the server sent.
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
        assertEquals(folder.getPath() + "/", Cache.MANAGER.readStringFromDB("web_image_save_path", ""));
        // The server is shut down only after every request has been served.
        server.shutdown();
    }
}
