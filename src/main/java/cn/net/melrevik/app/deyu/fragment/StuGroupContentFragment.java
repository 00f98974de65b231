/*
 * Loads a grade-to-class tree through the presenter and shows a grade/class navigator on the left
 * and the selected class's group list on the right, starting with the first class of the first
 * grade. The navigator is hidden when the tree holds exactly one grade with one class. When
 * loading fails, the presenter shows an error placeholder whose last two characters are a link
 * that reloads the tree, and it hides the activity's top UI while the placeholder is up. The
 * toolbar buttons open multi-group evaluation for the current class or a statistics web page. The
 * host must be StuEvalListAty, because getParentActivity casts to it.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.StuEvalContentFAction;
import cn.net.melrevik.app.deyu.activity.StuEvalListAty;
import cn.net.melrevik.app.deyu.presenter.StuEvalContentFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuEvalContentFPresenterImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.utils.URIFactory;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreFragment;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.model.ClassMo2;
import com.android.tolin.model.GradeMo;
import com.android.tolin.router.navigation.RouterNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's callback target (showRefreshUI, bindClassTreesList, showLeftUI, resetUI)
 * and as the click listener for the toolbar buttons.
 */
@SuppressLint("ParcelCreator")
public class StuGroupContentFragment extends BaseCoreFragment implements View.OnClickListener, StuEvalContentFAction {

    //左侧导航控制器
    private RelativeLayout rlLeft;

    //缺失视图
    private LinearLayout llErrPlace;

    /**
     * 控制器
     */
    private StuEvalContentFPresenter presenter;

    /**
     * Class whose groups are shown; it stays null until the tree binds a first class, and the
     * multi-evaluation route receives it as is.
     */
    private ClassMo2 currClassMo;

    public StuGroupContentFragment() {

    }

    @Override
    public StuEvalListAty getParentActivity() {
        return (StuEvalListAty) super.getParentActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_eval_group, container, false);
    }

    /**
     * initView must run before initData, because initData uses the presenter that initView
     * creates.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view) {
        presenter = new StuEvalContentFPresenterImpl(this);
        rlLeft = view.findViewById(R.id.rlLeft);

        llErrPlace = view.findViewById(R.id.llErrPlace);
        llErrPlace.setVisibility(View.GONE);
        final TextView tvRefresh = view.findViewById(R.id.tvRefresh);
        String errHolder = getContext().getString(R.string.string_ele_error_placeholder_refresh_text1);
        final SpannableStringBuilder stBuilder = new SpannableStringBuilder(errHolder);
        // The span covers the last two characters of the text; for an 8-character string it spans
        // indices 6 to 8.
        int index = errHolder.length() - 2;
        int len = errHolder.length();
        stBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#24b6fc")), index, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the span repeats the whole tree request, including showing the loading dialog.
        stBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //刷新数据
                initData();
            }

            // Left empty so the span is drawn with the plain paint, without the default link color
            // and underline, and the blue ForegroundColorSpan stays visible.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, index, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps the link's background from flashing when tapped.
        tvRefresh.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvRefresh.setText(stBuilder);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        tvRefresh.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.tvStatistic).setOnClickListener(this);

        view.findViewById(R.id.tvMultiEval).setOnClickListener(this);

    }

    /**
     * Shows the parent's loading dialog before the request; resetUI closes it.
     */
    private void initData() {
        getParentActivity().loadingDialog(false);
        presenter.reqClassTree();
    }

    /**
     * 切换班级对应的分组
     *
     * @param classMo
     */
    public void switchClassGroupFragment(final ClassMo2 classMo) {

        currClassMo = classMo;

        getParentActivity().setGroupClassMo(classMo);

        final StuGroupListFragment groupListFragment = new StuGroupListFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("classMo", classMo);
        bundle.putBoolean("multiFlag", false);

        groupListFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.rlRight, groupListFragment).commitAllowingStateLoss();
    }

    /**
     * The error placeholder and the activity's top UI are shown in opposite states.
     */
    @Override
    public void showRefreshUI(boolean show) {
        llErrPlace.setVisibility(show ? View.VISIBLE : View.GONE);
        final StuEvalListAty aty = getParentActivity();
        if (aty instanceof StuEvalListAty) {
            ((StuEvalListAty) aty).showTopUI(!show);
        }
    }

    @Override
    public void bindClassTreesList(List<GradeMo> gradeMoList) {
        // An empty or null tree returns early, so the left pane and the right pane stay as they
        // were.
        if (ListUtils.isEmpty(gradeMoList)) {
            return;
        }
        // Only exactly one grade holding exactly one class hides the navigator; one grade with two
        // classes, or two grades, keeps it visible.
        if (gradeMoList.size() == 1 && gradeMoList.get(0).getClassList() != null && gradeMoList.get(0).getClassList().size() == 1) {
            showLeftUI(false);
        } else {
            //设置左侧导航，年级标签的班级UI
            showLeftUI(true);
        }
        //绑定左侧导航数据(年级标签->班级的父子关系)
        final StuEvalGradeFragment evalGradeFragment = new StuEvalGradeFragment();
        final Bundle data = new Bundle();
        data.putParcelableArrayList("gradeList", (ArrayList<? extends Parcelable>) gradeMoList);
        evalGradeFragment.setArguments(data);
        getChildFragmentManager().beginTransaction().replace(R.id.rlLeft, evalGradeFragment).commitAllowingStateLoss();
        // If the first grade has no classes, no class is selected and the toolbar title is not
        // set.
        if (ListUtils.isEmpty(gradeMoList.get(0).getClassList())) {
            return;
        }
        //默认加载第一个年级的第一个班级的分组列表
        switchClassGroupFragment(gradeMoList.get(0).getClassList().get(0));

        // The title joins the first grade's name and the first class's name with no separator.
        setDefaultFirstGradeOfFirstClassTitle(gradeMoList);
    }

    /**
     * 设置默认的年级和班级的Title
     *
     * @param gradeMoList
     */
    private void setDefaultFirstGradeOfFirstClassTitle(List<GradeMo> gradeMoList) {
        final StuEvalListAty aty = getParentActivity();
        if (aty instanceof StuEvalListAty) {
            ((StuEvalListAty) aty).setToolbarTitle(gradeMoList.get(0).getGradeName() + gradeMoList.get(0).getClassList().get(0).getClassName());
        }
    }

    @Override
    public void showLeftUI(boolean isShow) {
        if (!isShow) {
            rlLeft.setVisibility(View.GONE);
        } else {
            rlLeft.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvMultiEval: {
                HashMap<String, Object> param = new HashMap<>();
                param.put("classMo", currClassMo);
                // The route receives currClassMo, which is null if no class has been selected yet.
                RouterNavigator.navigate("/users/stugroup_aty_base_multi_eval", param);

            }
            break;
            case R.id.tvStatistic: {
                // Opens the statistics page built from the "groupAnalysis4H5" key in the web
                // activity.
                ActivityJumpUtil.jumpWebAtyUI(URIFactory.parseH5Page("groupAnalysis4H5").toString());
            }
            break;
        }
    }

    /**
     * Closes the loading dialog opened by initData once the presenter finishes.
     */
    @Override
    public void resetUI() {
        getParentActivity().loadingDialogDismiss();
    }

}
