/*
 * Drives a camera scanning screen that opens the camera only once a preview surface exists and
 * tears it down on every pause. onResume opens the camera at once when hasSurface says the surface
 * survived the pause. Otherwise it registers this class as the surface callback so that
 * surfaceCreated opens the camera later, and surfaceDestroyed clears the flag again. initCamera
 * opens the driver through the CameraManager singleton and creates the CaptureActivityHandler.
 * onPause stops that handler, drops it and closes the driver, so each resume starts with a fresh
 * handler.
 */
package com.synobex.android.glow.ui.activity;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.util.SoundUtil;
import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.view.zxing.CameraManager;
import com.synobex.android.glow.ui.view.zxing.CaptureActivityHandler;
import com.synobex.android.glow.ui.view.zxing.InactivityTimer;
import com.synobex.android.glow.ui.view.zxing.ViewfinderView;

public class CaptureActivity extends AthenaActivity implements SurfaceHolder.Callback {

    /**
     * These fields are public, so code outside this class can reach the viewfinder, handler, timer
     * and sound player directly.
     */
    public ViewfinderView viewfinderView;
    public CaptureActivityHandler captureHandler;
    public InactivityTimer inactivityTimer;
    public SoundUtil soundUtil;
    private SurfaceView surfaceView;
    private boolean hasSurface;

    /**
     * 初始化相机
     *
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening the driver throws, the method returns quietly and creates no handler, so the
        // screen shows no preview and nothing reports the failure.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Exception e) {
            return;
        }
        // The null check keeps a handler that already exists; onPause sets it back to null, so the
        // next successful open builds a new one.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, null, null);
        }
    }

    @Override
    protected void findView() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    @Override
    protected void initData() {
        CameraManager.init(getApplication());
        // Starting false means the first onResume registers the surface callback instead of
        // opening the camera.
        hasSurface = false;

        inactivityTimer = new InactivityTimer(this);

        soundUtil = new SoundUtil(2);

        soundUtil.putSound(1984, R.raw.beep);
    }

    @Override
    protected void initialTask() {

    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }

        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // activity在paues时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            // Older Android versions need the push-buffer type for a camera preview surface; later
            // versions set it automatically and ignore the call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_capture);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second surfaceCreated from opening the camera again while the flag is
        // still set.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

}
