/* Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, com.github.aspsine:swipetoloadlayout); the library is not served by any registry. */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
