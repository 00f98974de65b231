/*
 * Toolbar with three slot containers, left, center and right, inflated from include_ele_toolbar
 * and added as one child. After each layout pass, views declared in XML with the ids toolbar_left,
 * toolbar_center and toolbar_right are moved into the matching slot, which makes that slot
 * visible. When bar_status_height is true, as it is by default, the bar pads its top by the status
 * bar height and grows an exact height by the same amount. Clicks on a slot go to one
 * ToolBarClickListener; a left click with no listener finishes the activity.
 */
package com.android.tolin.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.android.tolin.frame.core.R;
import com.android.tolin.frame.manager.ActivitysLifecycleManager;
import com.android.tolin.frame.utils.ScreenUtils;
import com.android.tolin.frame.utils.StatusBarUtils;
import com.android.tolin.view.TolinToolBar;

public class BaseToolBar extends TolinToolBar implements View.OnClickListener, ViewStateListener {
    // Left容器
    private ViewGroup leftContainer;
    // Center容器
    private ViewGroup centerContainer;
    // Right容器
    private ViewGroup rightContainer;
    // 点击相应事件
    private ToolBarClickListener clickListener;
    // 是否添加状态栏高度。
    private boolean statusBarAdjust = true;

    /**
     * No attributes are read here, so statusBarAdjust keeps its default of true.
     */
    public BaseToolBar(Context context) {
        super(context);
        initView(context);
    }

    public BaseToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView(context);
    }

    public BaseToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (this.statusBarAdjust) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode == MeasureSpec.EXACTLY) {
                // Only an exact height is grown, so the status bar padding does not eat into the
                // declared height. Example: a declared 144 px with a 72 px status bar gives 216
                // px, which leaves 144 px below the padding.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(StatusBarUtils.getStatusBarHeight(getContext()) + MeasureSpec.getSize(heightMeasureSpec), heightMode);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // findViewById searches the whole subtree, so it finds views that are already in a slot
        // again; moveToSlot skips those.
        View leftView = findViewById(R.id.toolbar_left);
        View centerView = findViewById(R.id.toolbar_center);
        View rightView = findViewById(R.id.toolbar_right);
        moveToSlot(leftView);
        moveToSlot(centerView);
        moveToSlot(rightView);
    }

    private void moveToSlot(View view) {
        if (view == null) {
            return;
        }
        ViewParent vParent = view.getParent();
        if (vParent == null) {
            return;
        }

        // Without this check, every layout pass would remove the view and add it again.
        if (vParent == leftContainer || vParent == centerContainer || vParent == rightContainer) {
            return;
        }
        // A view can have only one parent, so it is detached first; otherwise the slot's addView
        // would throw IllegalStateException.
        if (vParent instanceof ViewGroup) {
            ((ViewGroup) vParent).removeView(view);
        }

        // The id picks the slot: left goes to onShow, center to onHide and right to onReset.
        int id = view.getId();
        if (id == R.id.toolbar_left) {
            onShow(view);
        } else if (id == R.id.toolbar_center) {
            onHide(view);
        } else if (id == R.id.toolbar_right) {
            onReset(view);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseToolBar, defStyleAttr, defStyleRes);
        statusBarAdjust = a.getBoolean(R.styleable.BaseToolBar_bar_status_height, true);
        a.recycle();
    }

    private void initView(Context context) {
        removeContentInsets();
        // Inflated with a null root and not attached; the addView at the end of this method puts
        // it into the toolbar.
        View toolBarContentView = LayoutInflater.from(context).inflate(R.layout.include_ele_toolbar, null, false);
        leftContainer = toolBarContentView.findViewById(R.id.rlNavLeft);
        centerContainer = toolBarContentView.findViewById(R.id.rlNavCenter);
        rightContainer = toolBarContentView.findViewById(R.id.rlNavRight);

        if (statusBarAdjust) {
            int statusHeight = ScreenUtils.getStatusBarHeight(getContext());
            setPadding(0, statusHeight, 0, 0);
        }

        // 默认全部隐藏
        leftContainer.setVisibility(INVISIBLE);
        centerContainer.setVisibility(INVISIBLE);
        rightContainer.setVisibility(INVISIBLE);

        // The containers, not their children, are the click targets; onClick tells them apart by
        // the rlNav ids.
        leftContainer.setOnClickListener(this);
        centerContainer.setOnClickListener(this);
        rightContainer.setOnClickListener(this);
        addView(toolBarContentView);
    }

    @Override
    public void onShow(View view) {
        // onShow fills the left slot. Each of the three slot methods replaces whatever the slot
        // held before and makes it visible.
        leftContainer.removeAllViews();
        leftContainer.addView(view);
        leftContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onHide(View view) {
        centerContainer.removeAllViews();
        centerContainer.addView(view);
        centerContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onReset(View view) {
        rightContainer.removeAllViews();
        rightContainer.addView(view);
        rightContainer.setVisibility(VISIBLE);
    }

    /**
     * An overload that takes a ToolBarClickListener, not a View.OnClickListener; one listener
     * serves all three slots, and a later call replaces it.
     */
    public void setOnClickListener(ToolBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rlNavLeft) {
            if (clickListener != null) {
                clickListener.onLeftClick(view);
            } else {
                // With no listener, the left slot acts as a back button and finishes the hosting
                // activity.
                ActivitysLifecycleManager.finishActivity(getContext());
            }
        } else if (id == R.id.rlNavCenter) {
            // Center and right clicks are dropped when no listener is set.
            if (clickListener != null) {
                clickListener.onCenterClick(view);
            }
        } else if (id == R.id.rlNavRight) {
            if (clickListener != null) {
                clickListener.onRightClick(view);
            }
        }
    }

    /**
     * Views added directly through these getters stay hidden unless the caller makes the container
     * visible.
     */
    public ViewGroup getRlNavLeft() {
        return leftContainer;
    }

    public ViewGroup getRlNavCenter() {
        return centerContainer;
    }

    public ViewGroup getRlNavRight() {
        return rightContainer;
    }

    /**
     * ToolBar 的点击相应事件。
     */
    public interface ToolBarClickListener {
        // Left点击事件
        void onLeftClick(View view);

        // center点击事件
        void onCenterClick(View view);

        // Right点击事件
        void onRightClick(View view);
    }
}
