package com.android.tolin.frame.web;

/**
 * 由 IWeb2.getIContext() 返回的上下文标记接口
 */
public interface IContext {

}
