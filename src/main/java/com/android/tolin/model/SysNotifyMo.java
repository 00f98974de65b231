package com.android.tolin.model;

/**
 * Description: 系统消息
 */
public class SysNotifyMo extends MessageMo {
}
