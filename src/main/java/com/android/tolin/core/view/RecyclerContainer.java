/*
 * Swipe container that also exposes its RecyclerView and its adapter, lets the adapter be set, and
 * can show a no-data hint.
 */
package com.android.tolin.core.view;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;

public interface RecyclerContainer extends SwipeContainer {

    <T extends BaseRecyclerAdapter> T getAdapter(Class<T> clazz);

    void showNoData(String hint);

    RecyclerView getRecyclerView();

    <T extends BaseRecyclerAdapter> void setAdapter(T adapter);
}
