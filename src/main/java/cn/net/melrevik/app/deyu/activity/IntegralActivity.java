/*
 * Fills the points-and-level screen each time it comes to the front. onCreate binds the views and
 * creates the presenter in initViews. onResume then asks that presenter for the current UserVo and
 * hands it to adapterUserInfo. adapterUserInfo sets the points line and either the level with its
 * range and next level, or the "no level" text. Because onCreate always runs before onResume, the
 * presenter exists by the time it is read.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.net.melrevik.app.deyu.action.IntegralActivityAction;
import cn.net.melrevik.app.deyu.presenter.IntegralActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.IntegralActivityPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.model.UserLevel;
import com.android.tolin.router.navigation.RouterNavigator;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.vo.UserVo;

/**
 * <p>Description 我的成就值：the signed-in user's points and level, with a way to the store.</p>
 **/
@Route(path = "/users/integral_aty")
public class IntegralActivity extends BaseCoreActivity implements IntegralActivityAction, AppToolBar.OnClickListener, View.OnClickListener {
    private TextView tvPoint;
    private TextView tvLevel;
    private TextView tvLevelRange;
    private TextView tvNextLevel;
    /**
     * Created in initViews and used by onResume for every refresh.
     */
    private IntegralActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, so points spent in the store show when coming back. Without a
        // stored user the lookup throws; the screen then shows 0 points and no level.
        UserVo userVo = null;
        try {
            userVo = presenter.getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapterUserInfo(userVo);
    }

    @Override
    protected void initViews() {
        // Created here, before any view lookup, because onResume depends on it right after
        // onCreate.
        presenter = new IntegralActivityPresenterImpl(this);
        AppToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_activity_integral_toolbar_title));
        toolBar.setItemsOnClickListener(this);
        tvPoint = findViewById(R.id.tvPoint);
        tvLevel = findViewById(R.id.tvLevel);
        tvLevelRange = findViewById(R.id.tvLevelRange);
        tvNextLevel = findViewById(R.id.tvNextLevel);
        // The store button is the only view that reports to this activity's onClick; the tool bar
        // reports through the AppToolBar callbacks below.
        findViewById(R.id.tvGoStore).setOnClickListener(this);
    }

    /**
     * Points come from the stored user; the level only when the UserVo carries one, otherwise
     * "暂无" is shown and the range lines stay hidden.
     */
    @Override
    public void adapterUserInfo(UserVo userVo) {
        User user = userVo == null ? null : userVo.getUser();
        // getPoint returns text, so a missing user or a null value both show "0" instead of an
        // empty field.
        String point = user == null || user.getPoint() == null ? "0" : user.getPoint();
        tvPoint.setText(point);
        UserLevel level = userVo == null ? null : userVo.getUserLevel();
        if (level == null) {
            tvLevel.setText(getString(R.string.string_activity_integral_level_label) + getString(R.string.string_activity_integral_no_level_txt));
            tvLevelRange.setVisibility(View.GONE);
            tvNextLevel.setVisibility(View.GONE);
            return;
        }
        tvLevel.setText(getString(R.string.string_activity_integral_level_label) + level.getLevelName());
        // The range string resource takes the level's start and end points as its two format
        // arguments, in that order.
        tvLevelRange.setText(getString(R.string.string_activity_integral_range_txt, level.getStartPoint(), level.getEndpoint()));
        tvLevelRange.setVisibility(View.VISIBLE);
        UserLevel next = level.getNextLevel();
        // Visibility is set on every call, so a level without a next one hides a line that an
        // earlier call may have shown.
        tvNextLevel.setVisibility(next == null ? View.GONE : View.VISIBLE);
        if (next != null) {
            tvNextLevel.setText(getString(R.string.string_activity_integral_next_txt, next.getLevelName()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvGoStore) {
            // Goes to the store; onResume reads the user again on the way back.
            RouterNavigator.navigate("/users/acc_store_aty");
        }
    }

    @Override
    public void leftOnclick(View view) {
        // The left tool bar item closes the screen; the centre and right items do nothing.
        finish();
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {

    }
}
