package com.android.tolin.frame.web.e;

import android.content.res.Resources;

/***
 * 不存在的方法
 * 
 * @className NotPluginMethodException
 */
public class NotPluginMethodException extends Resources.NotFoundException {

}
