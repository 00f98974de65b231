/*
 * Cuts an MP4 file down to a time range with mp4parser. The setters take the source path, the
 * output directory, the output file name, and start and end times in milliseconds. clip() builds a
 * Movie and moves the start back to a sync sample at or before it, and the end to the first sync
 * sample after it, using the one track that has sync samples. It then maps the times to sample
 * indices in every track, wraps each track in a CroppedTrack, and writes the rebuilt container to
 * workingPath/outName. clip() overwrites startTime and endTime with the moved values, so all
 * setters must be called before each clip.
 */
package com.android.tolin.frame.utils.media;

import com.coremedia.iso.boxes.Container;
import com.android.tolin.frame.utils.IOUtils;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

/**
 * @ClassName: VideoClipBean
 * @Description: 视频裁剪
 */
public class VideoClipBean {

    private static final String TAG = VideoClipBean.class.getSimpleName();
    // 需要裁剪的视频文件地址
    private String filePath;
    // 裁剪之后保存的地址
    private String workingPath;
    // 裁剪之后保持的文件名
    private String outName;
    // 结束时间
    private double endTime;
    // 开始时间
    private double startTime;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setWorkingPath(String workingPath) {
        this.workingPath = workingPath;
    }

    public void setOutName(String outName) {
        this.outName = outName;
    }

    /**
     * Stored in seconds, matching the track time computed in clip; 2500 ms becomes 2.5.
     */
    public void setEndTime(double endTime) {
        this.endTime = endTime/1000.;
    }

    /**
     * Same millisecond-to-second conversion as setEndTime; 500 becomes 0.5.
     */
    public void setStartTime(double startTime) {
        this.startTime = startTime/1000.;
    }

    /**
     * 裁剪
     */
    public synchronized void clip(){
        // clip is synchronized because it reads and then rewrites the startTime and endTime
        // fields.
        FileOutputStream writeChannel=null;
        FileChannel fileChannel=null;
        try{
            Movie movie = MovieCreator.build(filePath);
            List<Track> tracks = movie.getTracks();
            // The original list is kept in tracks, and the movie is emptied so that only the
            // cropped tracks added below are written.
            movie.setTracks(new LinkedList<Track>());
            boolean correctedStart = false;
            for (Track track: tracks) {
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    // Only one track with sync samples is allowed, because a second one would move
                    // times that have already been moved.
                    if (correctedStart) {
                        throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                    }
                    startTime = VideoHelper.correctTimeToSyncSample(track, startTime, false);
                    endTime = VideoHelper.correctTimeToSyncSample(track, endTime, true);
                    correctedStart = true;
                }
            }

            for (Track track: tracks){
                long currentSample = 0;
                double currentTime = 0;
                double lastTime = -1;
                long startSample = -1;
                long endSample = -1;
                // Each sample's start time is compared to the cut times: startSample ends as the
                // last sample starting at or before startTime, and endSample as the last starting
                // at or before endTime. With 1 s samples, start 3 and end 6 give startSample 3 and
                // endSample 6.
                for (int i=0; i<track.getSampleDurations().length; i++){
                    long delta = track.getSampleDurations()[i];

                    // The currentTime > lastTime test skips zero-duration samples, so the first of
                    // several samples sharing a start time is the one kept.
                    if (currentTime > lastTime && currentTime <= startTime){
                        startSample = currentSample;
                    }
                    if (currentTime > lastTime && currentTime <= endTime){
                        endSample = currentSample;
                    }

                    lastTime = currentTime;
                    // Durations are in track timescale units; 512 at timescale 12800 adds 0.04 s.
                    currentTime += (double)delta / (double)track.getTrackMetaData().getTimescale();
                    currentSample++;
                }
                movie.addTrack(new CroppedTrack(track, startSample, endSample));
            }

            com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder builder = new com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder();
            Container result = builder.build(movie);

            File output = new File(workingPath);
            // Creates the output directory if needed; an existing directory is left as it is.
            output.mkdirs();
            File out = new File(output, outName);
            writeChannel= new FileOutputStream(out);

            fileChannel = writeChannel.getChannel();
            result.writeContainer(fileChannel);
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }finally {
            IOUtils.close(fileChannel);
            IOUtils.close(writeChannel);
        }

    }

}
