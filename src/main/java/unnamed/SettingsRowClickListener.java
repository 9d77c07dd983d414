/*
 * Dispatches each tap on a settings row by view id. The rows with their own screens start them for
 * a result. The switch rows pass the tap on to their switch. The privacy row flips its stored flag
 * here and reports the new state in a snackbar.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.activity.FeedbackActivity;
import com.synobex.android.glow.ui.activity.settings.SettingsActivity;
import com.synobex.android.glow.ui.activity.settings.SettingsSearchEngineActivity;
import com.synobex.android.glow.ui.activity.settings.SettingsStartUrlActivity;
import com.synobex.android.glow.ui.activity.settings.SettingsWebTextSizeActivity;

/**
 * The settings rows. The three value rows open their screens for a result (1441, 1442, 1443),
 * a switch row clicks its switch, "about" ends the screen with RESULT_OK so the browser opens the
 * branding page.
 */
public class SettingsRowClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public SettingsRowClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_url_layout:
                // onActivityResult gets the same request code back, so 1441, 1442 and 1443 must
                // stay distinct from one another.
                activity.startActivityForResult(new Intent(activity, SettingsStartUrlActivity.class), 1441);
                break;
            case R.id.search_engine_layout:
                activity.startActivityForResult(new Intent(activity, SettingsSearchEngineActivity.class), 1442);
                break;
            case R.id.text_size_layout:
                activity.startActivityForResult(new Intent(activity, SettingsWebTextSizeActivity.class), 1443);
                break;
            case R.id.open_search_layout:
                // performClick toggles the switch and runs its click listener, just as a direct
                // tap on the switch would.
                SettingsActivity.getOpenSearchSwitch(activity).performClick();
                break;
            case R.id.copy_search_layout:
                SettingsActivity.getCopySearchSwitch(activity).performClick();
                break;
            case R.id.clear_cache_layout:
                SettingsActivity.showConfirmDialog(activity, 21);
                break;
            case R.id.privacy_layout:
                // The flag is read fresh and negated, with false as the default. The first tap
                // with nothing stored turns privacy on, and each later tap flips it.
                boolean privacy = !Cache.MANAGER.readBooleanFromDB("privacy_mode_flag", false);
                Cache.MANAGER.saveInDB("privacy_mode_flag", privacy);
                T.ssb(SettingsActivity.getCoordinatorLayout(activity), privacy ? R.string.settings_privacy_on : R.string.settings_privacy_off);
                break;
            case R.id.share_layout:
                ShareManager.MANAGER.shareApp(activity);
                break;
            case R.id.rate_layout:
                // The market: URI is built from this app's package name. If no installed app
                // handles it, startActivity throws ActivityNotFoundException.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                break;
            case R.id.feedback_layout:
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.about_layout:
                // The toolbar back arrow only finishes, which leaves the default RESULT_CANCELED.
                // RESULT_OK is what marks an exit through the about row.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }
}
