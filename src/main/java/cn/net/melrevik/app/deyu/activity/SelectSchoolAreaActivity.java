/*
 * Lets the user pick a campus. The router-supplied token loads campuses through the presenter,
 * which returns them via notitySchoolAreaUI, and tapping one submits its tenant key with that
 * token while a loading dialog shows. The presenter answers through resetUI, showRefreshUI and
 * selectRoleUI; selectRoleUI opens role selection in a fresh task, passing the token on, and
 * closes this screen. Pull-to-refresh and the error placeholder's link both reload the list.
 */
package cn.net.melrevik.app.deyu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.action.SelectSchoolAreaActivityAction;
import cn.net.melrevik.app.deyu.adapter.SchoolAreaAdapter;
import cn.net.melrevik.app.deyu.presenter.SelectSchoolAreaActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.SelectSchoolAreaActivityPresenterImpl;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.SpacesItemDecoration;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.model.SchoolCampus;
import com.android.tolin.router.navigation.RouterNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @類描述：选择校园
 */
@Route(path = "/login/school_area_aty")
public class SelectSchoolAreaActivity extends BaseCoreActivity implements SelectSchoolAreaActivityAction, OnSwipeListener, BaseRecyclerAdapter.OnItemClickListener {
    private LinearLayout llErrPlace;
    private RecyclerView revSchoolList;
    private SchoolAreaAdapter adapter;
    private PlaceSmoothLayout sList;
    /**
     * Written from the "token" intent extra by ARouter.inject in onCreate and reused for every
     * load and submission.
     */
    @Autowired(name = "token")
    public String token;
    private SelectSchoolAreaActivityPresenter schoolAreaPresenter;
    private boolean using = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, which reads token.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_select_school_area);
        // initViews builds the presenter that initData calls, so the order matters.
        initViews();
        initData();
    }

    private void initData() {
        schoolAreaPresenter.loadSchoolAreas(token);
    }

    @Override
    protected void initViews() {
        schoolAreaPresenter = new SelectSchoolAreaActivityPresenterImpl(this);
        TextView tvTitle = findViewById(R.id.toolbar_center);
        tvTitle.setText(R.string.string_toolbar_center_title_select_school_area);
        llErrPlace = findViewById(R.id.llErrPlace);
        llErrPlace.setVisibility(View.GONE);
        TextView tvRefresh = findViewById(R.id.tvRefresh);
        String placeholderRefresh = this.getString(R.string.string_ele_error_placeholder_refresh_text1);
        SpannableStringBuilder refreshStyle = new SpannableStringBuilder(placeholderRefresh);
        int color = Color.parseColor("#24b6fc");
        // The last two characters of the placeholder form the colored refresh link, e.g. indices 8
        // to 10 of a 10-character string.
        int start = placeholderRefresh.length() - 2;
        int end = placeholderRefresh.length();
        refreshStyle.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        refreshStyle.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
               initData();
            }

            // Kept empty so no underline or link color is drawn over the foreground span.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRefresh.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvRefresh.setText(refreshStyle);
        // Without LinkMovementMethod the ClickableSpan would never get the tap.
        tvRefresh.setMovementMethod(LinkMovementMethod.getInstance());
        sList = findViewById(R.id.srList);
        adapter = new SchoolAreaAdapter();
        sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        // Load-more is off, so loadMoreListener stays a no-op.
        sList.setEnableLoadMore(false);
        revSchoolList = sList.getRecyclerView();
        // 20dp in pixels, passed to the item spacing decoration.
        int spaceDim = ViewUtils.dip2px(getApplicationContext(), 20);
        SpacesItemDecoration decoration = new SpacesItemDecoration(spaceDim, spaceDim, spaceDim, 0, true);
        revSchoolList.addItemDecoration(decoration);
        sList.setAdapter(adapter);
        sList.setOnSwipeListener(this);
        adapter.setOnItemClickListener(this);
    }
    @Override
    public void resetUI() {
        // Ends the pull-to-refresh animation and hides the loading dialog opened by
        // putSelectSchoolArea.
        sList.getSmoothRefreshLayout().refreshComplete();
        loadingDialogDismiss();
    }

    @Override
    public void notitySchoolAreaUI(List<SchoolCampus> schoolCampuses) {
        // A null list keeps the campuses already shown.
        if (schoolCampuses == null) {
            return;
        }
        adapter.setDatas(schoolCampuses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void selectRoleUI(String token) {
        // The token goes to role selection as the "token" extra, which its injector reads into
        // SelectRoleActivity.token.
        Map<String, String> mapArg = new HashMap<>(0);
        mapArg.put("token", token);
        // NEW_TASK with CLEAR_TASK empties the current task, so role selection becomes its root.
        RouterNavigator.navigate("/login/school_role_aty", mapArg, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, false);
        this.finish();
    }

    @Override
    public void showRefreshUI(boolean showRefUI) {
        // true swaps the list for the error placeholder, false restores the list.
        if (showRefUI) {
            sList.setVisibility(View.GONE);
            llErrPlace.setVisibility(View.VISIBLE);
        } else {
            sList.setVisibility(View.VISIBLE);
            llErrPlace.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadMoreListener() {

    }
    @Override
    public void refreListener() {
        initData();
    }

    @Override
    public void onItemClickListener(Object o, Object t, int position) {
        // The tapped item must be a SchoolCampus; its tenant key identifies the campus to the
        // presenter.
        putSelectSchoolArea(((SchoolCampus)t).getTenantKey());
    }

    @Override
    public void putSelectSchoolArea(String tenantKey) {
        // Shows the loading dialog that resetUI later dismisses, then submits the key with the
        // token.
        loadingDialog(false);
        schoolAreaPresenter.putSchoolArea(token, tenantKey);
    }

}
