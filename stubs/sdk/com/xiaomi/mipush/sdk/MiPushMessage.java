/* Stand-in for Xiaomi push (com.xiaomi.mipush.sdk, MiPush_SDK_Client); the library is not served by any registry. No push server is contacted. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    String messageId;
    String title;
    String content;

    @Override
    public String toString() {
        return "messageId={" + messageId + "},title={" + title + "},content={" + content + "}";
    }
}
