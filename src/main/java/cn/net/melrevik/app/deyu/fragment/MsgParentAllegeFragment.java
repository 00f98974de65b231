/*
 * Hosts three tabs of parent appeals (waiting, passed and denied) in a ViewPager whose pages are
 * child fragments from ParentAllegePagerAdapter, with a MagicIndicator tab strip bound to that
 * pager. Tab titles are built in onCreate, before initView runs in onViewCreated and the navigator
 * adapter reads them. Selecting a page asks that page's fragment to refresh its data. The list
 * hooks required by BaseMsgFragment return null here because this screen has no list of its own.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.net.melrevik.app.deyu.action.MsgParentAllegeFAction;
import cn.net.melrevik.app.deyu.adapter.ParentAllegePagerAdapter;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseMsgFragment;
import cn.net.melrevik.app.deyu.presenter.MsgParentAllegeFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.MsgParentAllegeFPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.ViewUtils;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 家长申述列表
 */
@SuppressLint("ParcelCreator")
public class MsgParentAllegeFragment extends BaseMsgFragment implements ViewPager.OnPageChangeListener, MsgParentAllegeFAction, AppToolBar.OnClickListener {

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private List<String> mTitles;
    private ParentAllegePagerAdapter adapter;
    private MsgParentAllegeFPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title index i is also the page index passed to setCurrentItem when that title is tapped,
        // so the order here defines the tab order.
        mTitles = new ArrayList<>(0);
        mTitles.add(getString(R.string.string_parent_allege_tab_item_wait_confirm));
        mTitles.add(getString(R.string.string_parent_allege_tab_item_already_passed));
        mTitles.add(getString(R.string.string_parent_allege_tab_item_denied));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_allege, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view) {
        presenter = new MsgParentAllegeFPresenterImpl(this);
        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(title);
        toolBar.setItemsOnClickListener(this);

        magicIndicator = view.findViewById(R.id.magicIndicator);
        mViewPager = view.findViewById(R.id.viewPager);
        // Child fragment manager, so the page fragments are owned by this fragment rather than by
        // the activity.
        adapter = new ParentAllegePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of 3 pages on each side means all three tabs stay alive once created.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against the titles list being null.
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colours as
                // the pager is swiped.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#8a8a8a"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#57b5f6"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each click listener captures the page of its own
                        // title.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator line is 2 dp high and inset 8 dp on each side of the title.
                indicator.setLineHeight(ViewUtils.dip2px(getContext(), 2f));
                indicator.setXOffset(ViewUtils.dip2px(getContext(), 8f));
                indicator.setColors(Color.parseColor("#57b5f6"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // The title container is read after setNavigator has attached the navigator to the
        // indicator.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers are drawn only between titles, not at the edges.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(ViewUtils.dip2px(getContext(), 8));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Binding forwards pager scroll and selection events to the indicator so the tab strip
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void leftOnclick(View view) {
        // Back closes the host activity.
        getActivity().finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // If the page fragment cannot be obtained or fails to refresh, the error is printed
            // and the page is left as it was.
            adapter.getSelectFragment(position).refreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initData() {

    }

    @Override
    public void rightOnclick(View view) {

    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        // null, because the tabs hold the lists and this fragment has no adapter of its own.
        return null;
    }

    @Override
    public BaseDiffCallback getDiffResult() {
        return null;
    }

    @Override
    protected SmoothStateListener getListLayout() {
        return null;
    }

    @Override
    public RecyclerContainer getRefreshList() {
        return null;
    }

    @Override
    protected void loadData() {

    }
}
