/*
 * Keeps the bottom tab bar and the page pager in step in both directions, with guards that stop
 * each side from re-triggering the other. onCreate reads the role from the intent and builds the
 * pages and tabs in initViews. Only then does it create the presenter, which lays out the UI for
 * the role and runs two update checks. Back presses from either onKeyDown or onBackPressed go
 * through onBackKey, and lastBackTime decides between warning and finishing.
 */
package cn.net.melrevik.app.deyu.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.net.melrevik.app.deyu.action.MainActivityAction;
import cn.net.melrevik.app.deyu.adapter.MainFragmentAdapter;
import cn.net.melrevik.app.deyu.base.BasePushActivity;
import cn.net.melrevik.app.deyu.dialog.AppUpdateDialogFragment;
import cn.net.melrevik.app.deyu.fragment.OnFragmentInteractionListener;
import cn.net.melrevik.app.deyu.presenter.MainActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.MainActivityPresenterImpl;
import cn.net.melrevik.app.deyu.view.nav.NavGroup;
import cn.net.melrevik.app.deyu.view.nav.NavItemView;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.model.AppInfo;
import com.android.tolin.sqlite.domain.Role;
import com.android.tolin.view.nav.MutexChild;
import com.android.tolin.view.nav.MutexGroup;

/**
 * 主页面: four tabs (home page, messages, class circle, me) in a ViewPager, switched by the bottom
 * NavGroup; tapping the current tab again refreshes it. The message tab reports its unread count
 * through onFragmentInteraction (main://localhost/msg/unread/count?unread=N), shown as a badge.
 * Pushes stored by BasePushActivity are handled here. Back twice exits.
 */
@Route(path = "/main/main_aty")
public class MainActivity extends BasePushActivity implements MainActivityAction, OnFragmentInteractionListener {
    /**
     * Window in milliseconds within which a second Back ends the app.
     */
    private static final long EXIT_INTERVAL = 2000;

    private ViewPager vpMain;
    private MainFragmentAdapter adapter;
    private NavItemView[] navItems;
    private TextView tvMsgRed;
    private MainActivityPresenter presenter;
    private Role role;
    /**
     * Starts at 0, so the first Back is always more than two seconds after it and only warns.
     */
    private long lastBackTime;

    @Override
    protected boolean pushHandlerUI() {
        // Returns true for this screen, unlike a screen whose pushes are meant to wait.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // AuthorInterceptor attaches the user's role under "role".
        role = (Role) getIntent().getSerializableExtra("role");
        // initViews runs while presenter is still null, so it must not use the presenter.
        initViews();
        presenter = new MainActivityPresenterImpl(this);
        presenter.dispatcherMainUI(role);
        presenter.checkAppVersion();
        presenter.pgyUpdateApp();
    }

    public Role getRole() {
        return role;
    }

    @Override
    protected void initViews() {
        vpMain = findViewById(R.id.vpMain);
        tvMsgRed = findViewById(R.id.tvMsgRed);
        tvMsgRed.setVisibility(View.GONE);
        adapter = new MainFragmentAdapter(getSupportFragmentManager());
        // With four pages the limit is 3, so no page is torn down when tabs switch and each keeps
        // its state for a refresh.
        vpMain.setOffscreenPageLimit(adapter.getCount() - 1);
        vpMain.setAdapter(adapter);
        NavGroup mGroup = findViewById(R.id.mGroup);
        navItems = new NavItemView[]{findViewById(R.id.navHome), findViewById(R.id.navMsg),
                findViewById(R.id.navClassCircle), findViewById(R.id.navMy)};
        mGroup.setOnSelectChangeListener(new MutexGroup.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(MutexGroup group, MutexChild child, boolean isSelect) {
                int index = indexOfNav(child);
                // Only a selection that points to a different page moves the pager, without
                // animation. This stops the loop with the page listener below, which selects the
                // tab again.
                if (isSelect && index >= 0 && vpMain.getCurrentItem() != index) {
                    vpMain.setCurrentItem(index, false);
                }
            }
        });
        for (final NavItemView item : navItems) {
            // Replaces the group's click listener: a tap on the current tab refreshes its page.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab already shown refreshes that page's data; a tap on any
                    // other tab just selects it.
                    if (item.isSelected()) {
                        int index = indexOfNav(item);
                        if (index >= 0) {
                            adapter.getMainFragment(index).refreshFragmentData();
                        }
                    } else {
                        item.setSelected(true);
                    }
                }
            });
        }
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position indexes navItems directly, so the pager must not have more pages than
                // the four tabs. The isSelected check avoids selecting a tab that is already
                // selected.
                if (!navItems[position].isSelected()) {
                    navItems[position].setSelected(true);
                }
            }
        });
        // Opens on the first tab.
        navItems[0].setSelected(true);
    }

    /**
     * Compares by identity and returns -1 for a view that is not one of the four tabs; callers
     * skip -1.
     */
    private int indexOfNav(View child) {
        for (int i = 0; i < navItems.length; i++) {
            if (navItems[i] == child) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        if (uri == null || !"main".equals(uri.getScheme())) {
            return;
        }
        if ("/msg/unread/count".equals(uri.getPath())) {
            try {
                // For unread=5 the badge shows 5. A missing or non-numeric value makes parseInt
                // throw, and 0 is used instead, which hides the badge.
                refreshMsgRed(Integer.parseInt(uri.getQueryParameter("unread")));
            } catch (Exception e) {
                refreshMsgRed(0);
            }
        }
    }

    @Override
    public void refreshMsgRed(int count) {
        // The badge may be asked for before initViews has found it.
        if (tvMsgRed == null) {
            return;
        }
        if (count <= 0) {
            tvMsgRed.setVisibility(View.GONE);
            return;
        }
        // For example 7 shows "7", 150 shows "99+", and any count of 0 or less hides the badge
        // above.
        tvMsgRed.setText(count > 99 ? "99+" : String.valueOf(count));
        tvMsgRed.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateAppUI(AppInfo localAppInfo) {
        // Skips a missing update record and never shows the dialog on a closing activity, where
        // the fragment transaction could fail.
        if (localAppInfo == null || isFinishing()) {
            return;
        }
        AppUpdateDialogFragment dialog = new AppUpdateDialogFragment();
        dialog.setAppInfo(localAppInfo);
        dialog.show(getSupportFragmentManager(), AppUpdateDialogFragment.class.getSimpleName());
    }

    @Override
    public void resetUI() {
        loadingDialogDismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the Back key so the default handling, which would close the screen, does not
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        onBackKey();
    }

    /**
     * The first Back shows "重复动作退出程序" (BaseTolinActivity.exitApp); a second one within two
     * seconds ends the app.
     */
    private void onBackKey() {
        long now = System.currentTimeMillis();
        // Presses at 10000 and 11500 ms differ by 1500, which is at most 2000, so the second one
        // finishes. At 10000 and 12500 the gap is 2500, so it only warns again, and the time is
        // moved to 12500 for the next press.
        boolean second = now - lastBackTime <= EXIT_INTERVAL;
        lastBackTime = now;
        exitApp(KeyEvent.KEYCODE_BACK, null, this);
        if (second) {
            finish();
        }
    }
}
