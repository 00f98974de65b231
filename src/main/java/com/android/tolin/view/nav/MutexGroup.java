/*
 * Horizontal LinearLayout in which clicking a MutexChild selects it and deselects the child
 * selected before it. A hierarchy-change listener, installed during construction, registers each
 * MutexChild as it is added: it assigns an id when the child has none and attaches a shared click
 * listener and selection listener. A selected child reports back through ChildSelectListener to
 * setSelectedId, which deselects the remembered child, remembers the new one and notifies the
 * outside OnSelectChangeListener.
 */
package com.android.tolin.view.nav;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.tolin.frame.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @FileDescription: 创建包含多个子项显示互斥的子控件容器
 */
public class MutexGroup extends LinearLayout {

    public interface OnSelectChangeListener {
        /**
         * Called when the selected state of a child in the group has changed.
         *
         * @param group     the group in which the selection has changed
         * @param checkedId the child whose selected state has changed
         * @param isSelect  the new selected state of the child
         */
        void onSelectChanged(MutexGroup group, MutexChild checkedId, boolean isSelect);
    }


    /**
     * Updated only when a child reports selected=true or is added already selected. A child going
     * to false leaves it in place.
     */
    private MutexChild lastSelectedChild; // last selected child
    private OnSelectChangeListener selectChangeListener;
    private ChildClickListener childClickListener; // keep reference to ChildView.setOnClickListener for checked
    private ChildSelectListener childSelectListener;  // keep reference to ChildView.setOnSelectListener for selected
    private PassThroughListener mPassThroughListener;  // registers MutexChild views added to or removed from this group
    private List<MutexChild> mutexChildList = new ArrayList<>(0);

    public MutexGroup(Context context) {
        super(context);
        init();
    }

    public MutexGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MutexGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MutexGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs in every constructor, so the hierarchy listener is in place before inflation adds any
     * XML children, and those children get registered too.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        childClickListener = new ChildClickListener();
        childSelectListener = new ChildSelectListener();
        mPassThroughListener = new PassThroughListener();
        super.setOnHierarchyChangeListener(mPassThroughListener);
    }


    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    /**
     * Worked case: A is selected and B is clicked. B.setSelected(true) calls here with (B, true).
     * A differs and is selected, so A.setSelected(false) re-enters with (A, false); that inner
     * call skips the first block, since A equals lastSelectedChild, and notifies (A, false). The
     * outer call then sets lastSelectedChild to B and notifies (B, true), so the outside listener
     * sees the deselection before the selection.
     */
    private void setSelectedId(MutexChild checkedId, boolean isSelect) {
        if (lastSelectedChild != null) {
            if (checkedId != lastSelectedChild) {
                if (lastSelectedChild.isSelected()) {
                    lastSelectedChild.setSelected(false);
                }
            }
        }
        if (isSelect) {
            lastSelectedChild = checkedId;
        }
        if (selectChangeListener != null) {
            selectChangeListener.onSelectChanged(this, checkedId, isSelect);
        }
    }

    private final class PassThroughListener implements ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent instanceof MutexGroup && child instanceof MutexChild) {
                // manager these MutexChild
                mutexChildList.add((MutexChild) child);
                // If several children are added already selected, the last one added becomes
                // lastSelectedChild; nothing here deselects the earlier ones.
                if (child.isSelected()) {
                    lastSelectedChild = (MutexChild) child;
                }
                if (child.getId() == View.NO_ID) {
                    //自动填写ID
                    child.setId(Build.VERSION.SDK_INT >= 17 ? View.generateViewId() : ViewUtils.generateViewId(child));
                }
                ((MutexChild) child).setOnClickListener(childClickListener);
                ((MutexChild) child).setSelectedListener(childSelectListener);
            }
            // pass-thru to delegate
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Both listeners are cleared so a removed child no longer drives the group's
            // selection.
            if (child instanceof MutexChild) {
                ((MutexChild) child).setOnClickListener(null);
                ((MutexChild) child).setSelectedListener(null);
            }

            // pass-thru to delegate
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    public class ChildSelectListener implements MutexChild.OnSelectedListener {
        @Override
        public void onSelected(MutexChild child, boolean isSelected) {
            setSelectedId(child, isSelected);
        }
    }

    public class ChildClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            MutexChild child = (MutexChild) v;
            // A click never deselects: clicking the selected child returns early, so the next line
            // always sets true.
            if (child.isSelected()) {
                return;
            }
            v.setSelected(!child.isSelected());
        }
    }
}
