/*
 * Lets the user browse storage and pick one file whose path goes back to the calling screen. A
 * FileListFragment shows the tree; tapping a directory navigates into it, while tapping a file
 * hands it to FileSelectHandler, which puts the path under the "SELECTFILEPATH" extra, sets
 * RESULT_OK and finishes. The search button opens ManagerSearchFileActivity in manager mode or, in
 * select mode, a full-screen SearchPopup that reports picks through the same handler.
 */
package com.android.tolin.filemanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.tolin.filemanager.FileAction;
import com.android.tolin.filemanager.FileManagerBaseActivity;
import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.bean.FileBean;
import com.android.tolin.filemanager.fragment.FileListFragment;
import com.android.tolin.filemanager.search.SearchPopup;

/**
 * <p>
 * 文件选择页面
 */
public class SelectFileActivity extends FileManagerBaseActivity {

    private FileListFragment fileListFragment;

    /**
     * 绑定事件
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_manager_activity_select_file);
        initView();
    }


    @Override
    protected void initView() {
        super.initView();
        // One handler serves both the fragment and the search popup, so a pick from either path
        // ends the same way.
        final FileSelectHandler handler = new FileSelectHandler();
        findViewById(R.id.inSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFileAction().ordinal() == FileAction.MANAGER.ordinal()) {
                    Intent search = new Intent(getParentActivity(), ManagerSearchFileActivity.class);
                    startActivity(search);
                } else if (getFileAction().ordinal() == FileAction.SELECT.ordinal()) {
                    // In select mode search stays on this screen in a popup, so a chosen file can
                    // still be returned as this activity's result.
                    SearchPopup popup = new SearchPopup(getParentActivity(), handler);
                    popup.setAnimationStyle(R.style.file_manager_popwindow_anim_right_in_left_out_style);
                    popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                    popup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                    popup.setFocusable(true);
                    popup.setOutsideTouchable(true);
                    popup.setBackgroundDrawable(new ColorDrawable(ContextCompat
                            .getColor(getApplication(), R.color.windowBackground)));
                    //show
                    Toolbar toolbar = getParentActivity().getToolbar();
                    // The popup is placed at the top, anchored to the toolbar, or to the tapped
                    // button when no toolbar exists.
                    popup.showAtLocation(toolbar != null ? toolbar : v,
                            Gravity.TOP, 0, 0);
                }
            }
        });
        fileListFragment = new FileListFragment();
        switchFragment(fileListFragment, "" + fileListFragment.hashCode(),
                R.id.rlFragment);
        fileListFragment.setShowStoreTitle(true);
        fileListFragment.setItemClickHandler(new FileListFragment.FileItemClickHandler(fileListFragment) {
            @Override
            public void onItemClick(FileBean model, int pos) {
                // Files go straight to the handler with a null popup, so no dismiss is attempted;
                // directories use the fragment's default navigation.
                if (model.getType() != FileBean.FileType.directory)
                    handler.onFileClick(model, pos, null);
                else super.onItemClick(model, pos);
            }

            @Override
            public void onItemLongClick(FileBean model, int pos) {
                if (handler != null)
                    handler.onFileLongClick(model, pos, null);
            }
        });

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


    private class FileSelectHandler extends SearchPopup.SearchListener {
        @Override
        public void onFileClick(FileBean model, int pos, PopupWindow popupWindow) {
            // A directory picked in the popup moves the fragment behind it into that folder and
            // closes the popup, leaving the activity open.
            if (model.getType() == FileBean.FileType.directory) {//目录,更新fragment
                fileListFragment.navigateTo(model);
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                return;
            }
            //结果返回给上级页面
            Intent intent = getIntent();
            // The launching intent is reused as the result data, so the caller gets back the
            // extras it sent together with the chosen path.
            intent.putExtra("SELECTFILEPATH", model.getPath());
            SelectFileActivity.this.setResult(Activity.RESULT_OK, intent);
            // Dismissed before finishing so no popup window stays attached when the activity
            // closes.
            if (popupWindow != null && popupWindow.isShowing())
                popupWindow.dismiss();
            SelectFileActivity.this.finish();
        }

        /**
         * Long presses, from the fragment or the popup, are ignored.
         */
        @Override
        public void onFileLongClick(FileBean model, int pos, PopupWindow popupWindow) {
            //do nothing
        }
    }
}
