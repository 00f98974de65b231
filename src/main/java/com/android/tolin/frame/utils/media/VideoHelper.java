package com.android.tolin.frame.utils.media;

import com.googlecode.mp4parser.authoring.h;

import java.util.Arrays;

/**
 * @ClassName: VideoHelper
 * @Description: 视频处理帮助类
 */
public class VideoHelper {

    public static double correctTimeToSyncSample(h track, double cutHere, boolean next) {
        double[] timeOfSyncSamples = new double[track.b().length];
        long currentSample = 0;
        double currentTime = 0;
        for (int i = 0; i < track.m().length; i++) {
            long delta = track.m()[i];
            if (Arrays.binarySearch(track.b(), currentSample + 1) >= 0) {
                timeOfSyncSamples[Arrays.binarySearch(track.b(), currentSample + 1)] = currentTime;
            }
            currentTime += (double) delta / (double) track.o().b();
            currentSample++;

        }
        double previous = 0;
        for (double timeOfSyncSample : timeOfSyncSamples) {
            if (timeOfSyncSample > cutHere) {
                if (next) {
                    return timeOfSyncSample;
                } else {
                    return previous;
                }
            }
            previous = timeOfSyncSample;
        }
        return timeOfSyncSamples[timeOfSyncSamples.length - 1];
    }
}
