/*
 * A TextView that runs a countdown through CountDownTimerController. It forwards each tick and the
 * finish to an optional TimerListener, passing itself so the listener can update the text.
 * startTimer creates the controller lazily from the current length and interval. Detaching from
 * the window cancels and discards the controller.
 */
package com.android.tolin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.tolin.frame.utils.CountDownTimerController;

/**
 * <pre>
 *     desc  : 倒计时的 timerTextView
 *     提供了 setTickListener 接口，手动实现回调即可；
 *
 * </pre>
 */
public class CountDownTimerTextView extends AppCompatTextView implements CountDownTimerController.OnTickListener {

    /**
     * maxTimerLength, 表示最大的时间（毫秒），在实际时长上额外加 50ms，
     * 例如：60s， 则此处写成 60050
     */
    private long maxTimerLength = 60050;
    /**
     * Tick period in milliseconds handed to the controller when it is created.
     */
    private long intervalTimer = 1000;

    private CountDownTimerController timerController;

    private TimerListener tickListener;

    public interface TimerListener {
        void onTick(TextView timerTextView, long millisUntilFinished);

        void onFinish(TextView timerTextView);
    }

    public CountDownTimerTextView(Context context) {
        super(context);
        initialize();
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the listener and nulling the controller stops callbacks to the detached view.
        // The next startTimer then builds a new controller with the latest settings.
        if (timerController != null) {
            timerController.setOnTickListener(null);
            timerController.cancelOff();
            timerController = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (tickListener != null) {
            tickListener.onTick(this, millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (tickListener != null) {
            tickListener.onFinish(this);
        }
    }

    public void startTimer() {
        // An existing controller is reused, so setMaxTimerLength or setIntervalTimer called after
        // the first start only take effect once a detach has discarded it.
        if (timerController == null) {
            timerController = new CountDownTimerController(maxTimerLength, intervalTimer);
            timerController.setOnTickListener(this);
        }
        timerController.start();
    }

    public void setMaxTimerLength(long maxTimerLength) {
        // Adds the same 50 ms margin as the default, so passing 30000 stores 30050.
        this.maxTimerLength = maxTimerLength + 50;
    }

    public void setIntervalTimer(long intervalTimer) {
        this.intervalTimer = intervalTimer;
    }

    public void setTickListener(TimerListener tickListener) {
        this.tickListener = tickListener;
    }
}
