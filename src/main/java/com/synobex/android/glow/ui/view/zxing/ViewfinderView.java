/*
 * Draws the scan overlay across the view's own size. Four translucent bands cover everything
 * outside CameraManager's framing rect, then four 2-pixel white strips outline that rect.
 */
package com.synobex.android.glow.ui.view.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取景框：框外半透明遮罩，框边白线
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.get();
        // Before CameraManager.init there is no rect to draw around, so the view stays empty.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();

        paint.setColor(0x60000000);
        // The top and bottom bands span the full width, while the side bands run only from
        // frame.top to frame.bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(0xFFFFFFFF);
        // Each strip lies just inside the frame's edge, so the outline stays within the rect.
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + 2, paint);
        canvas.drawRect(frame.left, frame.bottom - 2, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + 2, frame.bottom, paint);
        canvas.drawRect(frame.right - 2, frame.top, frame.right, frame.bottom, paint);
    }
}
