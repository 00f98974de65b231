package com.android.tolin.frame.web.bean;

import com.android.tolin.frame.web.i.IRTC;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A message pushed from native to the page through WebViewJavascriptBridge._rtcpNativeToJs.
 * toJson() is URL encoded like the callback channel, so it is safe inside a quoted JS string.
 */
public class RealTimeMessage implements IRTC {

    private int type;
    private Object content;

    public RealTimeMessage() {
    }

    public RealTimeMessage(int type, Object content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String toJson() {
        // content is declared as Object, so Gson writes it by its runtime class.
        String json = new Gson().toJson(this);
        try {
            // URLEncoder turns a space into '+', not %20, so the page has to decode '+' as a
            // space.
            return URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so in practice this branch is never taken.
            return json;
        }
    }
}
