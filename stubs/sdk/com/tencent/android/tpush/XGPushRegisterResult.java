/* Stand-in for Tencent XG push (com.tencent.android.tpush); the library is not served by any registry. No push server is contacted. */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    String token;

    public String getToken() {
        return token;
    }
}
