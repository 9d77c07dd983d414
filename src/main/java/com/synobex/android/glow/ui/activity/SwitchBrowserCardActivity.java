/*
 * Card switcher for open browser tabs. It shows the fragments held by BrowserCardManager in an
 * OverView stack over a background image taken from CacheImageManager's path. The card callbacks
 * and the new-tab button hold this activity. The callbacks can lock back navigation with lockBack.
 * A main-thread message with code 1001 then removes the chosen fragment and unlocks back
 * navigation again. Back navigation returns result 3 when no cards are left and 0 otherwise.
 */
package com.synobex.android.glow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.util.L;
import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.view.overview.misc.Utilities;
import com.synobex.android.glow.ui.view.overview.model.OverViewAdapter;
import com.synobex.android.glow.ui.view.overview.views.OverView;

import unnamed.BrowserCardFragment;
import unnamed.BrowserCardManager;
import unnamed.CacheImageManager;
import unnamed.CardCallbacks;
import unnamed.CardTaskStack;
import unnamed.NewTabClickListener;

public class SwitchBrowserCardActivity extends AthenaActivity {

    private OverView overView;

    private FloatingActionButton fabButton;

    private SimpleDraweeView backgroundImage;

    private OverViewAdapter cardAdapter;

    /**
     * When false, back presses are ignored. It is cleared by lockBack and set again after message
     * 1001 is handled.
     */
    private boolean backEnabled = true;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_switch_browser_card);
    }

    @Override
    protected void setListener() {
        overView.setCallbacks(new CardCallbacks(SwitchBrowserCardActivity.this));
        fabButton.setOnClickListener(new NewTabClickListener(SwitchBrowserCardActivity.this));
    }

    @Override
    protected void findView() {
        overView = (OverView) findViewById(R.id.activity_overview);
        fabButton = (FloatingActionButton) findViewById(R.id.recents_ntb_fab);
        backgroundImage = (SimpleDraweeView) findViewById(R.id.browser_cards_background_image);
    }

    @Override
    protected void initialTask() {
        // The adapter wraps the manager's current fragment list, so the stack mirrors the open
        // cards at the time this runs.
        cardAdapter = new CardTaskStack(SwitchBrowserCardActivity.this, BrowserCardManager.MANAGER.getFragments());
        overView.setTaskStack(cardAdapter);

        // The focus point (0, 0.5) keeps the image's left edge visible, centred vertically, when
        // it is cropped.
        backgroundImage.getHierarchy().setActualImageFocusPoint(new PointF(0.0f, 0.5f));

        try {
            CacheImageManager imageManager = CacheImageManager.MANAGER;
            if (imageManager.imagePath == null) {
                imageManager.imagePath = "";
            }
            backgroundImage.setImageURI(Uri.parse("file://" + imageManager.imagePath));
        } catch (Exception e) {
            L.e(e.toString(), e);
        }
    }

    @Override
    protected void initData() {
        try {
            Utilities.setShadowProperty("ambientRatio", "5.0");
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) {
            // The caller receives 3 when every card has been closed and 0 otherwise. In both cases
            // the result is RESULT_OK.
            if (BrowserCardManager.MANAGER.getCardCount() == 0) {
                Intent intent = new Intent();
                intent.putExtra("browser_card_switch_result", 3);
                setResult(Activity.RESULT_OK, intent);
                finish();
                // The transition override comes right after finish so that the exit animation
                // replaces the default one.
                overridePendingTransition(0, R.anim.card_switch_exit);
            } else {
                Intent intent = new Intent();
                intent.putExtra("browser_card_switch_result", 0);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(0, R.anim.card_switch_exit);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Disables back presses and always returns false, so callers can use it inside a boolean
     * expression.
     */
    public static boolean lockBack(SwitchBrowserCardActivity activity) {
        activity.backEnabled = false;
        return false;
    }

    public static boolean isBackEnabled(SwitchBrowserCardActivity activity) {
        return activity.backEnabled;
    }

    @Override
    public void handleMainMessage(Message msg) {
        super.handleMainMessage(msg);
        switch (msg.what) {
            // Looks up the card by msg.arg1 and removes it from the manager by its hash code. The
            // fragment is then also removed from AlphaActivity's fragment manager, which hosts it.
            case 1001:
                AlphaActivity alphaActivity = BrowserCardManager.MANAGER.alphaActivity;
                BrowserCardFragment fragment = BrowserCardManager.MANAGER.getFragment(msg.arg1);
                if (fragment != null) {
                    BrowserCardManager.MANAGER.removeFragment(fragment.hashCode());
                    L.d("Browser Cards Num: " + BrowserCardManager.MANAGER.getFragments().size());
                    FragmentTransaction transaction = alphaActivity.getSupportFragmentManager().beginTransaction();
                    transaction.remove(fragment);
                    // Allowing state loss lets the removal commit even if the host activity has
                    // already saved its state.
                    transaction.commitAllowingStateLoss();
                }
                // Back navigation is unlocked even when no fragment was found, so the screen
                // cannot stay locked.
                backEnabled = true;
                break;
            default:
                break;
        }
    }
}
