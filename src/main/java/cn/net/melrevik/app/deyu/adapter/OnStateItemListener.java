package cn.net.melrevik.app.deyu.adapter;

/**
 * OnItemListener plus the row's check box (select mode of the message lists).
 */
public interface OnStateItemListener<T> extends OnItemListener<T> {
    /**
     * The check box was toggled; this is kept apart from onItemListener, which opens the row.
     */
    void onSelectItem(T data, int position);
}
