/* Stand-in for FlowLayout (com.zhy.view.flowlayout, com.zhy:flowlayout-lib); the library is not served by any registry. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A FlowLayout whose children come from a TagAdapter, rebuilt on notifyDataChanged. */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null) mTagAdapter.setOnDataChangedListener(null);
        mTagAdapter = adapter;
        if (adapter != null) adapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (mTagAdapter == null) return;
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            // Each view is added to the layout directly, with no click or selection handling. The
            // library's TagFlowLayout wraps each view in a TagView so that tags can be selected.
            View view = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            if (view != null) addView(view);
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
