/*
 * Contract a holder meets to be expandable: it exposes the collapsible view and reacts when opened
 * or closed.
 */
package com.android.tolin.view.recyclerview.expand;

import android.view.View;

/**
 * <b>类名称</b>：ExpandableViewHolder<br/>
 * <b>类描述</b>：可展开Item<br/>
 */
public interface ExpandableViewHolder {
    View getExpandView();

    void openHolderListener();

    void closeHolderListener();
}
