/*
 * Hosts the steps of creating an evaluation in one container, rlPar. The category fragment is
 * added once at start and stays there. Indicator and evaluation-creation fragments slide in above
 * it and are pushed on the back stack while it is hidden. popupFragment removes the top one and
 * shows the category fragment again, and refreshATY passes data updates to every evaluation
 * fragment present.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.net.melrevik.app.deyu.action.EvalStudentAtyAction;
import cn.net.melrevik.app.deyu.base.BaseEvalStudentFragment;
import cn.net.melrevik.app.deyu.base.BaseRouterActivity;
import cn.net.melrevik.app.deyu.fragment.CreateIndicatorFragment;
import cn.net.melrevik.app.deyu.fragment.StuEvalCateFragment;
import cn.net.melrevik.app.deyu.fragment.StuEvalCreateFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.common.FragmentAnimUtils;
import com.android.tolin.model.MarkMo;
import com.android.tolin.model.PointerLabelMo;
import com.android.tolin.vo.EvalVo;
import com.android.tolin.vo.MarkVo;

import java.util.List;
import java.util.Objects;

/**
 * 新建 评价
 */
@Route(path = "/users/eval_student_or_group_aty")
public class StuEvalAty extends BaseRouterActivity implements EvalStudentAtyAction {

    /**
     * Filled from the "evalVo" extra when the ARouter injector runs; isGroupEval reads it, so it
     * must be set before that call.
     */
    @Autowired(name = "evalVo") public EvalVo evalVo;

    public EvalVo getEvalVo() {
        return evalVo;
    }

    public boolean isGroupEval() {
        return evalVo.isGroupEvalFlag();
    }

    private StuEvalCateFragment cateFragment;

    private PointerLabelMo currentPointerLabelMo;

    /**
     * Drops the category fragment, label and evalVo references once the activity is gone.
     */
    @Override protected void onDestroy() {
        super.onDestroy();

        cateFragment = null;
        currentPointerLabelMo = null;
        evalVo = null;
    }

    @Override public void resetUI() {
        loadingDialogDismiss();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_stu_eval);
        initViews();
    }

    @Override protected void initViews() {
        cateFragment = new StuEvalCateFragment();
        Bundle bundle = new Bundle();
        cateFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.rlPar, cateFragment)
                .commit();
    }

    /**
     * Passes the comment flag as "indType" plus the label and its type id; pointerLabelMo must not
     * be null because its type id is read first.
     */
    @Override
    public void clickCreateNewIndicatorFragmentUI(PointerLabelMo pointerLabelMo, boolean comment) {
        CreateIndicatorFragment fragment = new CreateIndicatorFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("indType", comment);
        bundle.putString("typeId", pointerLabelMo.getTypeId());
        bundle.putParcelable("labelMo", pointerLabelMo);
        fragment.setArguments(bundle);

        // Adding and hiding in one back-stack entry lets a pop remove the new fragment and undo
        // the hide together.
        FragmentAnimUtils.beginSlideTransaction(getSupportFragmentManager())
                .add(R.id.rlPar, fragment)
                .addToBackStack(null)
                .hide(cateFragment)
                .commit();
    }

    /**
     * 	弹出当前Fragment
     */
    @Override
    public void popupFragment() {
        // Pops the newest stacked fragment, then shows the category fragment in a transaction of
        // its own.
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction().show(cateFragment).commit();
    }

    /**
     *	 添加 Fragment
     * @param markVo 编辑数据源
     */
    @Override public void createNewEvalUI(MarkVo markVo) {
        // The tag lookup means repeated calls, such as a double tap, add at most one creation
        // fragment while one is present.
        Fragment stuEvalCreateFrag = getSupportFragmentManager().findFragmentByTag(StuEvalCreateFragment.class.getSimpleName());

        if (Objects.nonNull(stuEvalCreateFrag)) return;

        StuEvalCreateFragment fragment = new StuEvalCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("markVo", markVo);
        fragment.setArguments(bundle);

        FragmentAnimUtils.beginSlideTransaction(getSupportFragmentManager())
                .add(R.id.rlPar, fragment, StuEvalCreateFragment.class.getSimpleName())
                .addToBackStack(null)
                .hide(cateFragment)
                .commit();
    }

    /**
     * Wraps markMo with the student flag for the creation fragment; a null markMo passes a null
     * markVo on instead.
     */
    public void alertEvalUI(MarkMo markMo, boolean isStu) {
        MarkVo markVo = null;
        if (Objects.nonNull(markMo)) {
            markVo = new MarkVo();
            markVo.setMarkType(isStu);
            markVo.setMarkMo(markMo);
        }
        createNewEvalUI(markVo);
    }

    /**
     * Hands args to every BaseEvalStudentFragment currently in the manager. If one throws, the
     * error is printed and the loop goes on to the rest.
     */
    public void refreshATY(Object... args) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            try {
                if (f instanceof BaseEvalStudentFragment) {
                    BaseEvalStudentFragment fragment = (BaseEvalStudentFragment) f;
                    fragment.refreshData(args);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
