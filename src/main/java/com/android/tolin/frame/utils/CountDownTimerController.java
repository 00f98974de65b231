/*
 * Bridges the inherited countdown to an optional OnTickListener, passing on each tick and the
 * finish. The timer only runs after the inherited start() is called. With no listener set, ticks
 * are dropped and onFinish cancels instead.
 */
package com.android.tolin.frame.utils;

import android.os.CountDownTimer;

public class CountDownTimerController extends CountDownTimer{

    private OnTickListener onTickListener;

    public CountDownTimerController(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (null != onTickListener){
            onTickListener.onTick(millisUntilFinished);
        }
    }

    /**
     * The listener is read at callback time, so setting or replacing it (null included) while the
     * timer runs changes where later callbacks go.
     */
    @Override
    public void onFinish() {
        if (null != onTickListener){
            onTickListener.onFinish();
        }else{
            cancelOff();
        }
    }

    public void cancelOff(){
        cancel();
    }

    public void setOnTickListener(OnTickListener onTickListener){
        this.onTickListener = onTickListener;
    }


    public interface OnTickListener{
        void onTick(long millisUntilFinished);
        void onFinish();
    }



}
