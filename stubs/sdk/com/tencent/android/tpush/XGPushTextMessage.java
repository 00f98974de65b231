/* Stand-in for Tencent XG push (com.tencent.android.tpush); the library is not served by any registry. No push server is contacted. */
package com.tencent.android.tpush;

/** A pass-through message. */
public class XGPushTextMessage {
    String title;
    String content;
    String customContent;

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
