package com.synobex.android.glow;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Takes the place of Robolectric 4.18.1's own WallpaperManager shadow, which names an SDK 36 class
 * (android.app.wallpaper.WallpaperDescription) that SDK 35 lacks, so WallpaperManager could not
 * even load. Here the device has no wallpaper picture.
 */
@Implements(WallpaperManager.class)
public class ShadowNoWallpaper {

    @Implementation
    protected Drawable getDrawable() {
        return null;
    }
}
