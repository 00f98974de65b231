/*
 * Multi-select group evaluation for one class. It embeds a StuGroupListFragment in multi-select
 * mode, handing it the injected classMo. Its toolbar offers Back on the left and a search icon on
 * the right. The icon opens a student search dialog wired to the fragment's adapter, so the dialog
 * works on the same group data the list shows.
 */
package cn.net.melrevik.app.deyu.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.net.melrevik.app.deyu.action.StuGroupMultiEvalAtyAction;
import cn.net.melrevik.app.deyu.adapter.EvalGroupAdapter;
import cn.net.melrevik.app.deyu.base.BaseRouterActivity;
import cn.net.melrevik.app.deyu.dialog.StuGroupMutitlSearchStudentDF;
import cn.net.melrevik.app.deyu.fragment.StuGroupListFragment;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.model.ClassMo2;

/**
 * <p/>
 * 描述：小组多选评分
 */
@Route(path = "/users/stugroup_aty_base_multi_eval")
public class StuGroupMultiEvalAty extends BaseRouterActivity implements StuGroupMultiEvalAtyAction, AppToolBar.OnClickListener {
    private StuGroupListFragment groupListFragment;
    @Autowired(name = "classMo")
    public ClassMo2 classMo;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment reference once the activity is destroyed.
        groupListFragment = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_stu_evaluate_multi_select);
        initViews();
    }

    @Override
    protected void initViews() {
        AppToolBar mAppToolBar = findViewById(R.id.toolBar);
        mAppToolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        mAppToolBar.setCenterText("多选评价");
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.xueshengpingjia_sousuo);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mAppToolBar.getRightTxt().setCompoundDrawables(null, null, drawable, null);
        mAppToolBar.getRightTxt().setVisibility(View.VISIBLE);
        mAppToolBar.setItemsOnClickListener(this);

        groupListFragment = new StuGroupListFragment();
        Bundle bundle = new Bundle();
        // multiFlag switches the fragment to multi-select, and classMo tells it which class's
        // groups to list.
        bundle.putBoolean("multiFlag", true);
        bundle.putParcelable("classMo", classMo);
        groupListFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even if state has already been
        // saved, at the cost of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.rlContent, groupListFragment).commitAllowingStateLoss();
    }

    @Override
    public void resetUI() {
        // Called when an action ends; it only removes the loading dialog.
        loadingDialogDismiss();
    }

    @Override
    public void leftOnclick(View v) {
        finish();
    }

    @Override
    public void rightOnclick(View v) {
        StuGroupMutitlSearchStudentDF dialogFragment1 = new StuGroupMutitlSearchStudentDF();
        // The cast requires the fragment's adapter to be an EvalGroupAdapter. groupListFragment
        // must have been created in initViews.
        dialogFragment1.setAdapterData((EvalGroupAdapter) groupListFragment.getAdapter());
        dialogFragment1.show(getSupportFragmentManager(), dialogFragment1.getClass().getSimpleName());
    }

    @Override
    public void centerOnclick(View v) {

    }
}
