/*
 * Custom view that draws a labeled progress bar in stacked bands. A progress label rides at the
 * end of the filled part, over a rounded background bar with the rounded fill drawn on it, and a
 * max-value label sits right-aligned below. Setting a progress starts a ValueAnimator from 0 to
 * the target; each frame recomputes the label text, fill width and label offset, then invalidates,
 * and onDraw reads those fields. Sizes are given in dp or sp and converted to pixels, and most
 * size and color setters rebuild the paints and request layout.
 */
package com.android.tolin.view.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.text.DecimalFormat;

public class ProgressBarCornerRadius extends View {

    /**
     * Height used for wrap_content and unspecified specs; recomputed by computeViewHeight.
     */
    private int defaultHeight;              //默认高度
    private int measuredWidth;              //测量宽度
    private int measuredHeight;             //测量高度
    private int textMargin;                 //文字和背景的边距
    private int strokeWidth;                //描边宽度
    private int progressHeight;             //进度条高度
    private int roundRectRadius;            //矩形圆角半径
    private int textSize;                   //进度条文字大小
    private int maxProgress;                //最大进度
    /**
     * In the same units as maxProgress; the animation runs from 0 up to this value.
     */
    private float targetProgress;           //目标进度
    private int animDuration = 1000;         //动画执行时间/ms
    private int animStartDelay = 500;       //动画开始延时/ms
    //画笔类
    private Paint progressBgPaint, progressPaint, textPaint;
    //文字内容
    private String progressText = "0";
    //矩形类
    private RectF bgRect = new RectF(), progressRect = new RectF(), textRect = new RectF();
    /**
     * Box of the max label below the bar, rebuilt on every draw.
     */
    private RectF textBounds = new RectF();
    //进度条宽度、文字宽度、文字高度和文字偏移，用于动画效果
    private float progressWidth, textWidth, textHeight, textOffset;
    //进度条背景色
    private int progressBgColor = 0xFFEAEEF0;
    //进度条颜色
    private int progressColor = 0xFFF66B12;
    //进度条文字颜色
    private int progressTextColor = progressColor;
    //动画
    private ValueAnimator animator;
    //进度更新监听
    private ProgressUpdateListener progressListener;
    //进度前后缀
    private String maxPrefix = "";
    private String maxSuffix = "";
    private String progressPrefix = "";
    private String progressSuffix = "";

    public ProgressBarCornerRadius(Context context) {
        this(context, null);
    }

    public ProgressBarCornerRadius(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Dimensions must be set before the paints are built, since createTextPaint reads textSize.
     */
    public ProgressBarCornerRadius(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
        createBackgroundPaints();
        createTextPaint();
    }

    /**
     * textHeight is a fixed 10dp box used by both labels, so changing textSize does not change the
     * label boxes.
     */
    private void initDimensions() {
        strokeWidth = dpToPx(1);
        progressHeight = dpToPx(4);
        roundRectRadius = dpToPx(4);
        textSize = spToPx(10);
        textHeight = dpToPx(10);
        textMargin = dpToPx(2);
        computeViewHeight();
    }

    /**
     * 计算控件默认高度
     */
    private void computeViewHeight() {
        // progressHeight / 2 is integer division. Example at density 2 and font scale 1:
        // progressHeight 8 gives 4, textMargin 4 doubled gives 8, textSize 20 doubled gives 40,
        // plus 0.5 and 16 for the 8dp. The sum is 68.5, truncated to 68.
        defaultHeight = (int) (progressHeight / 2 + textMargin * 2 + textSize * 2 + 0.5 + dpToPx(8));
    }

    //设置进度条高度
    public void setProgressHeight(int progressHeight) {
        // Takes dp. refreshLayout recomputes the default height and requests layout.
        this.progressHeight = dpToPx(progressHeight);
        refreshLayout();
    }

    //设置进度条文字大小
    public void setTextPaintSize(int textSize) {
        this.textSize = spToPx(textSize);
        refreshLayout();
    }

    //设置矩形圆角半径
    public void setRoundRectRadius(int roundRectRadius) {
        this.roundRectRadius = dpToPx(roundRectRadius);
        refreshLayout();
    }

    /**
     * 更新画笔
     */
    private void refreshPaints() {
        createBackgroundPaints();
        createTextPaint();
    }

    /**
     * 刷新布局
     */
    private void refreshLayout() {
        //计算高度
        computeViewHeight();
        //更新画笔
        refreshPaints();
        //重新请求布局
        requestLayout();
    }

    //创建进度条背景画笔
    private void createBackgroundPaints() {
        progressBgPaint = createPaint(strokeWidth, progressBgColor, Paint.Style.FILL);
        progressPaint = createPaint(strokeWidth, progressColor, Paint.Style.FILL);
    }

    //创建用于绘制文字的画笔
    private void createTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(progressTextColor);
        // Centered alignment makes the x given to drawText the middle of the text, which both
        // label-drawing methods rely on.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    /**
     * 创建画笔
     *
     * @param strokeWidth 描边宽度
     * @param color       画笔颜色
     * @return 创建的画笔
     */
    private Paint createPaint(int strokeWidth, int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(style);
        return paint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int resultWidth = measureWidth(widthMode, widthSize);
        int resultHeight = measureHeight(heightMode, heightSize);

        setMeasuredDimension(resultWidth, resultHeight);
    }

    /**
     * In UNSPECIFIED mode the previous measuredWidth is kept; wrap_content (AT_MOST) takes the
     * whole available width, as a bar has no content width of its own.
     */
    private int measureWidth(int widthMode, int widthSize) {
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED: {
                break;
            }
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY: {
                measuredWidth = widthSize;
                break;
            }
            default:
        }
        // measuredWidth starts at 0, so an UNSPECIFIED pass before any sized pass yields zero
        // width.
        return measuredWidth;
    }

    private int measureHeight(int heightMode, int heightSize) {
        // Both UNSPECIFIED and AT_MOST use defaultHeight, which is not clamped to the AT_MOST
        // limit.
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST: {
                measuredHeight = defaultHeight;
                break;
            }
            case MeasureSpec.EXACTLY: {
                measuredHeight = heightSize;
                break;
            }
        }
        return measuredHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawProgressText sets textRect, and drawBackground places the bar below
        // textRect.bottom. drawProgress copies the bar's vertical edges, and drawMaxLabel sits
        // under bgRect.bottom, so reordering these calls would use stale rects.
        drawProgressText(canvas, progressText);
        drawBackground(canvas);
        drawProgress(canvas);
        drawMaxLabel(canvas, maxProgress + String.valueOf(""));
    }

    //绘制纯色背景
    private void drawBackground(Canvas canvas) {
        //确定矩形区域
        bgRect.left = 0;
        // The extra 2 is raw pixels, not dp. Example at density 2: textHeight 20 and textMargin 4
        // give a bar top of 26, and progressHeight 8 gives a bottom of 34.
        bgRect.top = textRect.bottom + textMargin + 2;
        bgRect.right = getMeasuredWidth();
        bgRect.bottom = bgRect.top + progressHeight;
        //绘制圆角矩形
        canvas.drawRoundRect(bgRect, roundRectRadius, roundRectRadius, progressBgPaint);
    }

    //绘制进度条
    private void drawProgress(Canvas canvas) {
        //确定矩形区域
        progressRect.left = 0;
        progressRect.top = bgRect.top;
        // progressWidth comes from the animator; before any progress is set it is 0 and the filled
        // part is empty.
        progressRect.right = progressWidth;
        progressRect.bottom = bgRect.bottom;
        //绘制圆角矩形
        canvas.drawRoundRect(progressRect, roundRectRadius, roundRectRadius, progressPaint);
    }

    private void drawMaxLabel(Canvas canvas, String textMaxProgress) {
        String timeText = (maxPrefix + textMaxProgress + maxSuffix).trim();
        textBounds.top = bgRect.bottom + textMargin;
        textBounds.right = getMeasuredWidth();
        textBounds.left = 0;
        textBounds.bottom = textBounds.top + textHeight;

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centers text vertically in the box: the box midpoint minus half the sum of the font's
        // top and bottom, both measured from the baseline with top negative.
        float baseLineY = (textBounds.bottom + textBounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        float x = textPaint.measureText(timeText);
        // With centered alignment, an x of right minus half the width puts the label's right edge
        // on the view's right edge.
        canvas.drawText(timeText, textBounds.right - x / 2, baseLineY, textPaint);
    }

    //绘制进度文字
    private void drawProgressText(Canvas canvas, String textProgress) {
        String timeText = (progressPrefix + textProgress + progressSuffix).trim();
        float x = textPaint.measureText(timeText);
        // Keeps the label inside the view. Example: width 300, text width 40 and textOffset 270
        // give 310 >= 300, so the box becomes 260..300. With textOffset 100 it spans 100..140.
        if ((textOffset + x) >= getMeasuredWidth()) {
            textRect.left = getMeasuredWidth() - x;
        } else {
            textRect.left = textOffset;
        }
        textRect.top = 0;
        textRect.bottom = textRect.top + textHeight;

        if ((textOffset + x) >= getMeasuredWidth()) {
            textRect.right = getMeasuredWidth();
        } else {
            textRect.right = textOffset + x;
        }

        //计算baseline
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Same vertical centering as the max label. The text is then drawn at textRect.centerX(),
        // matching the centered alignment.
        float baseLineY = (textRect.bottom + textRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        //绘制
        canvas.drawText(timeText, textRect.centerX(), baseLineY, textPaint);
    }

    //动画处理
    private void startAnimation() {
        // Every call builds a new animator starting from 0, so a later setProgress replays the
        // fill from empty rather than from the current value.
        animator = ValueAnimator.ofFloat(0, targetProgress);
        animator.setDuration(animDuration);
        animator.setStartDelay(animStartDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // The cast truncates, e.g. 42.9 shows as "42".
                progressText = formatProgress((int) fraction) + String.valueOf("");
                textWidth = textPaint.measureText(progressText);
                // Example: value 50, width 300 and maxProgress 100 give a 150px fill. maxProgress
                // must be set beforehand; at 0 the float division yields infinity or NaN.
                progressWidth = fraction * measuredWidth / maxProgress;

                //进度更新监听
                if (progressListener != null) {
                    progressListener.onProgressChanged(fraction);
                }

                //文字是否到头
                if (progressWidth >= textWidth && progressWidth <= measuredWidth) {
                    textOffset = progressWidth - textWidth;
                }
                invalidate();
            }
        });
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * Returns this for chaining with the setProgress methods.
     */
    public ProgressBarCornerRadius setProgressListener(ProgressUpdateListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }


    //设置进度条
    public ProgressBarCornerRadius setProgress(float targetProgress) {
        // Prefix and suffix from earlier setProgressWith calls stay in effect.
        this.targetProgress = targetProgress;
        startAnimation();
        return this;
    }

    //设置进度，并显示文字后缀
    public ProgressBarCornerRadius setProgressWithText(float targetProgress, String suffix) {
        this.targetProgress = targetProgress;
        this.progressSuffix = suffix;
        startAnimation();
        return this;
    }

    //设置进度，并显示文字前后缀
    public ProgressBarCornerRadius setProgressWithAffixes(String prefix, float targetProgress, String suffix) {
        this.targetProgress = targetProgress;
        this.progressPrefix = prefix;
        this.progressSuffix = suffix;
        startAnimation();
        return this;
    }

    //格式化进度值为整数类型
    public static String formatProgress(int progress) {
        // Pattern "0" prints the integer without grouping separators, e.g. 1234 gives "1234".
        DecimalFormat decimalFormat = new DecimalFormat("0");
        return decimalFormat.format(progress);
    }

    public interface ProgressUpdateListener {
        /**
         * Receives the animated progress value, from 0 to targetProgress, not a 0-to-1 fraction.
         */
        void onProgressChanged(float fraction);
    }

    //dp 2 px
    protected int dpToPx(int dp) {
        // The cast truncates: at density 1.5, 1dp gives 1px and 3dp gives 4px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    //sp 2 px
    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Goes through refreshLayout, which rebuilds the paints so the next draw uses the new color.
     */
    public void setProgressBgColor(@ColorInt int bgColor) {
        this.progressBgColor = bgColor;
        refreshLayout();
    }

    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        refreshLayout();
    }

    public void setProgressTextColor(@ColorInt int progressTextColor) {
        this.progressTextColor = progressTextColor;
        refreshLayout();
    }

    public void setMaxProgress(int max) {
        // Does not redraw or restart the animation; the new maximum is used by the next animation
        // frame and draw.
        this.maxProgress = max;
    }

    public void setMaxProgress(int max, String maxSuffix) {
        this.maxProgress = max;
        this.maxSuffix = maxSuffix;
    }

    public void setMaxProgress(String maxPrefix, int max, String maxSuffix) {
        this.maxProgress = max;
        this.maxPrefix = maxPrefix;
        this.maxSuffix = maxSuffix;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setProgressTextMargin(int textMarginDp) {
        // Unlike the other size setters this does not call refreshLayout, so defaultHeight and the
        // layout stay as they were until another setter runs.
        textMargin = dpToPx(textMarginDp);
    }

}
