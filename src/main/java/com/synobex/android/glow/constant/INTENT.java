/*
 * Holds the keys and action names that screens pass to each other in intents, as constants with no
 * behaviour.
 */
package com.synobex.android.glow.constant;

public class INTENT {
    public static final String GO_TO_HISTORY = "go_to_history";
    public static final String SEARCH_WAY_CHANGED = "search_way_changed";
    public static final String EDIT_FAVORITE_LOCATION = "edit_favorite_location";
    public static final String EDIT_FAVORITE_TYPE = "edit_favorite_type";
    public static final String TO_EDIT_FAVORITE = "to_edit_favorite";
    public static final String GO_TO_FAVORITE_URL = "go_to_favorite_url";
    /**
     * The only int here; every other member is a string key or an action name.
     */
    public static final int FOR_COLLECT = 1114;
    public static final String MENU_MORE_ON_CLICK = "menu_more_on_click";
    public static final String IS_FOR_SHARE_APP = "is_for_share_app";
    /**
     * This action does not share this package's name, so an intent filter must match it exactly.
     */
    public static final String GLOW_DEFAULT_ACTION = "com.geniusinyoung.android.laconic.intent.action.GLOW_DEFAULT_ACTION";
}
