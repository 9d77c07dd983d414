/*
 * Gathers app-wide fixed values that other classes read statically: gesture trigger distances,
 * packed ARGB colours, asset page addresses, list limits, sharing texts, ten colour resources and
 * favourite-icon settings. Every member is static final, so the class holds no state and needs no
 * call order.
 */
package com.synobex.android.glow.constant;

import com.synobex.android.glow.R;

public class CONSTANT {
    public static final int BOTTOM_BAR_SLIDE_OUT_TRIGGER_Y = -48;
    public static final int BOTTOM_BAR_SLIDE_IN_TRIGGER_Y = 192;
    public static final int SIDE_DOWN_TRIGGER_X = 24;
    public static final int BACK_SLIDE_TRIGGER_X = 128;
    /**
     * Back and forward triggers share the magnitude 128 with opposite signs, and SLIDE_TRIGGER_X_F
     * repeats it as a float, so a change to one needs the others changed too.
     */
    public static final int FORWARD_SLIDE_TRIGGER_X = -128;
    public static final float SLIDE_TRIGGER_X_F = 128f;
    /**
     * Colours are packed ARGB ints: -1 is 0xFFFFFFFF, opaque white, and -16777216 is 0xFF000000,
     * opaque black.
     */
    public static final int PIXEL_COLOR_WHITE = -1;
    public static final int PIXEL_COLOR_BLACK = -16777216;
    public static final int PIXEL_COLOR_THEME_COLOR = -1027542;
    public static final String DEFAULT_HOMEPAGE = "file:///android_asset/one/index.html";
    public static final String DEFAULT_ERROR_PAGE = "file:///android_asset/one/404.html";

    public static final int HISTORY_MAX_NUM = 513;
    public static final int INPUT_HISTORY_MAX_NUM = 1025;

    public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 用于分享的文件的预览图.
     */
    public static final String LOGO_URL = "http://www.browser-home.example/cdn/image/glow.png";
    /**
     * 分享的标题.
     */
    public static final String SHARE_TITLE = "来自Glow浏览器的网页分享";
    /**
     * 品牌宣传页面
     */
    public static final String BRANDING_URL = "http://www.browser-home.example/glowbrowser/index.html";

    /**
     * Ten colour resource ids in a fixed order, so valid indexes run from 0 to 9.
     */
    public static final int[] TEN_COLORS = {R.color.verdancy, R.color.orange, R.color.yellow, R.color.red,
            R.color.green, R.color.cyan, R.color.sky, R.color.blue, R.color.purple, R.color.pink};

    /**
     * 设置下载通知栏显示的标题.
     */
    public final static String DOWNLOAD_NOTIFICATION_TITLE = "Glow浏览器文件下载";

    /**
     * 收藏夹图标的质量压缩.
     */
    public final static int FAVORITE_ICON_QUALITY = 100;

    /**
     * 收藏夹图标的大小.
     */
    public final static int FAVORITE_ICON_SIZE = 96;
}
