/*
 * Connects the platform's clipboard callback to the event bus, using the watcher's text reader to
 * fetch the current clip.
 */
package unnamed;

import android.content.ClipboardManager;

import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.event.CopyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a CopyEvent with the newly copied text while "copy_search_flag" is on.
 */
public class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

    private final ClipboardWatcher watcher;

    public ClipboardListener(ClipboardWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onPrimaryClipChanged() {
        // The flag is read on every change rather than cached, so flipping the setting takes
        // effect at once. It counts as false when it was never saved. The posted text may be null
        // when the clip holds no text.
        if (Cache.MANAGER.readBooleanFromDB("copy_search_flag", false)) {
            EventBus.getDefault().post(new CopyEvent(watcher.getLatestText()));
        }
    }
}
