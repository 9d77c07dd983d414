/*
 * On any editor action, whatever the action id or key event, sends the search field's current text
 * to AlphaActivity.submitFromActivity.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.synobex.android.glow.ui.activity.AlphaActivity;

/**
 * Submits the search bar's text on the keyboard's action.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {

    private final AlphaActivity activity;

    public EditorActionListener(AlphaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        AlphaActivity.submitFromActivity(activity, v.getText().toString());
        // Returning true marks the action as handled, so the keyboard's default action does not
        // also run.
        return true;
    }
}
