/*
 * Callback contract for a tap or long press on a file item, passing its FileBean and list
 * position.
 */
package com.android.tolin.filemanager.adapter.listener;

import com.android.tolin.filemanager.bean.FileBean;

public interface FileItemListener {

    void onItemClick(FileBean model, int pos);

    void onItemLongClick(FileBean model, int pos);
}
