/*
 * Sharing operations for text, images, URLs, music and video; all of them except shareText take a
 * platform, and the STATE constants number the start, result, error and cancel stages.
 */
package com.android.tolin.plugin.manager.js.i;

public interface IJShareApi {
    int STATE_START = 1;//开启
    int STATE_RESULT = 2;// 结果
    int STATE_ERROR = 3;// 错误
    int STATE_CANCEL = 4; // 取消

    void shareText(String text);

    void shareImage(String text, String title, String imagePath, String platform);

    void shareUrl(String text, String title, String urlPath, String platform);

    void shareMusic(String text, String title, String content, String urlPath, String platform);

    void shareVideo(String text, String title, String urlPath, String platform);
}
