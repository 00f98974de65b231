/*
 * Exception type that carries no data; its printStackTrace only delegates to the superclass.
 */
package com.android.tolin.frame.web.e;

import com.android.tolin.frame.web.BaseException;

/***
 * 传入插件为空时触发
 * 
 * @className NotPluginException
 */
public class NotPluginException extends BaseException {
    @Override
    public void printStackTrace() {
        super.printStackTrace();
    }
}
