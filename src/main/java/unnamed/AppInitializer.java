package unnamed;

import com.synobex.android.athena.cache.Cache;

/**
 * The set-up that follows AlphaActivity's storage init (on its work thread).
 */
public class AppInitializer {

    /**
     * On first run, stores the defaults that the settings screen shows (start page, copy search
     * on), so the browser and the settings read the same values.
     */
    public static void init() {
        if (Cache.MANAGER.readBooleanFromDB("first_open_app", true)) {
            Cache.MANAGER.saveInDB("start_url", "file:///android_asset/Glow/start.html");
            Cache.MANAGER.saveInDB("copy_search_flag", true);
        }
    }
}
