/*
 * Sets a renderer property by reflection through a hidden platform class's static setProperty
 * method; any lookup or call failure is thrown to the caller.
 */
package com.synobex.android.glow.ui.view.overview.misc;

import java.lang.reflect.Method;

public class Utilities {

    /**
     * 通过隐藏接口设置渲染器的阴影属性（如 ambientRatio）；系统没有该接口时抛出异常。
     */
    public static void setShadowProperty(String property, String value) throws Exception {
        Method method = Class.forName("android.view.GLES20Canvas").getDeclaredMethod("setProperty", String.class, String.class);
        method.setAccessible(true);
        method.invoke(null, property, value);
    }
}
