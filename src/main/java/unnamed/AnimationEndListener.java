/*
 * Animation listener holding one AlphaActivity; only the end callback acts, through the static
 * AlphaActivity.getProgressBar accessor.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.synobex.android.glow.ui.activity.AlphaActivity;

/**
 * Hides AlphaActivity's progress bar when its fade-out ends.
 */
public class AnimationEndListener implements Animation.AnimationListener {

    private final AlphaActivity activity;

    public AnimationEndListener(AlphaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the bar no longer takes layout space.
        AlphaActivity.getProgressBar(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
