/*
 * Shows the pull-to-refresh header: an arrow, a success image, a progress bar and a two-line hint.
 * onSlide switches between the pull-down and release hints by comparing the vertical pull with the
 * header's measured height. The arrowFlipped latch makes each switch run its arrow animation once
 * rather than on every move. onStart shows the progress bar, and onFinish shows the success image
 * and records the time. Later hints then carry a smaller second line with that time in HH:mm.
 */
package com.android.tolin.view.recyclerview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.tolin.config.ResourceIds;

import java.text.SimpleDateFormat;

public class DefaultTolinHeader extends AbsTolinSlideRefreshHeader {
    /**
     * Prefix for the second hint line, which shows the last refresh time.
     */
    private String lastTimeLabel;
    // 方向的箭头
    private ImageView arrowImage;
    // 成功的对勾
    private ImageView successImage;
    // 提示文本
    private TextView hintText;
    // 进度
    private ProgressBar progressBar;
    // 动画效果
    private Animation arrowUpAnimation;
    private Animation arrowDownAnimation;
    private Animation successAnimation;

    /**
     * Latch between the two arrow states. When false, the next showPullDownHint runs; when true,
     * the next showReleaseHint runs. Each method flips it, so repeated slide events in one range
     * do not restart the arrow animation.
     */
    private boolean arrowFlipped = true;

    /**
     * Stays 0 until the first successful refresh. setRefreshHintText adds the time line only when
     * this is greater than 1.
     */
    private long lastRefreshTime = 0;
    // 时间格式
    private SimpleDateFormat timeFormat;


    public DefaultTolinHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public DefaultTolinHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public DefaultTolinHeader(Context context) {
        this(context, null);
    }

    public DefaultTolinHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        successAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.anim_view_pull_refresh_header_succeed_alpha);
        arrowDownAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimRes.anim_view_pull_refresh_header_rotation_down);
        arrowUpAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimRes.anim_view_pull_refresh_header_rotation_up);
        lastTimeLabel = getContext().getString(ResourceIds.StringRes2.item_tolin_header_pull_refresh_tv_lasttimes);
        // Uses the default locale and formats hours and minutes only, so the date of the last
        // refresh is not shown.
        timeFormat = new SimpleDateFormat("HH:mm");
        View rootView = View.inflate(context, ResourceIds.Layout.item_tolin_default_pull_header, null);
        arrowImage = rootView.findViewById(ResourceIds.Id.ivRefreshArror);
        successImage = rootView.findViewById(ResourceIds.Id.ivRefreshSuccess);
        progressBar = rootView.findViewById(ResourceIds.Id.progressbar);
        hintText = rootView.findViewById(ResourceIds.Id.tvHeaderHint);
        // reset clears the latch and then shows the pull-down hint, which sets the latch back to
        // true. The header therefore starts in the pull-down state with the down-arrow animation
        // applied.
        reset();
        addView(rootView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void reset() {
        arrowFlipped = false;
        showPullDownHint();
    }


    /**
     * 显示下拉提示
     */
    private void showPullDownHint() {
        // Skipped while the latch is true, so only the first event below the threshold after a
        // release hint, a success or a reset repaints this state.
        if (!arrowFlipped) {
            arrowImage.clearAnimation();
            progressBar.clearAnimation();
            successImage.clearAnimation();

            arrowImage.setVisibility(View.VISIBLE);
            successImage.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);

            arrowImage.clearAnimation();
            arrowImage.startAnimation(arrowDownAnimation);
            arrowFlipped = true;
            setRefreshHintText(getContext().getString(ResourceIds.StringRes2.item_tolin_header_pull_refresh_tv_text1));
        }
    }

    /**
     * 显示松开刷新
     */
    private void showReleaseHint() {
        // Runs only after a pull-down hint has set the latch, so crossing the threshold plays the
        // up-arrow animation once.
        if (arrowFlipped) {
            arrowImage.clearAnimation();
            progressBar.clearAnimation();
            successImage.clearAnimation();

            arrowImage.setVisibility(View.VISIBLE);
            successImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);


            arrowImage.clearAnimation();
            arrowImage.startAnimation(arrowUpAnimation);
            arrowFlipped = false;
            setRefreshHintText(getContext().getString(ResourceIds.StringRes2.item_tolin_header_pull_refresh_tv_text3));
        }
    }

    /**
     * 显示刷新中状态
     */
    private void showLoading() {
        // Leaves arrowFlipped unchanged, so after loading the latch still reflects the last slide
        // state until showRefreshSuccess clears it.
        arrowImage.clearAnimation();
        progressBar.clearAnimation();
        successImage.clearAnimation();

        hintText.setText(ResourceIds.StringRes2.item_tolin_header_pull_refresh_tv_text2);
        arrowImage.setVisibility(View.GONE);
        successImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        arrowImage.setWillNotDraw(false);
        // Replaces the plain text set above with the sized two-line version, which includes the
        // last refresh time when one exists.
        setRefreshHintText(getContext().getString(ResourceIds.StringRes2.item_tolin_header_pull_refresh_tv_text2));
    }


    /**
     * 刷新成功
     */
    private void showRefreshSuccess() {
        arrowImage.clearAnimation();
        progressBar.clearAnimation();
        successImage.clearAnimation();

        hintText.clearAnimation();
        // Sets plain text, so the success state never shows the time line.
        hintText.setText(ResourceIds.StringRes2.item_tolin_header_pull_refresh_tv_text4);
        progressBar.setVisibility(View.GONE);
        arrowImage.setVisibility(View.GONE);
        successImage.setVisibility(View.VISIBLE);
        successImage.clearAnimation();
        successImage.startAnimation(successAnimation);
        hintText.startAnimation(successAnimation);
        // Clearing the latch lets the next slide below the threshold show the pull-down hint
        // again.
        arrowFlipped = false;
        // Recorded only on success, so later hints show the time of the last completed refresh.
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Builds a SpannableString in which the first line is 14dp and everything after it is 11dp.
     * For the text "Pull" with a recorded time, the full text is "Pull\n" + label + "12:30":
     * characters 0 to 4 get 14dp, and from 4 to the end, the newline included, get 11dp. Without a
     * time, the second span covers an empty range.
     */
    private void setRefreshHintText(String text) {
        String fullText;
        //刷新时间
        if (lastRefreshTime > 1) {
            fullText = text + "\n" + lastTimeLabel + timeFormat.format(lastRefreshTime);
        } else {
            fullText = text;
        }
        SpannableString spannableString = new SpannableString(fullText);
        //第一行字体大小
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(sizeSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        //第二行字体大小
        sizeSpan = new AbsoluteSizeSpan(11, true);
        spannableString.setSpan(sizeSpan, text.length(), fullText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        hintText.setText(spannableString);
    }


    @Override
    public void onSlide(int pullViewX, int pullViewY) {
        // Same threshold rule as the footer: a pull whose absolute value reaches the measured
        // height switches to the release hint.
        if (Math.abs(pullViewY) >= getMeasuredHeight()) {
            showReleaseHint();
        } else {
            showPullDownHint();
        }
    }

    @Override
    public void onFinish() {
        // The base onFinish is empty, and the success state it leads to resets the arrow latch.
        super.onFinish();
        showRefreshSuccess();
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoading();
    }
}
