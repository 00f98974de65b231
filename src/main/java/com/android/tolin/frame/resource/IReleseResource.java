/*
 * One release step for an owner; ReleseResourceHelper calls onDestroy on each step registered for
 * that owner.
 */
package com.android.tolin.frame.resource;

/**
 * 释放资源接口
 */
public interface IReleseResource {
    void onDestroy();
}
