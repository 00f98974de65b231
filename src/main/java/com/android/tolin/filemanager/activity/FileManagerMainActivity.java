/*
 * Main file-manager screen: it inflates a layout with a tab strip and a pager, links the two
 * through a TabPagerAdapter, and wires the search button to open ManagerSearchFileActivity.
 * onCreate must set the content view before initView, because initView looks up every widget by
 * id.
 */
package com.android.tolin.filemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.android.tolin.filemanager.FileAction;
import com.android.tolin.filemanager.FileManagerBaseActivity;
import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.adapter.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * <p>
 * 文件管理中心主页
 */
public class FileManagerMainActivity extends FileManagerBaseActivity {


    private TabLayout tabLayout;
    private ViewPager viewPager;


    /**
     * 绑定事件
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_manager_activity_file_manager);
        initView();
        getToolbar();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 打开全屏显示
     *
     * @return
     */
    @Override
    public boolean openStatusBarScreenFull() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        tabLayout = findViewById(R.id.tabLayoutTitle);
        viewPager = findViewById(R.id.vpPushPage);
        // setupWithViewPager runs before the adapter exists; TabLayout picks up the adapter once
        // it is set on the pager below and builds the tabs then. Fixed mode and a zero indicator
        // height give equal-width tabs with no underline.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorHeight(0); // 除去Tab标的指示线
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        //搜索
        findViewById(R.id.inSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only in manager mode; in any other file action a tap on the button
                // does nothing here.
                if (getFileAction().ordinal() == FileAction.MANAGER.ordinal()) {
                    Intent search = new Intent(getParentActivity(), ManagerSearchFileActivity.class);
                    startActivity(search);
                }
            }
        });
    }

}
