/*
 * Lets the user pick a role. The token passed in by the router loads roles through the presenter,
 * which hands them back through notitySchoolAreaUI, and tapping a role submits its key with the
 * same token. The presenter answers through resetUI, showRefreshUI and goMainUI, and goMainUI
 * opens the main screen in a fresh task. The back key is swallowed, and pull-to-refresh or the
 * error placeholder's link reloads the list.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.action.SelectRoleActivityAction;
import cn.net.melrevik.app.deyu.adapter.UserRoleAdapter;
import cn.net.melrevik.app.deyu.presenter.SelectRoleActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.SelectRoleActivityPresenterImpl;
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
import com.android.tolin.router.navigation.RouterNavigator;
import com.android.tolin.sqlite.domain.Role;

import java.util.List;

/**
 * @類描述：选择身份
 */
@Route(path = "/login/school_role_aty")
public class SelectRoleActivity extends BaseCoreActivity implements SelectRoleActivityAction,
        OnSwipeListener, BaseRecyclerAdapter.OnItemClickListener {
    private LinearLayout llErrPlace;
    private RecyclerView revSchoolList;
    private UserRoleAdapter roleAdapter;
    private PlaceSmoothLayout sList;
    /**
     * Set from the "token" intent extra by ARouter.inject in onCreate; the injector assigns it
     * directly, so it cannot be private.
     */
    @Autowired(name = "token")
    public String token;
    private SelectRoleActivityPresenter selectRoleActivityPresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initData, which passes token to the presenter.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_select_role);
        // initViews creates the presenter, so it has to run before initData uses it.
        initViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back with a hint toast instead of closing, so the user cannot leave without
        // choosing a role.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this, "请选择身份", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        selectRoleActivityPresenter.loadRoles(token);
    }

    @Override
    protected void initViews() {
        selectRoleActivityPresenter = new SelectRoleActivityPresenterImpl(this);
        TextView tvTitle = findViewById(R.id.toolbar_center);
        tvTitle.setText(R.string.string_toolbar_center_title_select_role);
        llErrPlace = findViewById(R.id.llErrPlace);
        llErrPlace.setVisibility(View.GONE);
        TextView tvRefresh = findViewById(R.id.tvRefresh);
        String placeholderRefresh = this.getString(R.string.string_ele_error_placeholder_refresh_text1);
        SpannableStringBuilder refreshStyle = new SpannableStringBuilder(placeholderRefresh);
        int color = Color.parseColor("#24b6fc");
        // The clickable part is the last two characters of the placeholder, e.g. a 10-character
        // string gets the span on indices 8 to 10; the string needs at least two characters.
        int start = placeholderRefresh.length() - 2;
        int end = placeholderRefresh.length();
        refreshStyle.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        refreshStyle.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                initData();
            }

            // Left empty so the default link underline and link color are not applied; the
            // foreground span alone colors the text.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRefresh.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvRefresh.setText(refreshStyle);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the refresh link
        // would not respond.
        tvRefresh.setMovementMethod(LinkMovementMethod.getInstance());
        sList = findViewById(R.id.srList);
        roleAdapter = new UserRoleAdapter();
        sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        sList.setEnableLoadMore(false);
        revSchoolList = sList.getRecyclerView();
        // 20dp converted to pixels, used for the item spacing decoration.
        int spaceDim = ViewUtils.dip2px(getApplicationContext(), 20);
        SpacesItemDecoration decoration = new SpacesItemDecoration(spaceDim, spaceDim, spaceDim, 0, true);
        revSchoolList.addItemDecoration(decoration);
        sList.setAdapter(roleAdapter);
        sList.setOnSwipeListener(this);
        roleAdapter.setOnItemClickListener(this);
    }

    @Override
    public void resetUI() {
        // Stops the refresh indicator and hides the loading dialog that onItemClickListener opens.
        sList.getSmoothRefreshLayout().refreshComplete();
        loadingDialogDismiss();
    }

    @Override
    public void notitySchoolAreaUI(List<Role> roles) {
        // A null list leaves the roles already shown in place.
        if (roles == null) {
            return;
        }
        roleAdapter.setDatas(roles);
        roleAdapter.notifyDataSetChanged();
    }

    @Override
    public void putSelectRole(String roleKey) {
        // Sends the chosen key together with the token from the intent.
        selectRoleActivityPresenter.putSelectRole(token, roleKey);
    }

    @Override
    public void goMainUI() {
        // Clearing the task leaves the main screen as the only one, so back cannot return to role
        // selection.
        RouterNavigator.navigate("/main/main_aty", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void showRefreshUI(boolean showRefUI) {
        // true swaps the list for the error placeholder; false does the reverse.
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
        loadingDialog(false);
        // The clicked item must be a Role; its key is submitted with the token while the loading
        // dialog is shown.
        String selectRole = ((Role) t).getRoleKey();
        selectRoleActivityPresenter.putSelectRole(token, selectRole);
    }
}
