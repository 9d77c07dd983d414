/*
 * Shows short messages to the user, either as toasts or as snackbars anchored to a view. The toast
 * helpers take a literal string or a string resource id, and l uses Toast.LENGTH_LONG while s uses
 * Toast.LENGTH_SHORT. The int-only overloads take the context from
 * Athena.MANAGER.getApplication(). For snackbars, lsb uses Snackbar.LENGTH_SHORT and ssb uses
 * Snackbar.LENGTH_LONG. Their "OK" action has an empty listener, so tapping it only dismisses the
 * bar, while asb takes the caller's own action title and listener.
 */
package com.synobex.android.athena.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.synobex.android.athena.base.Athena;

public class T {

    /**
     * The private constructor blocks instantiation, so every helper is called statically.
     */
    private T() {
    }

    public static void l(String t, Context cx) {
        Toast.makeText(cx, t, Toast.LENGTH_LONG).show();
    }

    public static void s(String t, Context cx) {
        Toast.makeText(cx, t, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast.makeText resolves the resource id itself and throws Resources.NotFoundException if the
     * id is unknown.
     */
    public static void l(int tStrRes, Context cx) {
        Toast.makeText(cx, tStrRes, Toast.LENGTH_LONG).show();
    }

    public static void s(int tStrRes, Context cx) {
        Toast.makeText(cx, tStrRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Without a context the application's is used.
     */
    public static void l(int tStrRes) {
        l(tStrRes, Athena.MANAGER.getApplication());
    }

    public static void s(int tStrRes) {
        s(tStrRes, Athena.MANAGER.getApplication());
    }

    public static void lsb(View rootView, String t) {
        // Setting an action with an empty listener still shows the "OK" button, and a tap on it
        // dismisses the snackbar.
        Snackbar.make(rootView, t, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    public static void lsb(View rootView, int tStrRes) {
        Snackbar.make(rootView, tStrRes, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    public static void ssb(View rootView, String t) {
        Snackbar.make(rootView, t, Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    public static void ssb(View rootView, int tStrRes) {
        Snackbar.make(rootView, tStrRes, Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Both the message and the action title are resource ids. The bar stays for the long duration
     * so the user has time to tap the action.
     */
    public static void asb(View rootView, int tStrRes, int actionTitleStrRes, View.OnClickListener action) {
        Snackbar.make(rootView, tStrRes, Snackbar.LENGTH_LONG).setAction(actionTitleStrRes, action).show();
    }

    public static void asb(View rootView, String t, String actionTitle, View.OnClickListener action) {
        Snackbar.make(rootView, t, Snackbar.LENGTH_LONG).setAction(actionTitle, action).show();
    }

}
