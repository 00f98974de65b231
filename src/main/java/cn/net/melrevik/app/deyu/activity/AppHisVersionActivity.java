/*
 * Lists past app versions in a swipe list. onCreate wires up the toolbar, the adapter and the
 * presenter. initData then shows a loading dialog and asks the presenter for the version history.
 * The presenter reports back through notityListUI, which dismisses the dialog and replaces the
 * adapter's data.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;

import cn.net.melrevik.app.deyu.action.AppHisVersionActivityAction;
import cn.net.melrevik.app.deyu.adapter.AppHisInfoAdapter;
import cn.net.melrevik.app.deyu.presenter.AppHisVersionActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.AppHisVersionActivityPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.core.view.SwipeRecycler;
import com.android.tolin.model.AppInfo;

import java.util.List;

/**
 * 类描述：App历史版本页面
 */
@Route(path = "/users/app_his_version_aty")
public class AppHisVersionActivity extends BaseCoreActivity implements AppHisVersionActivityAction {
    private AppHisVersionActivityPresenter appHisVersionActivityPresenter = null;

    private AppHisInfoAdapter appHisInfoAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_version_list_desc_ui);;
        initViews();
        initData();
    }

    private void initData() {
        // The dialog stays up until resetUI dismisses it, either through notityListUI or through a
        // direct call from the presenter.
        loadingDialog(true);
        appHisVersionActivityPresenter.getAppHisVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        appHisVersionActivityPresenter = new AppHisVersionActivityPresenterImpl(this);
        AppToolBar appToolBar = findViewById(R.id.toolBar);
        appToolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        appToolBar.setCenterText(getString(R.string.string_activity_app_his_version_toolbar_title));
        SwipeRecycler sList = findViewById(R.id.sList);
        appHisInfoAdapter = new AppHisInfoAdapter();
        sList.setAdapter(appHisInfoAdapter);
    }

    @Override
    public void notityListUI(List<AppInfo> appInfos) {
        resetUI();;
        // Replaces the whole list and redraws every row, with no diffing.
        appHisInfoAdapter.setDatas(appInfos);
        appHisInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetUI() {
        loadingDialogDismiss();
    }
}
