/*
 * Lets the user pick the browser text zoom as a percentage on a seek bar. initData loads the
 * stored zoom, defaulting to 92. initialTask moves the seek bar to that value and labels it, so it
 * shows the stored value only if initData has already run. TextSizeSeekBarListener and
 * TextSizeSaveListener reach the zoom and its label through the static getters and setZoom.
 */
package com.synobex.android.glow.ui.activity.settings;

import android.annotation.SuppressLint;
import android.support.v7.widget.AppCompatSeekBar;
import android.widget.Button;
import android.widget.TextView;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.R;

import unnamed.TextSizeSaveListener;
import unnamed.TextSizeSeekBarListener;

/**
 * The label is built by string concatenation, as in zoom + "%", which this lint check would
 * otherwise flag.
 */
@SuppressLint("SetTextI18n")
public class SettingsWebTextSizeActivity extends AthenaActivity {
    private AppCompatSeekBar zoomSeekBar;
    private TextView zoomText;
    private Button saveButton;

    /**
     * 92 matches the default that SettingsActivity uses when no text size has been stored.
     */
    private int zoom = 92;

    public static int getZoom(SettingsWebTextSizeActivity activity) {
        return activity.zoom;
    }

    /**
     * Returns the value it was given, so a caller can store the new zoom and use it in one
     * expression.
     */
    public static int setZoom(SettingsWebTextSizeActivity activity, int zoom) {
        activity.zoom = zoom;
        return zoom;
    }

    public static TextView getZoomText(SettingsWebTextSizeActivity activity) {
        return activity.zoomText;
    }

    @Override
    protected void findView() {
        saveButton = (Button) findViewById(R.id.settings_text_size_save);
        zoomSeekBar = (AppCompatSeekBar) findViewById(R.id.settings_text_size_seek_bar);
        zoomText = (TextView) findViewById(R.id.settings_text_size_text);
    }

    @Override
    protected void setListener() {
        saveButton.setOnClickListener(new TextSizeSaveListener(this));
        zoomSeekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_settings_text_size);
    }

    @Override
    protected void initialTask() {
        zoomSeekBar.setProgress(zoom);
        // A zoom of 92 is shown as "92%".
        zoomText.setText(zoom + "%");
    }

    @Override
    protected void initData() {
        zoom = Cache.MANAGER.readIntFromDB("browser_text_size_zoom", 92);
    }
}
