/*
 * FrameLayout that copies its selected state onto each direct child and reports every setSelected
 * call to a single listener. MutexGroup installs that listener so that only one child stays
 * selected.
 */
package com.android.tolin.view.nav;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class MutexChild extends FrameLayout {

    public interface OnSelectedListener {
        void onSelected(MutexChild child, boolean isSelected);
    }

    public MutexChild(@NonNull Context context) {
        super(context);
    }

    public MutexChild(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MutexChild(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MutexChild(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setSelected(boolean selected) {
        // The superclass update must come first, because refreshChildSelectState reads
        // isSelected() to copy the new value down. The listener fires even when the state did not
        // change.
        super.setSelected(selected);
        this.refreshChildSelectState();
        if (selectedListener != null) {
            selectedListener.onSelected(this, selected);
        }
    }

    private void refreshChildSelectState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(isSelected());
        }
    }

    /**
     * Holds at most one listener: setting a new one replaces the old, and null stops
     * notifications.
     */
    private OnSelectedListener selectedListener;

    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }
}
