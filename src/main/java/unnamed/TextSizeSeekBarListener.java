package unnamed;

import android.widget.SeekBar;

import com.synobex.android.glow.ui.activity.settings.SettingsWebTextSizeActivity;

/**
 * The seek bar's progress is the zoom in percent; it is kept and shown as e.g. "92%".
 */
public class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final SettingsWebTextSizeActivity activity;

    public TextSizeSeekBarListener(SettingsWebTextSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SettingsWebTextSizeActivity.getZoomText(activity).setText(SettingsWebTextSizeActivity.setZoom(activity, progress) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
