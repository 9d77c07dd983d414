// Stand-in for the QQ SDK's com.tencent.tauth.UiError (not served): the error a share reports.
package com.tencent.tauth;

public class UiError {
}
