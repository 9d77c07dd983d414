// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (not served).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** True only when WeChat (package com.tencent.mm) is installed. */
	boolean isWXAppInstalled();

	/** Hands the request to WeChat; false when WeChat is not installed. */
	boolean sendReq(SendMessageToWX.Req req);
}
