/*
 * Shows the load-more footer: a hint text, a progress bar, a success image and an over image,
 * inflated into this layout. onSlide picks the pull or release text by comparing the vertical pull
 * with the footer's own measured height. onStart shows the progress bar, and onFinish shows the
 * success image and runs the success animation on it and the text. showReadyHint shows the over
 * image. Each state method sets the visibility of all three indicators, so no part of the previous
 * state stays on screen.
 */
package com.android.tolin.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.tolin.config.ResourceIds;
import com.android.tolin.frame.utils.LoggerUtils;

public class DefaultTolinFooter extends AbsTolinSlideLoadFooter {

    // 动画效果
    private Animation successAnimation;
    // 提示文本
    private TextView hintText;
    // 加载成功
    private ImageView loadSuccessImage;

    /**
     * Made visible only by showReadyHint; every other state hides it.
     */
    private ImageView overImage;

    // 进度
    private ProgressBar progressBar;


    public DefaultTolinFooter(Context context) {
        this(context, null);
    }

    public DefaultTolinFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so every constructor path runs initView
     * exactly once.
     */
    public DefaultTolinFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DefaultTolinFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context) {
        successAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.anim_view_push_loadmore_footer_succeed_alpha);
        // Inflated with no parent and then attached with addView, so the root view of the layout
        // gets default RelativeLayout params.
        View rootView = View.inflate(context, ResourceIds.Layout.item_tolin_default_push_footer, null);
        loadSuccessImage = rootView.findViewById(ResourceIds.Id.ivLoadSuccess);
        overImage = rootView.findViewById(ResourceIds.Id.ivOver);
        progressBar = rootView.findViewById(ResourceIds.Id.progressbar);
        hintText = rootView.findViewById(ResourceIds.Id.tvFooterHint);
        addView(rootView);
    }

    @Override
    public void onSlide(int pullViewX, int pullViewY) {
        LoggerUtils.i(this.getClass().getSimpleName(), "footer滑动距离---> x：" + pullViewX + "  y：" + pullViewY);
        // Only the vertical distance counts, as an absolute value. With a measured height of 120,
        // a pull of -130 shows the release hint and a pull of -80 shows the pull hint. Before the
        // first measure the height is 0, so any pull shows the release hint.
        if (Math.abs(pullViewY) >= getMeasuredHeight()) {
            showReleaseHint();
        } else {
            showPullHint();
        }
    }

    @Override
    public void onFinish() {
        LoggerUtils.i(this.getClass().getSimpleName(), "加载更多完成complete--->");
        showLoadSuccess();
    }

    @Override
    public void onStart() {
        // The base onStart is empty; the call keeps any future base behaviour in the chain.
        super.onStart();
        showLoading();
    }

    /**
     * 提示松手
     */
    private void showReleaseHint() {
        loadSuccessImage.clearAnimation();
        loadSuccessImage.clearAnimation();
        hintText.setText(ResourceIds.StringRes2.item_tolin_header_push_loadmore_tv_text5);
        progressBar.setVisibility(View.GONE);
        loadSuccessImage.setVisibility(View.GONE);
        overImage.setVisibility(View.GONE);
    }

    /**
     * 上拉提示
     */
    private void showPullHint() {
        loadSuccessImage.clearAnimation();
        hintText.setText(ResourceIds.StringRes2.item_tolin_header_push_loadmore_tv_text4);
        progressBar.setVisibility(View.GONE);
        loadSuccessImage.setVisibility(View.GONE);
        overImage.setVisibility(View.GONE);
    }

    /**
     * 加载成功
     */
    private void showLoadSuccess() {
        // The same Animation instance runs on both the image and the text, so both views share one
        // timing. Old animations are cleared first so a repeat finish restarts from the beginning.
        loadSuccessImage.clearAnimation();
        hintText.clearAnimation();
        hintText.setText(ResourceIds.StringRes2.item_tolin_header_push_loadmore_tv_text2);
        progressBar.setVisibility(View.GONE);
        overImage.setVisibility(View.GONE);
        loadSuccessImage.setVisibility(View.VISIBLE);
        loadSuccessImage.startAnimation(successAnimation);
        hintText.startAnimation(successAnimation);
    }

    /**
     * 显示加载中状态
     */
    private void showLoading() {
        // The progress bar is the only visible indicator while loading.
        loadSuccessImage.clearAnimation();
        hintText.setText(ResourceIds.StringRes2.item_tolin_header_push_loadmore_tv_text3);
        progressBar.setVisibility(View.VISIBLE);
        loadSuccessImage.setVisibility(View.GONE);
        overImage.setVisibility(View.GONE);
    }

    @Override
    public void showReadyHint() {
        loadSuccessImage.clearAnimation();
        hintText.setText(ResourceIds.StringRes2.item_tolin_header_push_loadmore_tv_text1);
        progressBar.setVisibility(View.GONE);
        loadSuccessImage.setVisibility(View.GONE);
        overImage.setVisibility(View.VISIBLE);
    }
}
