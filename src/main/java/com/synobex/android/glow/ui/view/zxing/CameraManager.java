/*
 * Keeps one shared camera for the scan screen. init stores the Context and get hands out the
 * instance. openDriver opens the camera and binds it to a surface, startPreview and
 * requestPreviewFrame feed single frames to a Handler, and stopPreview and closeDriver undo them.
 * The camera field and previewing flag gate each call, so a call made before openDriver or after
 * closeDriver does nothing. getFramingRect works out the centred scan square once and then reuses
 * it.
 */
package com.synobex.android.glow.ui.view.zxing;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理：打开/关闭相机、预览、取景框
 */
public final class CameraManager {

    /**
     * Null until init runs, and get returns that null, which ViewfinderView checks for.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Rect framingRect;
    /**
     * True from startPreview until stopPreview or closeDriver; requestPreviewFrame needs it set.
     */
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        cameraManager = new CameraManager(context);
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * 打开相机并把预览输出到surfaceHolder
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while the camera is open changes nothing.
        if (camera == null) {
            // Camera.open() gives null on a device with no back-facing camera, which is turned
            // into the IOException below.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                camera.setDisplayOrientation(90);
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the camera lists it, so otherwise the default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Cleared so that startPreview after a reopen is not skipped.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Drops a pending one-shot callback, so no frame arrives after preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 请求一帧预览，帧数据(byte[], arg1 宽, arg2 高)以message发给handler
     */
    public void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // A one-shot callback fires for a single frame, so each further frame needs another
            // call.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * 屏幕中央的正方形取景框，边长为屏幕短边的5/8
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Example at 1080x1920: side = 1080*5/8 = 675, left = (1080-675)/2 = 202, top =
            // (1920-675)/2 = 622, giving Rect(202, 622, 877, 1297).
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
