/*
 * PlaceSmoothLayout that adds a group empty-state placeholder at the bottom. The placeholder has
 * two buttons, tvCreateGroup and tvRandomGroup, whose clicks this layout receives and forwards to
 * a GroupActionListener. Each constructor call inflates a new placeholder and adds it through
 * addBottomView.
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
 * @description 学生分组
 */
public class StuGroupPlaceSmoothLayout extends PlaceSmoothLayout implements View.OnClickListener {

    /**
     * Kept while the view is detached, so the buttons still work when it is attached again.
     */
    private GroupActionListener groupListener;

    public StuGroupPlaceSmoothLayout(@NonNull Context context) {
        super(context);
        initPlaceholders(context);
    }

    public StuGroupPlaceSmoothLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlaceholders(context);
    }

    public StuGroupPlaceSmoothLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlaceholders(context);
    }

    public StuGroupPlaceSmoothLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPlaceholders(context);
    }

    @Override
    public void addTopView(View view) {
        super.addTopView(view);
    }

    private void initPlaceholders(Context context){
        View groupPlaceHolder = LayoutInflater.from(context).inflate(R.layout.include_ele_list_group_nodata_placeholder, null, false);
        // This layout listens to both buttons; onClick tells them apart by id.
        groupPlaceHolder.findViewById(R.id.tvCreateGroup).setOnClickListener(this);
        groupPlaceHolder.findViewById(R.id.tvRandomGroup).setOnClickListener(this);
        addBottomView(groupPlaceHolder);
    }

    @Override
    public void onClick(View v) {

        // Clicks that come before setOnGrouplistener, or after it is given null, are dropped.
        if(groupListener != null){

            int id = v.getId();
            if(id == R.id.tvCreateGroup){
                groupListener.createNewGroupListener();
            }else if(id == R.id.tvRandomGroup){
                groupListener.createRandomGroupListener();
            }

        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnGrouplistener(GroupActionListener listener) {
        this.groupListener = listener;
    }

    public interface GroupActionListener{
        void createNewGroupListener();
        void createRandomGroupListener();
    }

}
