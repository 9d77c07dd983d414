/*
 * Shared by the rows of FeedbackActivity and their text views. It maps the clicked id to another
 * app, either a mail draft or a browser view, taking the addresses from string resources.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.synobex.android.glow.R;
import com.synobex.android.glow.ui.activity.FeedbackActivity;

/**
 * Tap on the first item writes a mail to the feedback address; tap on the third opens the site.
 */
public class FeedbackItemClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    public FeedbackItemClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A row and its text share a case, so a tap on either does the same thing. Other ids,
            // such as the second row's, do nothing on a tap.
            case R.id.first_item_layout:
            case R.id.first_item_text:
                // ACTION_SENDTO with a mailto: URI limits the handlers to mail apps. The subject
                // is the settings feedback label.
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getStringRes(R.string.feedback_email_address)))
                        .putExtra(Intent.EXTRA_SUBJECT, activity.getStringRes(R.string.settings_feedback)));
                break;
            case R.id.third_item_layout:
            case R.id.third_item_text:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getStringRes(R.string.feedback_site_url))));
                break;
        }
    }
}
