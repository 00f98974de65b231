package com.android.tolin.plugin.manager.js.i;

/**
 * Audio recording controls; isCut is a string flag, not a boolean.
 */
public interface IJsRecordApi {

    /**
     * 开始录音
     * isCut 是否截取录音
     */
    void start(String path, String isCut);

    /**
     * 停止录音
     */
    void stop();

    /**
     * 播放录音
     */
    void play(String path);
}
