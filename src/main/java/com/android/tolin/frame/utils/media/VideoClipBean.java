package com.android.tolin.frame.utils.media;

import com.a.a.a.j;
import com.android.tolin.frame.utils.IOUtils;
import com.googlecode.mp4parser.authoring.b.a.a_2;
import com.googlecode.mp4parser.authoring.d_2;
import com.googlecode.mp4parser.authoring.h;
import com.googlecode.mp4parser.authoring.tracks.l;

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

    public void setEndTime(double endTime) {
        this.endTime = endTime/1000.;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime/1000.;
    }

    /**
     * 裁剪
     */
    public synchronized void clip(){
        FileOutputStream writeChannel=null;
        FileChannel fileChannel=null;
        try{
            d_2 movie = a_2.a(filePath);
            List<h> tracks = movie.a();
            movie.a(new LinkedList<h>());
            boolean correctedStart = false;
            for (h track: tracks) {
                if (track.b() != null && track.b().length > 0) {
                    if (correctedStart) {
                        throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                    }
                    startTime = VideoHelper.correctTimeToSyncSample(track, startTime, false);
                    endTime = VideoHelper.correctTimeToSyncSample(track, endTime, true);
                    correctedStart = true;
                }
            }

            for (h track: tracks){
                long currentSample = 0;
                double currentTime = 0;
                double lastTime = -1;
                long startSample = -1;
                long endSample = -1;
                for (int i=0; i<track.m().length; i++){
                    long delta = track.m()[i];

                    if (currentTime > lastTime && currentTime <= startTime){
                        startSample = currentSample;
                    }
                    if (currentTime > lastTime && currentTime <= endTime){
                        endSample = currentSample;
                    }

                    lastTime = currentTime;
                    currentTime += (double)delta / (double)track.o().b();
                    currentSample++;
                }
                movie.a(new l(track, startSample, endSample));
            }

            com.googlecode.mp4parser.authoring.a.d_2 builder = new com.googlecode.mp4parser.authoring.a.d_2();
            j result = builder.a(movie);

            File output = new File(workingPath);
            output.mkdirs();
            File out = new File(output, outName);
            writeChannel= new FileOutputStream(out);

            fileChannel = writeChannel.getChannel();
            result.b(fileChannel);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            IOUtils.close(fileChannel);
            IOUtils.close(writeChannel);
        }

    }

}
