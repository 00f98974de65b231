/*
 * Hosts the student evaluation list screen: a left pane of grades and a right pane with the
 * student grid of the chosen class. Loading shows the parent's dialog and asks the presenter for
 * the grade and class tree. The presenter answers through bindClassTreesList, showRefreshUI and
 * resetUI. The tree decides whether the left pane shows and how many grid columns the student list
 * gets. Its first class is selected by default and stored here and in the parent activity. An
 * error placeholder with a tappable refresh link reloads everything.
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

@SuppressLint("ParcelCreator")
public class StuEvalContentFragment extends BaseCoreFragment implements View.OnClickListener, StuEvalContentFAction {
    private LinearLayout llErrPlace;
    private RelativeLayout rlLeft;
    private StuEvalContentFPresenter presenter;

    /**
     * Column count handed to each new student list. It is 4 when the left pane is hidden and 3
     * when it shows, and it is set by showLeftUI.
     */
    private int stuSpanCoun = 3;
    /**
     * Last selected class; it stays null until a class is chosen, and the multi-evaluation button
     * does nothing until then.
     */
    private ClassMo2 classMo;

    @Override
    public StuEvalListAty getParentActivity() {
        return (StuEvalListAty) super.getParentActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_eval, container, false);
    }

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

        TextView tvRefresh = view.findViewById(R.id.tvRefresh);
        String text = getContext().getString(R.string.string_ele_error_placeholder_refresh_text1);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The last two characters of the placeholder text are coloured and clickable. With a
        // 10-character string, for example, the span covers indexes 8 to 10. The string needs at
        // least two characters.
        int startIndex = text.length() - 2;
        int endIndex = text.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#24b6fc")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (getActivity() instanceof StuEvalListAty) {
                    ((StuEvalListAty) getActivity()).refreshMix();
                }
                // Reloads the tree, which shows the loading dialog again.
                initData();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRefresh.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvRefresh.setText(builder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tvRefresh.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.tvStatistic).setOnClickListener(this);
        view.findViewById(R.id.tvMultiEval).setOnClickListener(this);
    }

    private void initData() {
        getParentActivity().loadingDialog(false);
        presenter.reqClassTree();
    }

    /**
     * Each call replaces the right pane with a new student list for the given class. It uses the
     * column count current at call time and single-selection mode. commitAllowingStateLoss lets
     * the replacement go ahead even after the state is saved, at the cost of possibly losing it on
     * restore.
     */
    public void switchClassFragment(ClassMo2 classMo2) {
        this.classMo = classMo2;

        getParentActivity().setEvalClassMo(classMo2);

        StuEvalStudentListFragment stuEvalFragment = new StuEvalStudentListFragment();
        Bundle stuEvalBundle = new Bundle();
        stuEvalBundle.putInt("spanCount", stuSpanCoun);
        stuEvalBundle.putString("classId", classMo2.getClassId());
        stuEvalBundle.putBoolean("multiFlag", false);
        stuEvalFragment.setArguments(stuEvalBundle);
        getChildFragmentManager().beginTransaction().replace(R.id.rlRight, stuEvalFragment).commitAllowingStateLoss();
    }

    @Override
    public void showRefreshUI(boolean isErrUI) {
        // When the error placeholder shows, the parent's top area is hidden, and the other way
        // round.
        int visible = isErrUI ? View.VISIBLE : View.GONE;
        llErrPlace.setVisibility(visible);

        StuEvalListAty activity = getParentActivity();
        if (activity instanceof StuEvalListAty) {
            ((StuEvalListAty) activity).showTopUI(!isErrUI);
        }
    }

    @Override
    public void bindClassTreesList(List<GradeMo> data) {
        // An empty or null tree is shown as the parent's no-authority screen, and nothing else is
        // built.
        if (ListUtils.isEmpty(data)) {
            getParentActivity().toggleNoAuthUI(true);
            return;
        }

        // The left pane is hidden only when there is one grade holding exactly one class. A single
        // grade with a null class list still shows it.
        if (data.size() == 1 && data.get(0).getClassList() != null && data.get(0).getClassList().size() == 1) {
            // This must happen before switchClassFragment below, which reads the column count this
            // sets.
            showLeftUI(false);
        } else {
            showLeftUI(true);
        }

        // 绑定左侧-年级列表
        StuEvalGradeFragment gradeFragment = new StuEvalGradeFragment();
        Bundle bundle = new Bundle();
        // The cast requires the presenter's list to be an ArrayList of Parcelable grades;
        // otherwise it throws ClassCastException.
        bundle.putParcelableArrayList("gradeList", (ArrayList<? extends Parcelable>) data);
        gradeFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.rlLeft, gradeFragment).commitAllowingStateLoss();

        // If the first grade has no classes, no class is selected and the title is left unchanged.
        if (ListUtils.isEmpty(data.get(0).getClassList())) {
            return;
        }
        // 默认选中第一个班级
        switchClassFragment(data.get(0).getClassList().get(0));
        // 设置Title文案为目前选中班级
        setDefaultFirstGradeOfFirstClassTitle(data);
    }

    /**
     * 设置目前选中班级数据
     */
    private void setDefaultFirstGradeOfFirstClassTitle(List<GradeMo> list) {
        StuEvalListAty activity = getParentActivity();
        if (activity instanceof StuEvalListAty) {
            StuEvalListAty evalListAty = ((StuEvalListAty) activity);
            GradeMo gradeMo = list.get(0);
            ClassMo2 classMo = list.get(0).getClassList().get(0);
            // The title is the grade name followed directly by the class name.
            evalListAty.setToolbarTitle(gradeMo.getGradeName() + classMo.getClassName());
        }
    }

    @Override
    public void showLeftUI(boolean isShowRefresh) {
        // The parameter decides left pane visibility, not the refresh UI; false hides the pane and
        // widens the grid to four columns.
        if (!isShowRefresh) {
            rlLeft.setVisibility(View.GONE);
            stuSpanCoun = 4;
            return;
        }
        rlLeft.setVisibility(View.VISIBLE);
        stuSpanCoun = 3;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStatistic:
                ActivityJumpUtil.jumpWebAtyUI(URIFactory.parseH5Page("statisticAnalysis4H5").toString());
                break;

            case R.id.tvMultiEval:
                // Ignored until a class has been selected.
                if (classMo == null) {
                    break;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("classId", classMo.getClassId());
                RouterNavigator.navigate("/users/stu_evaluate_multi_select_aty", params);
                break;
        }
    }

    @Override
    public void resetUI() {
        getParentActivity().loadingDialogDismiss();
    }
}
