/*
 * Holds a generic content value paired with a string id in a plain mutable holder that checks
 * neither field.
 */
package com.android.tolin.frame.model;

public class JsWebModel<T> {
    private T content;
    private String jsFuntionId; // 这个参数用来标识那个js对象调用native方法的

    public String getJsFuntionId() {
        return jsFuntionId;
    }

    public void setJsFuntionId(String jsFuntionId) {
        this.jsFuntionId = jsFuntionId;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
