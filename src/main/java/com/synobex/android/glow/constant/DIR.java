/*
 * Names the folders used for downloads, data, caches, the database, favourites and saved images,
 * as plain constants.
 */
package com.synobex.android.glow.constant;

public class DIR {
    public static final String DOWNLOAD = "Download";
    public static final String DATA = "Data";
    public static final String SHARE_WEB_CACHE = "ShareWebCache";
    /**
     * Built from DOWNLOAD at compile time, so renaming DOWNLOAD changes this path as well.
     */
    public static final String DOWNLOAD_DESC = "LaconicBrowser/" + DOWNLOAD;
    public static final String DATABASE = "LaconicDatabase";
    public static final String FAVORITES = "Favorites";
    public static final String WEB_IMAGE_SAVED = "ImageSaved";
}
