package com.synobex.android.glow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.ui.activity.AlphaActivity;
import com.synobex.android.glow.ui.activity.SaveWebPictureActivity;
import com.synobex.android.glow.ui.activity.ViewWebPictureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class WebPictureTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        AlphaTestSupport.tearDown();
        server.shutdown();
    }

    static ViewWebPictureActivity longPressImage(AlphaActivity alpha, WebView web, String url) {
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        return ShareTest.open(alpha, ViewWebPictureActivity.class);
    }

    @Test
    public void longPressViewsAndSavesImage() throws Exception {
        final byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(image));
            }
        });
        AlphaActivity alpha = AlphaTestSupport.start(null);
        AlphaTestSupport.submit(alpha, "example.org");
        WebView web = AlphaTestSupport.frontWebView(alpha);

        ViewWebPictureActivity gif = longPressImage(alpha, web, server.url("/anim.gif?w=1").toString());
        assertEquals(View.VISIBLE, gif.findViewById(R.id.web_picture_gif_view).getVisibility());
        assertEquals(View.GONE, gif.findViewById(R.id.web_picture_photo_view).getVisibility());

        String url = server.url("/img/cat.png").toString();
        ViewWebPictureActivity picture = longPressImage(alpha, web, url);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.web_picture_photo_view).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.web_picture_gif_view).getVisibility());

        picture.findViewById(R.id.web_picture_save_layout).performClick();
        SaveWebPictureActivity save = ShareTest.open(picture, SaveWebPictureActivity.class);
        assertEquals("cat.png", ((EditText) save.findViewById(R.id.name_edit)).getText().toString());
        File folder = new File(save.getExternalFilesDir(null), "pictures");
        folder.mkdirs();
        DownloadTest.pickFolder(save, folder);
        save.findViewById(R.id.save_button).performClick();
        File saved = new File(folder, "cat.png");
        String toast = "图片已保存到" + saved.getPath();
        for (int i = 0; i < 100 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(java.util.Arrays.equals(image, Files.readAllBytes(saved.toPath())));
        assertEquals(folder.getPath() + "/", Cache.MANAGER.readStringFromDB("web_image_save_path", ""));

        picture.findViewById(R.id.web_picture_back).performClick();
        assertTrue(picture.isFinishing());
    }
}
