/*
 * Declares a single call that returns the contact list as a string.
 */
package com.android.tolin.plugin.manager.js.i;

public interface IJsContactsApi {
    /**
     * 获取联系人列表
     */
    String getContactsList();
}
