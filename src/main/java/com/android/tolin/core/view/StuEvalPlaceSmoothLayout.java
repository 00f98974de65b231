/*
 * PlaceSmoothLayout whose every constructor inflates the include_ele_list_stu_nodata_placeholder
 * layout and hands it to addBottomView; addTopView only passes the call to the parent.
 */
package com.android.tolin.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.core.R;

/**
 * @description 设置带占位的SmoothLayout.
 */
public class StuEvalPlaceSmoothLayout extends PlaceSmoothLayout {

    public StuEvalPlaceSmoothLayout(@NonNull Context context) {
        super(context);
        // Runs after super(...), so the parent layout is fully built before the placeholder is
        // added.
        initPlaceholders(context);
    }

    public StuEvalPlaceSmoothLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlaceholders(context);
    }

    public StuEvalPlaceSmoothLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlaceholders(context);
    }

    public StuEvalPlaceSmoothLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPlaceholders(context);
    }

    @Override
    public void addTopView(View view) {
        super.addTopView(view);
    }

    /**
     * 添加占位符
     *
     * @param context Context
     */
    private void initPlaceholders(Context context) {
        // Inflated with a null root and not attached; addBottomView is what places it.
        View stuPlaceHolerView = LayoutInflater.from(context).inflate(R.layout.include_ele_list_stu_nodata_placeholder, null, false);
        addBottomView(stuPlaceHolerView);
    }
}
