package unnamed;

import com.synobex.android.athena.base.Athena;
import com.synobex.android.glow.bean.ShareUrlBean;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

/**
 * Holds what ShareUrlActivity shares (set before the screen opens) and the WeChat and QQ API
 * objects, each created once and reused.
 */
public enum ShareManager {
    MANAGER;

    public ShareUrlBean shareUrlBean;

    public IWXAPI wxApi;

    private Tencent tencent;

    public Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", Athena.MANAGER.getApplication());
        }
        return tencent;
    }
}
