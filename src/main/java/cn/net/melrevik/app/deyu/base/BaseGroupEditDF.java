/*
 * Dialog fragment base whose getParentActivity casts the host to StuGroupEditAty, so any other
 * host makes that call throw ClassCastException.
 */
package cn.net.melrevik.app.deyu.base;

import cn.net.melrevik.app.deyu.activity.StuGroupEditAty;

import com.android.tolin.core.base.CoreDialogFragment;

/**
 * 学生分组编辑 基础dialog fragment
 */
public abstract class BaseGroupEditDF extends CoreDialogFragment {

    @Override
    public StuGroupEditAty getParentActivity() {
        return (StuGroupEditAty) super.getParentActivity();
    }


}
