/*
 * Shows a two-tab screen, 学生 and 小组, in which a student fragment and a group fragment share the
 * rlPar container; each is created on first use and then swapped in by show and hide. A
 * MagicIndicator draws the tab titles with no pager behind it, so a title click moves the
 * indicator and swaps the fragments itself. The presenter loads school data at start and again on
 * refreshMix. currFragmentType records the visible tab, which decides the search screen and class
 * the right toolbar button opens. The three group buttons are forwarded to a listener registered
 * from outside.
 */
package cn.net.melrevik.app.deyu.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.net.melrevik.app.deyu.action.StuEvaluateAtyAction;
import cn.net.melrevik.app.deyu.base.BaseRouterActivity;
import cn.net.melrevik.app.deyu.fragment.StuEvalContentFragment;
import cn.net.melrevik.app.deyu.fragment.StuGroupContentFragment;
import cn.net.melrevik.app.deyu.presenter.StuEvalListAtyPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuEvalListAtyPresenterImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.model.ClassMo2;
import com.android.tolin.model.EvalGroupMo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 学生 群组
 */
@Route(path = "/users/stu_evaluate_aty")
public class StuEvalListAty extends BaseRouterActivity implements View.OnClickListener, StuEvaluateAtyAction, AppToolBar.OnClickListener {

    private StuEvalContentFragment stuContentFragment;
    private StuGroupContentFragment stuGroupContentFragment;
    private AppToolBar toolBar;
    /**
     * Holds 1 while the student fragment is shown and 2 while the group fragment is; it is 0 only
     * until initViews runs.
     */
    private int currFragmentType;
    private LinearLayout llGroupUI;
    private RelativeLayout rlTop;
    private MagicIndicator magicIndicator;
    private StuEvalListAtyPresenter presenter;
    private TextView tvTitle;
    private LinearLayout ivPlaceNoAuth;

	/**
	 * Passed as "classMo" to the student search when the student tab is active; groupClassMo below
	 * plays the same role for the group search.
	 */
	private ClassMo2 evalClassMo;
	private ClassMo2 groupClassMo;

	public ClassMo2 getGroupClassMo() {
		return groupClassMo;
	}

	public void setGroupClassMo(ClassMo2 groupClassMo) {
		this.groupClassMo = groupClassMo;
	}

	public ClassMo2 getEvalClassMo() {
		return evalClassMo;
	}

	public void setEvalClassMo(ClassMo2 evalClassMo) {
		this.evalClassMo = evalClassMo;
	}

	/**
	 * Records the state first, so a call made before rlTop is looked up, while it is still null,
	 * only stores the flag.
	 */
	public void showTopUI(boolean show) {
        defaultShowTopFlag = show;
        if (Objects.isNull(rlTop)) return;

        if (defaultShowTopFlag) rlTop.setVisibility(View.VISIBLE);
        else rlTop.setVisibility(View.GONE);
    }

    private boolean defaultShowTopFlag = false;
    private List<String> groups;

    /**
     * Clears the fragment, listener and class references so none of them outlive the activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        stuContentFragment = null;
        stuGroupContentFragment = null;
	    groupActionListener = null;
	    groupClassMo = null;
	    evalClassMo = null;
    }

    /**
     * initViews must run before initData because it creates the presenter that initData uses.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_stu_evaluate_list);
        initViews();
        initData();
    }

    private void initData() {
        presenter.reqSchoolMix();
    }

    /**
     * 刷新混合数据
     */
    public void refreshMix() {
        presenter.reqSchoolMix();
    }

    @Override protected void initViews() {
        // Tab titles: index 0 is the student tab and index 1 the group tab, matching the cases in
        // toogleGroupContent.
        groups = new ArrayList<>(0);
        groups.add("学生");
        groups.add("小组");
        presenter = new StuEvalListAtyPresenterImpl(this);

        toolBar = findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_aty_stu_evaluate_toolbar_title));

        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // size first.
        Drawable iconRight = ContextCompat.getDrawable(this, R.drawable.xueshengpingjia_sousuo);
        iconRight.setBounds(0, 0, iconRight.getIntrinsicWidth(), iconRight.getIntrinsicHeight());
        toolBar.getRightTxt()
                .setCompoundDrawables(null, null, iconRight, null);
        toolBar.getRightTxt().setVisibility(View.VISIBLE);
        toolBar.setItemsOnClickListener(this);

        tvTitle = toolBar.getCenTxt();

        ivPlaceNoAuth = findViewById(R.id.ivPlaceNoAuth);
        // toggleNoAuthUI touches the toolbar's right text, so it can only run after toolBar is
        // assigned.
        toggleNoAuthUI(false);

        rlTop = findViewById(R.id.rlTop);
        llGroupUI = findViewById(R.id.llGroupUI);

        findViewById(R.id.ivRandom).setOnClickListener(this);
        findViewById(R.id.ivAddGroup).setOnClickListener(this);
        findViewById(R.id.ivGroupSetting).setOnClickListener(this);

        // The group buttons start invisible and the top bar hidden, matching the student tab shown
        // at start.
        switchRightUI (false);
        showTopUI(false);

        magicIndicator = findViewById(R.id.magicIndicator);
        CommonNavigator commonNavigator = new CommonNavigator(magicIndicator.getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero titles instead of throwing.
                return groups == null ? 0 : groups.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(groups.get(index));
                titleView.setTextSize(15f);
                titleView.setNormalColor(Color.parseColor("#444444"));
                titleView.setSelectedColor(Color.parseColor("#24b6fc"));
                // No ViewPager is attached to the navigator, so this handler selects and scrolls
                // the indicator to the tapped index itself and then swaps the fragment.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 1.切换指示器下标
                        magicIndicator.onPageSelected(index);

                        // 切换指示器滑动
                        magicIndicator.onPageScrolled(index,0,0);

                        // 2.切换fragment
                        toogleGroupContent(index);
                    }
                });
                return titleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A 2dp line in the selected colour, offset 20dp horizontally.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(ViewUtils.dip2px(getApplicationContext(),2));
                indicator.setXOffset(ViewUtils.dip2px(getApplicationContext(),20));
                indicator.setColors(Color.parseColor("#24b6fc"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Draws the simple_splitter drawable between the titles, padded 8dp.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(ViewUtils.dip2px(getApplicationContext(),8));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        // 切换fragment
        initClassTreeUI();
    }

	/**
	 * The right search button is hidden while the no-permission placeholder shows and comes back
	 * when the placeholder is hidden.
	 */
	public void toggleNoAuthUI(boolean show) {
		if (show) {
			ivPlaceNoAuth.setVisibility(View.VISIBLE);
			toolBar.getRightTxt().setVisibility(View.GONE);
		} else {
			ivPlaceNoAuth.setVisibility(View.GONE);
			toolBar.getRightTxt().setVisibility(View.VISIBLE);
		}
	}

	@Override public void resetUI() {
        loadingDialogDismiss();
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void leftOnclick(View view) {
        finish();
    }

    @Override
    public void rightOnclick(View view) {
	    Map<String, Object> extraData = new HashMap<>();
	    // Type 1 sends the student class to the student search; any other value, which means the
	    // group tab, sends the group class to the group search. The key is "classMo" either way.
	    extraData.put("classMo", currFragmentType == 1 ? getEvalClassMo() : getGroupClassMo());

	    if (currFragmentType == 1) ActivityJumpUtil.jumpStudentSearchAtyUI(extraData);
        else ActivityJumpUtil.jumpGroupSearchAtyUI(extraData);
    }

    @Override
    public void setToolbarTitle(String title) {
        // Removes only the first bracketed part, ASCII or full-width. For example,
        // "Grade3(Class2)" becomes "Grade3" and "A(x)B(y)" becomes "AB(y)"; a bracket left open
        // stays.
        String clear0 = title.replaceFirst("\\([^)]*\\)|（[^）]*\\）","");
        tvTitle.setText(clear0);
    }

    /**
     * Takes the tab index: 0 shows students and hides the group buttons, while 1 shows groups and
     * the buttons. currFragmentType then becomes 1 or 2, one higher than the index, and other
     * values do nothing.
     */
    @Override
    public void toogleGroupContent(int type) {
        switch (type) {
            case 0:
                switchRightUI(false);
                initClassTreeUI();
                break;
            case 1:
                switchRightUI(true);
                initGroupTreeUI();
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift between
     * tabs.
     */
    private void switchRightUI(boolean show) {
        if (show) llGroupUI.setVisibility(View.VISIBLE);
        else llGroupUI.setVisibility(View.INVISIBLE);
    }

    // 显示小组topUI
    @Override
    public void showGroupUI(boolean append) {
        showTopUI(append);
    }

    /**
     * Creates the student fragment on first use, hiding the group fragment if it exists; later
     * calls only show and hide. commitAllowingStateLoss lets the switch commit even after state is
     * saved, though such a change is not kept in the saved state.
     */
    private void initClassTreeUI() {
        if (stuContentFragment == null) {
            stuContentFragment = new StuEvalContentFragment();
            if (stuGroupContentFragment == null)
                getSupportFragmentManager().beginTransaction().add(R.id.rlPar, stuContentFragment).commitAllowingStateLoss();
            else
                getSupportFragmentManager().beginTransaction().add(R.id.rlPar, stuContentFragment).hide(stuGroupContentFragment).commitAllowingStateLoss();

        } else {

            if (stuGroupContentFragment == null)
                getSupportFragmentManager().beginTransaction().show(stuContentFragment).commitAllowingStateLoss();
            else
                getSupportFragmentManager().beginTransaction().hide(stuGroupContentFragment).show(stuContentFragment).commitAllowingStateLoss();
        }
        currFragmentType = 1;
    }

    /**
     * Mirror of initClassTreeUI for the group fragment; it sets the type to 2.
     */
    private void initGroupTreeUI() {
        if (stuGroupContentFragment == null) {
            stuGroupContentFragment = new StuGroupContentFragment();
            if (stuContentFragment == null)
                getSupportFragmentManager().beginTransaction().add(R.id.rlPar, stuGroupContentFragment).commitAllowingStateLoss();
            else
                getSupportFragmentManager().beginTransaction().add(R.id.rlPar, stuGroupContentFragment).hide(stuContentFragment).commitAllowingStateLoss();

        } else {

            if (stuContentFragment == null)
                getSupportFragmentManager().beginTransaction().show(stuGroupContentFragment).commitAllowingStateLoss();
            else
                getSupportFragmentManager().beginTransaction().hide(stuContentFragment).show(stuGroupContentFragment).commitAllowingStateLoss();
        }
        currFragmentType = 2;
    }

	/**
	 * Each group action is dropped when no listener is registered.
	 */
	private void createRandomGroup() {
		if (Objects.nonNull(groupActionListener)) groupActionListener.onCreateRandomGroupAction();
	}

	private void createGroup() {
		if (Objects.nonNull(groupActionListener)) groupActionListener.onCreateGroupAction();
	}

	private void groupSetting() {
		if (Objects.nonNull(groupActionListener)) groupActionListener.onGroupSettingAction(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivRandom: createRandomGroup(); break;
			case R.id.ivAddGroup: createGroup(); break;
			case R.id.ivGroupSetting: groupSetting(); break;
		}
	}
	/**
	 * Callbacks for the three group buttons; onGroupSettingAction receives null when fired from
	 * the toolbar button.
	 */
	public interface OnGroupActionListener {
		void onCreateRandomGroupAction();
		void onCreateGroupAction();
		void onGroupSettingAction(EvalGroupMo evalGroupMo);
	}

	/**
	 * Holds one listener at a time; each set call replaces the previous one.
	 */
	private OnGroupActionListener groupActionListener;

	public void setOnGroupActionListener(OnGroupActionListener groupActionListener) {
		this.groupActionListener = groupActionListener;
	}
}
