package com.android.tolin.model;

/**
 * 家长消息
 *
 */
public class ParentNoteMo extends MessageMo {
}
