package com.synobex.android.glow;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.synobex.android.athena.base.AthenaApplication;

/**
 * The app's application: Athena (with its image loader) and then Fresco, before the first screen
 * inflates a SimpleDraweeView.
 */
public class GlowApplication extends AthenaApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initFresco();
    }

    /**
     * Sets up Fresco; a test application overrides it with a pipeline that runs on the JVM.
     */
    protected void initFresco() {
        Fresco.initialize(this);
    }
}
