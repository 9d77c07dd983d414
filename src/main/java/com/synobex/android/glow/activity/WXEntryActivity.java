/*
 * Declares an Activity subclass that adds no fields or behaviour of its own.
 */
package com.synobex.android.glow.activity;

import android.app.Activity;

public class WXEntryActivity extends Activity {}
