/*
 * Runs the scan loop across two threads. The constructor starts preview and asks for one frame,
 * which is delivered to a handler on the "decode" thread. decode turns the frame into a ZXing
 * luminance source and posts success or failure back to this main-thread handler. A failure asks
 * for the next frame, so frames are decoded strictly one at a time. CameraManager must be
 * initialised and its camera opened before construction, or the first request does nothing, and
 * quitSynchronously ends the loop.
 */
package com.synobex.android.glow.ui.view.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.synobex.android.glow.ui.activity.CaptureActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描流程：在解码线程上逐帧解码预览，解出结果后鸣音，返回scan_result并关闭扫描界面；
 * 解不出则请求下一帧
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final CaptureActivity activity;
    /**
     * Only touched on the decode thread, one frame at a time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;

    /**
     * @param decodeFormats 要识别的码制，null为全部
     * @param characterSet  字符集，null为自动
     */
    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);

        // The thread must be started before its Looper can back decodeHandler.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };

        // Preview has to be running before the frame request, which is skipped while previewing is
        // false.
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
    }

    /**
     * 解码线程：解码一帧NV21预览数据
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The crop starts at (0, 0) and spans the frame's full width and height, so the whole
            // frame is searched using only its luminance plane.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 本帧没有可识别的码
        } finally {
            // Resets the reader after every frame, whether a code was found or not, so no state
            // carries into the next frame.
            reader.reset();
        }
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DECODE_SUCCEEDED:
                activity.soundUtil.play(1984);
                Intent intent = new Intent();
                intent.putExtra("scan_result", ((Result) msg.obj).getText());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case DECODE_FAILED:
                // The next frame is requested only after the last one is handled, which keeps a
                // single frame in flight.
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
        }
    }

    /**
     * 停止预览和解码线程，丢弃尚未处理的结果
     */
    public void quitSynchronously() {
        // Preview stops first so that no new frame reaches the decode thread while it shuts down.
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread to end; an interrupt just moves on.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 继续退出
        }
        // Results already queued are dropped, so a late success cannot finish the activity after
        // quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
