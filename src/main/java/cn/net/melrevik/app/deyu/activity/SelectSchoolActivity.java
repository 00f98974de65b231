/*
 * Lets the user choose a school from a list the presenter caches and refreshes. On creation it
 * shows the cached list and the saved current school, then asks the presenter for fresh schools;
 * the presenter reports back through refreshListUI, showRefreshUI and resetUI. Typing in the
 * search box swaps in the presenter's matching schools, clearing it restores the cached list, and
 * a side letter bar scrolls to the first school of a section. Tapping a school saves it as
 * current, opens login and closes this screen, while the back key is swallowed.
 */
package cn.net.melrevik.app.deyu.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.action.SelectSchoolActivityAction;
import cn.net.melrevik.app.deyu.adapter.SchoolItemDecoration;
import cn.net.melrevik.app.deyu.adapter.SelectSchoolAdapter;
import cn.net.melrevik.app.deyu.presenter.SelectSchoolActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.SelectSchoolActivityPresenterImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.view.SerachView;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.core.view.BaseToolBar;
import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.sqlite.domain.School1;
import com.android.tolin.view.SideBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * @類描述：选择学校
 */
@Route(path = "/guests/school_aty")
public class SelectSchoolActivity extends BaseCoreActivity implements TextWatcher, SelectSchoolActivityAction, OnSwipeListener, BaseRecyclerAdapter.OnItemClickListener {
    private SerachView schoolSearch;
    private SelectSchoolAdapter adapter;
    private RecyclerView revSchoolList;
    private SelectSchoolActivityPresenter schoolActivityPresenter;
    private PlaceSmoothLayout sList;
    private boolean isCheckSchool = true;
    private LinearLayout llErrPlace;
    private View llList;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed with no feedback, so this screen closes only through a school choice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean openStatusBarScreenFull() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        // initViews creates the presenter, so it must precede initData and reloadSchoolList, both
        // of which use it.
        initViews();
        // Shows what the presenter already has cached before the reload below asks for fresh data.
        initData();
        reloadSchoolList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as text watcher so the search view no longer calls back into it
        // after destruction.
        schoolSearch.getSearchView().removeTextChangedListener(this);
        schoolActivityPresenter = null;
    }

    private void initData() {
        // May be null when no school has been saved yet; setCurrSchoolUI then swallows the failure
        // while reading its name.
        School1 school = schoolActivityPresenter.getCurrSchool();
        setCurrSchoolUI(school);
        refreshListUI();
    }

    private void reloadSchoolList() {
        schoolActivityPresenter.getSchools();
    }

    private void notifySchool(List<School1> schools) {
        // Replaces the adapter's data and redraws the whole list.
        adapter.setDatas(schools);
        adapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void initViews() {
        schoolActivityPresenter = new SelectSchoolActivityPresenterImpl(this);
        BaseToolBar mTopNav = this.findViewById(R.id.toolbar);
        RelativeLayout rlNavLeft = mTopNav.findViewById(R.id.rlNavLeft);
        RelativeLayout rlNavRight = mTopNav.findViewById(R.id.rlNavRight);
        RelativeLayout.LayoutParams rlLeftLayTP = (RelativeLayout.LayoutParams) rlNavLeft.getLayoutParams();
        // The left and right toolbar slots both get the same 50dp width.
        int w = ViewUtils.dip2px(this.getApplicationContext(), 50);
        rlLeftLayTP.width = w;
        rlNavLeft.setLayoutParams(rlLeftLayTP);
        RelativeLayout.LayoutParams rlRightLayTP = (RelativeLayout.LayoutParams) rlNavRight.getLayoutParams();
        rlRightLayTP.width = w;
        rlNavRight.setLayoutParams(rlRightLayTP);
        // This view is toolbar_left and holds the go-back text.
        TextView tvCenter = this.findViewById(R.id.toolbar_left);
        tvCenter.setText(this.getString(R.string.string_activity_gen_toolbar_goback));
        School1 currSchool = schoolActivityPresenter.getCurrSchool();
        if (currSchool == null) {
            // With no saved school the go-back label is hidden; INVISIBLE still keeps its space in
            // the toolbar.
            tvCenter.setVisibility(View.INVISIBLE);
            isCheckSchool = false;
        }
        llList = this.findViewById(R.id.llList);
        llErrPlace = this.findViewById(R.id.llErrPlace);
        llErrPlace.setVisibility(View.GONE);
        TextView tvRefresh = this.findViewById(R.id.tvRefresh);
        String placeholderRefresh = this.getString(R.string.string_ele_error_placeholder_refresh_text1);
        SpannableStringBuilder refreshStyle = new SpannableStringBuilder(placeholderRefresh);
        int color = Color.parseColor("#24b6fc");
        // Only the last two characters of the placeholder become the colored, clickable refresh
        // link, e.g. indices 8 to 10 of a 10-character string.
        int start = placeholderRefresh.length() - 2;
        int end = placeholderRefresh.length();
        refreshStyle.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        refreshStyle.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The refresh link requests the school list again, the same as pull-to-refresh.
                schoolActivityPresenter.getSchools();
            }

            // Empty so ClickableSpan's default underline and link color are not drawn.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRefresh.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvRefresh.setText(refreshStyle);
        // Needed for taps to reach the ClickableSpan.
        tvRefresh.setMovementMethod(LinkMovementMethod.getInstance());
        schoolSearch = this.findViewById(R.id.svSchool);
        schoolSearch.getSearchView().setHint(R.string.string_include_ele_center_search_school_hint);
        schoolSearch.getSearchView().setHintTextColor(ContextCompat.getColor(this, R.color.color_hint_base_search_view));
        schoolSearch.getSearchView().addTextChangedListener(this);
        sList = this.findViewById(R.id.srList);
        revSchoolList = sList.getRecyclerView();
        adapter = new SelectSchoolAdapter();
        // The decoration is built around the same adapter the list uses.
        SchoolItemDecoration schoolItemDecoration = new SchoolItemDecoration(adapter);
        sList.getRecyclerView().addItemDecoration(schoolItemDecoration);
        sList.setAdapter(adapter);
        sList.setOnSwipeListener(this);
        sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        adapter.setOnItemClickListener(this);
        SideBarView sideBarView = this.findViewById(R.id.sideBar);
        sideBarView.setTextView((TextView) this.findViewById(R.id.tvPY));
        sideBarView.setOnTouchingLetterChangedListener(new SideBarView.LetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.getPositionForSection(s);
                // getPositionForSection returns -1 when no school falls under the touched letter,
                // in which case the list stays where it is.
                if (position != -1)
                    revSchoolList.scrollToPosition(position);
            }
        });

    }

    @Override
    public void refreListener() {
        reloadSchoolList();
    }

    @Override
    public void loadMoreListener() {

    }

    @Override
    public void onItemClickListener(Object o, Object t, int position) {
        // The tapped item must be a School1; it is stored as the current school before login
        // opens.
        School1 schoolBean = (School1) t;
        schoolActivityPresenter.saveCurrSchool(schoolBean);
        ActivityJumpUtil.jumpLoginAtyUI();
        // Finishing keeps this screen out of the back stack behind login.
        this.finish();
    }

    @Override
    public void setCurrSchoolUI(School1 school) {
        // Any exception here, such as a null school, is caught and ignored, leaving the label
        // visible with its earlier text.
        try {
            TextView tvCurrSchoolUI = this.findViewById(R.id.tvCurrSchool);
            tvCurrSchoolUI.setVisibility(View.VISIBLE);
            String currSchoolText = this.getString(R.string.string_activity_select_school_currschool_title_text);
            String tipTxt = currSchoolText + school.getSchName();
            int startPosition = 0;
            // The first span range stops one character short of the prefix; e.g. with a
            // 5-character prefix, range 0 to 4 covers its first four characters and the fifth
            // stays unstyled.
            int endPosition = currSchoolText.length() - 1;
            SpannableString spannableTitle = new SpannableString(tipTxt);
            spannableTitle.setSpan(new StyleSpan(Typeface.NORMAL), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getApplicationContext(), R.color.color_activity_select_school_currschool_title)), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The school name runs from the prefix's length to the end, e.g. indices 5 to 12 for a
            // 7-character name, and gets bold, its own color and a fixed size.
            startPosition = currSchoolText.length();
            endPosition = tipTxt.length();
            spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getApplicationContext(), R.color.color_activity_select_school_currschool_schoolname)), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int spTextSize = ViewUtils.sp2px(this.getApplication(), 13);
            // The false flag means the size is in pixels, hence the sp2px conversion of 13sp
            // first.
            spannableTitle.setSpan(new AbsoluteSizeSpan(spTextSize, false), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCurrSchoolUI.setText(spannableTitle);
        } catch (Exception e) {

        }
    }

    @Override
    public void refreshListUI() {
        // Reads the presenter's cached list; this is also how a cleared search box restores the
        // full list.
        List<School1> schools = schoolActivityPresenter.getCacheSchools();
        notifySchool(schools);
    }

    @Override
    public void showRefreshUI(boolean showRefUI) {
        if (showRefUI) {
            llList.setVisibility(View.GONE);
            llErrPlace.setVisibility(View.VISIBLE);
        } else {
            llList.setVisibility(View.VISIBLE);
            llErrPlace.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickSchool(SelectSchoolAdapter.SchoolViewHolder holder, School1 bean) {
    }

    @Override
    public void resetUI() {
        sList.getSmoothRefreshLayout().refreshComplete();
        loadingDialogDismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence content, int i, int i1, int i2) {
        // An empty query restores the full cached list instead of searching.
        if (StringUtils.isEmpty(content)) {
            refreshListUI();
            return;
        }
        List<School1> schools = schoolActivityPresenter.searchLikeSchool(content.toString());
        // A null or empty result becomes an empty list so the adapter shows no rows rather than
        // receiving null.
        schools = ListUtils.isEmpty(schools) ? new ArrayList<>(0) : schools;
        notifySchool(schools);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


}
