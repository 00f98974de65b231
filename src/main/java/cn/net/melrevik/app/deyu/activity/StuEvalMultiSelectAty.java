/*
 * Shows a multi-select student evaluation screen. initViews sets up the toolbar with a back label,
 * a title and a search icon on the right text. It then hosts a StuEvalStudentListFragment
 * configured for four columns, multi-selection and the injected classId. The toolbar's left action
 * finishes the screen, and the right action opens MultiSelectSearchStudentDF on the fragment's
 * adapter. classId is copied into the fragment arguments inside initViews, so it must already hold
 * its value when onCreate runs.
 */
package cn.net.melrevik.app.deyu.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.net.melrevik.app.deyu.action.StuEvaluateSelectAtyAction;
import cn.net.melrevik.app.deyu.adapter.StudentsAdapter;
import cn.net.melrevik.app.deyu.base.BaseRouterActivity;
import cn.net.melrevik.app.deyu.dialog.MultiSelectSearchStudentDF;
import cn.net.melrevik.app.deyu.fragment.StuEvalStudentListFragment;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 学生评价列表页
 * 用于 多选 学生列表；
 * Action 回调：
 * StuEvaluateSelectAtyAction
 */
@Route(path = "/users/stu_evaluate_multi_select_aty")
public class StuEvalMultiSelectAty extends BaseRouterActivity implements StuEvaluateSelectAtyAction, AppToolBar.OnClickListener {

    /**
     * Kept so rightOnclick can hand the list's adapter to the search dialog; it is null after
     * onDestroy.
     */
    private StuEvalStudentListFragment studentsFragment;
    @Autowired(name = "classId")
    public String classId;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        studentsFragment = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_stu_evaluate_multi_select);
        initViews();
    }

    @Override
    protected void initViews() {
        AppToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText("多选评价");
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.xueshengpingjia_sousuo);
        // setCompoundDrawables draws the icon at the drawable's bounds, so they are set to its
        // intrinsic size first; without this the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        toolBar.getRightTxt().setCompoundDrawables(null, null, drawable, null);
        toolBar.getRightTxt().setVisibility(View.VISIBLE);
        toolBar.setItemsOnClickListener(this);

        studentsFragment = new StuEvalStudentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("spanCount", 4); // 横向显示列表个数
        bundle.putBoolean("multiFlag", true);
        bundle.putString("classId", classId);
        studentsFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction proceed even after state has been saved,
        // accepting that it may not survive a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.rlContent, studentsFragment).commitAllowingStateLoss();
    }

    @Override
    public void resetUI() {
        // Callback from StuEvaluateSelectAtyAction; its only effect here is hiding the loading
        // dialog.
        loadingDialogDismiss();
    }

    @Override
    public void centerOnclick(View v) {

    }

    @Override
    public void leftOnclick(View v) {
        finish();
    }

    @Override
    public void rightOnclick(View v) {
        MultiSelectSearchStudentDF df = new MultiSelectSearchStudentDF();
        // The cast assumes the fragment's adapter is a StudentsAdapter; the dialog gets that same
        // instance, not a copy.
        df.setAdapterData((StudentsAdapter) studentsFragment.getAdapter());
        df.show(getSupportFragmentManager(), df.getClass().getSimpleName());
    }

}
