/*
 * Callback a pull view receives as a slide starts, moves and finishes, along with its size hints.
 */
package com.android.tolin.view.recyclerview;

public interface SlideLoadCallback {
    void onStart();

    void onSlide(int pullViewX, int pullViewY);

    void onFinish();

    int getHeaderWidth();

    int getHeaderHeight();
}
