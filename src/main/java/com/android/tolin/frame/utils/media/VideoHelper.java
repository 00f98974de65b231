/*
 * Finds the time of a track's sync sample nearest a cut point, so a clip can start and end on sync
 * samples; clip in VideoClipBean is the caller.
 */
package com.android.tolin.frame.utils.media;

import com.googlecode.mp4parser.authoring.Track;

import java.util.Arrays;

/**
 * @ClassName: VideoHelper
 * @Description: 视频处理帮助类
 */
public class VideoHelper {

    /**
     * The track must have at least one sync sample. The array is filled in getSyncSamples() order,
     * with sync numbers 1-based, hence currentSample + 1.
     */
    public static double correctTimeToSyncSample(Track track, double cutHere, boolean next) {
        double[] timeOfSyncSamples = new double[track.getSyncSamples().length];
        long currentSample = 0;
        double currentTime = 0;
        for (int i = 0; i < track.getSampleDurations().length; i++) {
            long delta = track.getSampleDurations()[i];
            // Arrays.binarySearch needs getSyncSamples() sorted ascending.
            if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
            }
            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            currentSample++;

        }
        // With 1 s samples and sync samples {1,4,7}, the times are {0,3,6}. A cut at 4.5 gives 3
        // for next=false and 6 for next=true, and a cut at 7 gives 6 either way. A previous value
        // of 0 applies when the first sync time is already past the cut.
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
