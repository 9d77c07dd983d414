/*
 * Shows a fixed about screen: it only sets the layout and leaves the other AthenaActivity hooks
 * empty, since nothing needs binding, listening or loading.
 */
package com.synobex.android.glow.activity;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.glow.R;

public class AboutActivity extends AthenaActivity {
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initialTask() {

    }
}
