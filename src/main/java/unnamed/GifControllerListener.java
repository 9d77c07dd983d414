/*
 * Receives the image pipeline's controller callbacks for the viewer in ViewWebPictureActivity and
 * hides its progress bar on either final outcome. The other callbacks keep
 * BaseControllerListener's empty defaults.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.synobex.android.glow.ui.activity.ViewWebPictureActivity;

/**
 * Hides the viewer's progress bar once the GIF has loaded or failed.
 */
public class GifControllerListener extends BaseControllerListener<ImageInfo> {

    private ViewWebPictureActivity activity;

    public GifControllerListener(ViewWebPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        ViewWebPictureActivity.getProgressBar(activity).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // Hiding the bar on failure as well keeps the spinner from staying on screen when loading
        // fails.
        ViewWebPictureActivity.getProgressBar(activity).setVisibility(View.GONE);
    }
}
