/*
 * Shows the splash screen and hands control to the presenter after a fixed delay. onCreate builds
 * the views, creates the presenter, asks it for a splash image and posts dispatchTask on the main
 * thread for SPLASH_TIME later. When the task runs, the presenter picks goMainUi or
 * goSelectSchoolUi, and each navigates and closes this screen. onDestroy removes the pending task
 * and clears the presenter, so a task that still fires does nothing.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import cn.net.melrevik.app.deyu.action.WelcomeActivityAction;
import cn.net.melrevik.app.deyu.base.BasePushActivity;
import cn.net.melrevik.app.deyu.fragment.MainWelcomeFragment;
import cn.net.melrevik.app.deyu.presenter.WelcomeActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.WelcomeActivityPresenterImpl;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.router.navigation.RouterNavigator;

/**
 * 启动页: shows the loading animation (MainWelcomeFragment) and, once the server names one, the
 * splash image; after SPLASH_TIME the presenter decides between the school list and the main
 * screen. A "cpush://...?par=" link that starts the app is kept by BasePushActivity and handled by
 * the main screen.
 */
public class WelcomeActivity extends BasePushActivity implements WelcomeActivityAction {
    /**
     * Delay in milliseconds before the presenter is asked where to go.
     */
    private static final long SPLASH_TIME = 2000;

    private WelcomeActivityPresenter presenter;
    private ImageView ivSplash;
    /**
     * Tied to the main looper so the task runs on the UI thread and can navigate.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            // presenter is null after onDestroy, which turns a late run into a no-op.
            if (presenter != null) {
                presenter.dispatcherUI();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initViews();
        presenter = new WelcomeActivityPresenterImpl(this);
        presenter.getImg();
        handler.postDelayed(dispatchTask, SPLASH_TIME);
    }

    @Override
    protected void initViews() {
        ivSplash = findViewById(R.id.ivSplash);
        // Hidden until loadImage receives a URL, so the loading animation shows alone at first.
        ivSplash.setVisibility(View.GONE);
        // Only added when none is present, so a restored fragment is not doubled after the
        // activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.rlContent) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rlContent, new MainWelcomeFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(dispatchTask);
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void loadImage(String url) {
        // No URL, or a screen already closing, leaves the image hidden.
        if (StringUtils.isEmpty(url) || isFinishing()) {
            return;
        }
        ivSplash.setVisibility(View.VISIBLE);
        ImageLoader.loadUrl(this, ivSplash, url, null);
    }

    @Override
    public void goMainUi() {
        RouterNavigator.navigate("/main/main_aty");
        // Finishing removes the splash screen from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    public void goSelectSchoolUi() {
        RouterNavigator.navigate("/guests/school_aty");
        finish();
    }

    @Override
    public void resetUI() {
    }
}
