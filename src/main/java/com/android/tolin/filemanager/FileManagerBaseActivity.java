/*
 * Base activity that turns the launching intent's action string into a FileAction before the
 * parent onCreate runs, and hands it to subclasses through getFileAction. It asks for no
 * permissions, does not go full screen under the status bar and does not clear edit-text focus.
 */
package com.android.tolin.filemanager;

import android.content.Intent;
import android.os.Bundle;

import com.android.tolin.frame.BaseTolinActivity;
import com.android.tolin.frame.model.PermissionBean;
import com.android.tolin.frame.utils.StringUtils;

public class FileManagerBaseActivity extends BaseTolinActivity {

    private FileAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so getFileAction already has a value during the parent's
        // creation steps.
        initAction();
        super.onCreate(savedInstanceState);


    }

    private void initAction() {
        Intent intent = getIntent();
        String actionStr = intent.getAction();
        // An empty action string falls back to MANAGER.
        if (StringUtils.isEmpty(actionStr)) {
            actionStr = FileAction.MANAGER.name();
        }
        // Any other action (a launcher's MAIN, a VIEW) also runs the manager; valueOf would throw.
        try {
            action = FileAction.valueOf(actionStr);
        } catch (IllegalArgumentException e) {
            action = FileAction.MANAGER;
        }

    }

    public FileAction getFileAction() {
        return action;
    }


    @Override
    public PermissionBean andPermission() {
        return null;
    }

    @Override
    public boolean openStatusBarScreenFull() {
        return false;
    }

    @Override
    public boolean isAutoClearEditTextFocus() {
        return false;
    }

}
