package com.android.tolin.frame.web.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One JS to native call parsed by JsChannel: the plugin name, the JS callback id, the plugin
 * method name and its arguments in order.
 */
public class MethodCapsule {

    private String jsApiName;
    private String jsFunctionId;
    private String nativePluginMethodName;
    /**
     * Final and created with the object, so the getter never returns null and arguments stay in
     * the order JsChannel adds them. Nothing in this class clears it, so each capsule holds one
     * call.
     */
    private final List<Object> nativePluginMethodParam = new ArrayList<Object>();

    public String getJsApiName() {
        return jsApiName;
    }

    public void setJsApiName(String jsApiName) {
        this.jsApiName = jsApiName;
    }

    public String getJsFunctionId() {
        return jsFunctionId;
    }

    public void setJsFunctionId(String jsFunctionId) {
        this.jsFunctionId = jsFunctionId;
    }

    public String getNativePluginMethodName() {
        return nativePluginMethodName;
    }

    public void setNativePluginMethodName(String nativePluginMethodName) {
        this.nativePluginMethodName = nativePluginMethodName;
    }

    /**
     * Never null; JsChannel adds the call arguments to it.
     */
    public List<Object> getNativePluginMethodParam() {
        return nativePluginMethodParam;
    }
}
