package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.List;

/**
 * Watches the clipboard for AlphaActivity: the latest copied text, and the texts already offered
 * (so the start-up offer is made once per text).
 */
public enum ClipboardWatcher {

    MANAGER;

    public Context context;
    public ClipboardManager clipboardManager;
    public List<String> dismissedTexts;

    /**
     * The text on the clipboard, or null when there is none.
     */
    public String getLatestText() {
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * Remembers a text as offered.
     */
    public void record(String text) {
        if (!dismissedTexts.contains(text)) {
            dismissedTexts.add(text);
        }
    }
}
