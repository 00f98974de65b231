package cn.net.melrevik.app.deyu.adapter;

/**
 * Row actions of the message lists: open the row, its action button (agree / audit), delete it.
 */
public interface OnItemListener<T> {
    /**
     * Opening the row; data is the row's item and position is its index in the list.
     */
    void onItemListener(T data, int position);

    void onAudiListener(T data, int position);

    void onDeleteItemListener(T data, int position);
}
