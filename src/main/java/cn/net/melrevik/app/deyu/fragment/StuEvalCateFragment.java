/*
 * Shows the evaluation indicator categories for the class in the parent activity's evaluation data
 * as a row of titles above a ViewPager, one page per category. onViewCreated first builds the
 * views and the presenter, and both the content and no-data areas start hidden. It then asks the
 * presenter for the class's indicator list. The presenter answers through bindIndicatorData, which
 * picks the placeholder or the content, fills the pager adapter and rebuilds the title navigator
 * bound to the pager. It also answers through resetUI, which dismisses the loading dialog.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.net.melrevik.app.deyu.action.StuEvalCateFAction;
import cn.net.melrevik.app.deyu.activity.StuEvalAty;
import cn.net.melrevik.app.deyu.adapter.EvalCatePagerAdapter;
import cn.net.melrevik.app.deyu.base.BaseEvalStudentFragment;
import cn.net.melrevik.app.deyu.presenter.StuEvalCateFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuEvalCateFPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.model.EvalPointerMo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 学生评价分类页
 */
@SuppressLint("ParcelCreator")
public class StuEvalCateFragment extends BaseEvalStudentFragment implements ViewPager.OnPageChangeListener, StuEvalCateFAction, AppToolBar.OnClickListener {
    /**
     * Created in initViews before initData uses it, so initViews must run first.
     */
    private StuEvalCateFPresenter presenter;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private ViewPager mViewPager;
    private EvalCatePagerAdapter adapter;
    private LinearLayout llContent;
    private View rlNoData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stu_multi_evaluate_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initData, which needs the presenter and the pager created here.
        initViews(view);
        initData();
    }

    private void initData() {
        String classId = getParentActivity().getEvalVo().getClassId();
        presenter.reqEvalIndicatorList(classId);
    }

    private void initViews(View view) {
        presenter = new StuEvalCateFPresenterImpl(this);

        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));

        // The centre title is set only when the evaluation carries at least one student or group;
        // otherwise the toolbar keeps its layout text.
        if (!ListUtils.isEmpty(getParentActivity().getEvalVo().getStudentMoList())
                || !ListUtils.isEmpty(getParentActivity().getEvalVo().getGroupMoList())) {
            toolBar.setCenterText(new StringBuffer().append("评价").append(presenStuNameForTitle()).toString());
        }

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.pingjia_bianji);
        // setCompoundDrawables draws a drawable only within its bounds, so without this the edit
        // icon would have zero size and not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        toolBar.getRightTxt().setCompoundDrawables(null, null, drawable, null);

        toolBar.getRightTxt().setVisibility(View.VISIBLE);
        toolBar.setItemsOnClickListener(this);

        rlNoData = view.findViewById(R.id.rlNoData);
        llContent = view.findViewById(R.id.llContent);
        // Both areas stay hidden until the first indicator list arrives, so neither the
        // placeholder nor an empty pager shows while loading.
        rlNoData.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);

        magicIndicator = view.findViewById(R.id.magicIndicator);
        mViewPager = view.findViewById(R.id.viewPager);
        adapter = new EvalCatePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // categories does not rebuild their child fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);

        commonNavigator = new CommonNavigator(getContext());
        // Adjust mode makes the titles share the navigator width instead of scrolling.
        commonNavigator.setAdjustMode(true);
    }

    /**
     * Exactly one of the no-data placeholder and the content area is visible after each call.
     */
    private void toogleNoDataPlaceHolder(boolean show) {
        if (show) {
            rlNoData.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            return;
        }
        rlNoData.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void leftOnclick(View view) {
        getParentActivity().finish();
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {
        // The new evaluation screen is opened only when the host is a StuEvalAty.
        if (getParentActivity() instanceof StuEvalAty) {
            getParentActivity().createNewEvalUI(null);
        }
    }

    @Override
    public void bindIndicatorData(List<EvalPointerMo> evalIndicators) {
        // The argument must not be null, because the copy constructor needs a collection. The
        // title adapter below reads this copy, so later changes to the caller's list do not reach
        // it.
        List<EvalPointerMo> list = new ArrayList<>(evalIndicators);

        // 展示&隐藏 无数据/有数据UI
        toogleNoDataPlaceHolder(ListUtils.isEmpty(list));

        // The adapter gets the same copy as the titles, so page index i and title index i name the
        // same category.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // A new navigator adapter is built on each call, capturing this call's list. For three
        // categories, getCount gives 3 and indexes 0 to 2 give titles whose clicks switch the
        // pager to the same index.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The name is prefixed with an empty string, so a null name shows as the text null
                // instead of failing.
                final EvalPointerMo mo = list.get(index);
                IPagerTitleView materialIndicator = new ColorTransitionPagerTitleView(context);
                ((ColorTransitionPagerTitleView) materialIndicator).setText("" + mo.getClassifyName());
                ((ColorTransitionPagerTitleView) materialIndicator).setTextSize(15);
                ((ColorTransitionPagerTitleView) materialIndicator).setNormalColor(Color.parseColor("#444444"));
                ((ColorTransitionPagerTitleView) materialIndicator).setSelectedColor(Color.parseColor("#24b6fc"));
                ((ColorTransitionPagerTitleView) materialIndicator).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return materialIndicator;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                IPagerIndicator indicator = new LinePagerIndicator(context);
                ((LinePagerIndicator) indicator).setLineHeight(ViewUtils.dip2px(getContext(), 2));
                ((LinePagerIndicator) indicator).setXOffset(ViewUtils.dip2px(getContext(), 8));
                ((LinePagerIndicator) indicator).setColors(Color.parseColor("#24b6fc"));
                return indicator;
            }

            // Returns the library default weight, so in adjust mode every title gets the same
            // share of width.
            @Override
            public float getTitleWeight(Context context, int index) {
                // 设置item的宽度
                return super.getTitleWeight(context, index);
            }

        });
        // Setting the navigator attaches it and builds its title views from the adapter, so the
        // adapter is set first.
        magicIndicator.setNavigator(commonNavigator);
        // The title container exists once the navigator is attached, so the divider settings come
        // after setNavigator.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(ViewUtils.dip2px(getContext(), 8));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title colours follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void resetUI() {
        loadingDialogDismiss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
