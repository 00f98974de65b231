/*
 * Concrete MaterialTabHost built from a context and a nested-scroll flag. Every constructor and
 * override shown here forwards its arguments to the superclass unchanged and returns the
 * superclass's result. Styling, visibility, touch handling, the change listener, tab count and the
 * current index therefore all behave exactly as in MaterialTabHost.
 */
package com.android.tolin.view.materialtabhost;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class PlainMaterialTabHost extends MaterialTabHost{

    /**
     * Passes isNestScroll straight to the superclass constructor; this class keeps no state of its
     * own.
     */
    public PlainMaterialTabHost(Context context, boolean isNestScroll) {
        super(context, isNestScroll);
    }

    @Override
    public void setIndicatorColor(int indicatorColor) {
        super.setIndicatorColor(indicatorColor);
    }

    @Override
    public void setTabTextColor(int tabTextColor) {
        super.setTabTextColor(tabTextColor);
    }

    @Override
    public void setTabIconColor(int tabIconColor) {
        super.setTabIconColor(tabIconColor);
    }

    @Override
    public void setIndicatorHeight(int indicatorHeightDp) {
        super.setIndicatorHeight(indicatorHeightDp);
    }

    @Override
    public MaterialTabHost setTitle(CharSequence title) {
        return super.setTitle(title);
    }

    @Override
    public MaterialTabHost setIcon(Drawable icon) {
        return super.setIcon(icon);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public boolean isVisible() {
        return super.isVisible();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return super.onTouch(view, motionEvent);
    }

    @Override
    public View getContentView() {
        return super.getContentView();
    }

    @Override
    public MaterialTabHost setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        return super.setOnTabChangeListener(onTabChangeListener);
    }

    @Override
    public OnTabChangeListener getOnTabChangeListener() {
        return super.getOnTabChangeListener();
    }

    @Override
    public int getTabCount() {
        return super.getTabCount();
    }

    @Override
    public void setTabCount(int n){
        super.setTabCount(n);
    }

    /**
     * 获取当前TAB下标
     */
    @Override
    public int getCurrentIndex() {
        return super.getCurrentIndex();
    }
}
