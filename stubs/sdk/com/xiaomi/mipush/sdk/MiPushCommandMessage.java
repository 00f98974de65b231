/* Stand-in for Xiaomi push (com.xiaomi.mipush.sdk, MiPush_SDK_Client); the library is not served by any registry. No push server is contacted. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
    String command;
    long resultCode;
    String reason;

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason + "}";
    }
}
