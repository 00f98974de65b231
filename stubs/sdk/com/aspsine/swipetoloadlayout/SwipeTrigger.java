/* Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, com.github.aspsine:swipetoloadlayout); the library is not served by any registry. */
package com.aspsine.swipetoloadlayout;

/** Told how far a header or footer is pulled, y being the content's offset (negative for the footer). */
public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
