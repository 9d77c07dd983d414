/*
 * Empty activity that adds nothing to the plain platform Activity.
 */
package com.synobex.android.glow.ui.activity;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
