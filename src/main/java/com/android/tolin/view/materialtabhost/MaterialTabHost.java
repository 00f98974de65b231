package com.android.tolin.view.materialtabhost;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of a material tab bar: an optional icon, a title and an indicator line under them.
 * The tab's view is {@link #getContentView()}; a touch on it selects the tab (shows the
 * indicator) and calls the {@link OnTabChangeListener}. {@link #getTabCount()} is the index of
 * this tab in its bar.
 */
public class MaterialTabHost implements View.OnTouchListener {

    /**
     * Called when the user selects a tab.
     */
    public interface OnTabChangeListener {
        void onTabChanged(MaterialTabHost tab);
    }

    private final Context context;
    private final LinearLayout contentView;
    private final ImageView iconView;
    private final TextView titleView;
    private final View indicatorView;
    private OnTabChangeListener onTabChangeListener;
    private int tabCount;
    private boolean visible;
    /**
     * Both colours start as white; the setters recolour views that already exist.
     */
    private int tabTextColor = Color.WHITE;
    private int tabIconColor = Color.WHITE;

    /**
     * @param isNestScroll true for a tab in a scrolling bar (width wraps its content), false for a
     *                     fixed bar (tabs share the width equally)
     */
    public MaterialTabHost(Context context, boolean isNestScroll) {
        this.context = context;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        if (isNestScroll) {
            contentView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            int pad = dp(12);
            contentView.setPadding(pad, 0, pad, 0);
        } else {
            // Zero width with weight 1 makes the tabs of a fixed bar share its width equally.
            contentView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        contentView.addView(iconView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(tabTextColor);
        contentView.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f));
        indicatorView = new View(context);
        indicatorView.setBackgroundColor(Color.WHITE);
        contentView.addView(indicatorView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(2)));
        contentView.setOnTouchListener(this);
        // Every tab starts unselected, with its indicator hidden and text at 60% alpha.
        hide();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorView.setBackgroundColor(indicatorColor);
    }

    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
        titleView.setTextColor(tabTextColor);
    }

    public void setTabIconColor(int tabIconColor) {
        this.tabIconColor = tabIconColor;
        // Only an icon that is already set is tinted here; setIcon applies the stored colour
        // later.
        if (iconView.getDrawable() != null) {
            iconView.setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setIndicatorHeight(int indicatorHeightDp) {
        // The cast holds because the indicator was added with LinearLayout params. The value is in
        // dp: 3 gives 9 px at density 3.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
        lp.height = dp(indicatorHeightDp);
        indicatorView.setLayoutParams(lp);
    }

    public MaterialTabHost setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public MaterialTabHost setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        // A null icon hides the icon view, so the title takes its space.
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        if (icon != null) {
            iconView.setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
        }
        return this;
    }

    /**
     * Marks the tab as selected: the indicator shows and the text is fully opaque.
     */
    public void show() {
        visible = true;
        indicatorView.setVisibility(View.VISIBLE);
        titleView.setAlpha(1f);
        iconView.setAlpha(1f);
    }

    /**
     * Marks the tab as not selected.
     */
    public void hide() {
        visible = false;
        // INVISIBLE rather than GONE keeps the tab's height the same when unselected.
        indicatorView.setVisibility(View.INVISIBLE);
        titleView.setAlpha(0.6f);
        iconView.setAlpha(0.6f);
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A tab is selected on finger-up only, so a cancelled gesture does not select it. Only
        // this tab is shown; the listener has to hide the others.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            show();
            if (onTabChangeListener != null) {
                onTabChangeListener.onTabChanged(this);
            }
        }
        // Returning true delivers the rest of the gesture after ACTION_DOWN. It also keeps click
        // listeners on the view from firing.
        return true;
    }

    public View getContentView() {
        return contentView;
    }

    public MaterialTabHost setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
        return this;
    }

    public OnTabChangeListener getOnTabChangeListener() {
        return onTabChangeListener;
    }

    /**
     * Index of this tab in its bar.
     */
    public int getTabCount() {
        return tabCount;
    }

    /**
     * The bar sets this to the tab's index, and both getTabCount and getCurrentIndex return it.
     */
    public void setTabCount(int n) {
        this.tabCount = n;
    }

    /**
     * 获取当前TAB下标
     */
    public int getCurrentIndex() {
        return tabCount;
    }
}
