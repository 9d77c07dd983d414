/*
 * Checks the QR scan flow: the main activity starts the capture screen, Robolectric's shadow
 * camera delivers preview frames, and a decoded URL travels back as an activity result into a
 * card. A blank frame must leave the capture screen running. A frame carrying a QR code must
 * finish it with RESULT_OK. waitFor pumps the main looper between frames so the decoding work can
 * report back.
 */
package com.synobex.android.glow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.synobex.android.glow.ui.activity.AlphaActivity;
import com.synobex.android.glow.ui.activity.CaptureActivity;
import com.synobex.android.glow.ui.view.zxing.CameraManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @After
    public void tearDown() {
        AlphaTestSupport.tearDown();
    }

    /** Menu → scan; a frame without a code keeps scanning, a QR frame returns its URL, which loads in a card. */
    @Test
    public void scannedUrlLoadsInCard() throws Exception {
        AlphaActivity alpha = AlphaTestSupport.start(null);
        // Menu item 9 starts CaptureActivity for result with request code 1987.
        AlphaTestSupport.tapMenu(alpha, 9);
        IntentForResult scan = shadowOf(alpha).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1987, scan.requestCode);

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // surfaceCreated is called by hand with the surface view's holder, and the camera that
        // CameraManager holds afterwards is read through reflection.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.surface_view)).getHolder());
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 preview buffer holds a full luminance plane plus half as much chroma: 640×480
        // gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A luminance of 255 everywhere makes a white frame with no code to find.
        Arrays.fill(frame, (byte) 255);
        // A copy is sent so that drawing the QR code into `frame` later cannot change the frame
        // already handed over.
        shadowOf(camera).invokePreviewCallback(frame.clone());
        camera.setOneShotPreviewCallback(null); // used up, as on a device: the next frame needs a new request
        waitFor(capture);
        assertFalse(capture.isFinishing());

        // The code is square with side `size.height`, so it fits in the top-left corner of a wider
        // frame.
        BitMatrix code = new QRCodeWriter().encode("http://example.org/qr", BarcodeFormat.QR_CODE, size.height, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                // Only luminance bytes in row y at y*width + x are written. Dark modules become 0
                // and light modules become 255.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(capture);
        // A decoded frame must finish the screen with RESULT_OK and the scanned text in its result
        // intent.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        shadowOf(alpha).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        AlphaTestSupport.settle(alpha);
        assertEquals("http://example.org/qr", shadowOf(AlphaTestSupport.frontWebView(alpha)).getLastLoadedUrl());
    }

    /** Runs the main looper until the capture screen finishes (bounded: 2 s). */
    private static void waitFor(Activity capture) throws InterruptedException {
        // At most 40 rounds of 50 ms, which is 2 s. Sleeping between idles lets work on other
        // threads post back to the main looper.
        for (int i = 0; i < 40 && !capture.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
