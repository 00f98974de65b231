/*
 * Receives upload progress as bytes written, total length and a completion flag.
 */
package com.android.tolin.net.callback;

public interface ProgressListener {
    void onProgress(long currNum, long totalNum, boolean done);
}
