/*
 * Records voice from the microphone into an AMR file and plays audio files back for the web page,
 * reporting each outcome to the calling JavaScript method as a numeric state. start checks the
 * RECORD_AUDIO permission and the duration, then createMediaRecorder builds and starts one
 * MediaRecorder held in mediaRecorder. stop, a failed start or the max-duration event releases it
 * and sets the field back to null, which lets the next recording begin. play reuses one
 * MediaPlayer and resets it before every file.
 */
package com.android.tolin.plugin.manager.js;

import android.Manifest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.PermissionUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;
import com.android.tolin.plugin.manager.js.i.IJsRecordApi;

/**
 * 录音插件
 */

public class JsRecordPlugin extends BaseJsPlugin implements IJsRecordApi {


    /**
     * Play and record states share numbers: 1 means completion for play but start for record, so
     * the page must know which call a value answers.
     */
    public final static int PLAYSTATECOMPLETE = 1;//播放完成
    public final static int PLAYSTATEERROR = 2;//播放失败
    private MediaPlayer mediaPlayer;

    public final static int RECORDSTATESTART = 1;//录音开始
    public final static int RECORDSTATEING = 2;//正在录音
    public final static int RECORDSTATEERROR = 3;//录音错误
    public final static int RECORDSTATENOPERMISSION = 4;//没有权限
    public final static int RECORDSTATENOMAXDURATION = 5;//没有没有录音时间
    public final static int RECORDSTATETIMEOUT = 6;//录音超时结束
    /**
     * Non-null from creation until stop clears it; createMediaRecorder refuses to start a second
     * recording while it is set.
     */
    private MediaRecorder mediaRecorder;

    public JsRecordPlugin(PluginActivity activity, Handler handler) {
        super(activity, handler);
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void start(String filePath, String maxDuration) {
        //检查是否被允许录音
        boolean isHave = PermissionUtils.checkPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        // The name is captured now because the recorder and player callbacks fire later, when the
        // plugin's current method may be another one.
        String methodName = getCurrMethodName();
        if (!isHave) {
            try {
                // RECORDSTATESTART doubles as the permission request code. Recording does not
                // resume when the user answers, so the page must call start again.
                PermissionUtils.requestPermissions(getActivity(), RECORDSTATESTART, Manifest.permission.RECORD_AUDIO);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callbackToJsFunctionEnd(methodName, RECORDSTATENOPERMISSION);
            return;
        }
        if (StringUtils.isEmpty(maxDuration)) {
            callbackToJsFunctionEnd(methodName, RECORDSTATENOMAXDURATION);
            return;
        }
        // maxDuration is in milliseconds, as MediaRecorder expects, so "60000" caps a take at one
        // minute. A non-numeric string throws NumberFormatException out of start.
        createMediaRecorder(methodName, filePath, Integer.valueOf(maxDuration));
    }

    @Override
    public void stop() {
        try {
            if (mediaRecorder != null) {
                // MediaRecorder.stop throws when called right after start with no data recorded;
                // the catch keeps that from escaping. finally clears the field either way, so a
                // later start is not blocked.
                mediaRecorder.stop();
                mediaRecorder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaRecorder = null;
        }
    }


    /**
     * 播放路径内容
     *
     * @param filePath
     */
    @Override
    public void play(String filePath) {
        final String currMethodName = getCurrMethodName();
        // A missing file is reported as PLAYSTATEERROR without touching the player.
        if (!FileUtils.isFileExist(filePath)) {
            callbackToJsFunctionEnd(currMethodName, PLAYSTATEERROR);
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // set on every play: the constructor builds the player, so a null-only branch never ran
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callbackToJsFunctionEnd(currMethodName, PLAYSTATECOMPLETE);
            }
        });
        // Returning false makes MediaPlayer also call the completion listener, so the page may
        // receive PLAYSTATEERROR followed by PLAYSTATECOMPLETE for the same play.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                callbackToJsFunctionEnd(currMethodName, PLAYSTATEERROR);
                return false;
            }
        });
        try {
            // reset returns the player to the idle state that setDataSource requires, since it may
            // still hold or be playing the previous file; a new play therefore stops the old one.
            mediaPlayer.reset();
            // Routes playback to the voice-call stream rather than the music stream.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mediaPlayer.setDataSource(filePath);
            // prepare blocks the calling thread until the file is ready; a bad or unreadable file
            // throws here and is reported as PLAYSTATEERROR.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            callbackToJsFunctionEnd(currMethodName, PLAYSTATEERROR);
        }
    }

    /**
     * 创建录音器
     *
     * @param filePath
     * @param maxDuration 最大录音时长
     */
    private void createMediaRecorder(final String currMethod, String filePath, int maxDuration) {
        if (mediaRecorder != null) {
            //已在录音
            callbackToJsFunctionEnd(currMethod, RECORDSTATEING);
            return;
        }
        // An empty path is rejected before any recorder exists, so mediaRecorder stays null and
        // start can be retried.
        if (StringUtils.isEmpty(filePath)) {
            callbackToJsFunctionEnd(currMethod, RECORDSTATEERROR);
            return;
        }
        if (!FileUtils.makeDirs(filePath)) {
            //创建文件夹失败
            callbackToJsFunctionEnd(currMethod, RECORDSTATEERROR);
            return;
        }
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder, with every
        // setter before prepare. Otherwise it throws IllegalStateException, which nothing here
        // would catch.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setMaxDuration(maxDuration);//录音时长
        mediaRecorder.setAudioEncodingBitRate(64);//音频编码比特率
        mediaRecorder.setOutputFile(filePath);
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // Fires once the maxDuration set above is reached. stop releases the recorder and
                // clears the field before the page hears RECORDSTATETIMEOUT, so a new recording
                // may start right away.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    try {
                        stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        callbackToJsFunctionEnd(currMethod, RECORDSTATETIMEOUT);
                    }

                }
            }
        });
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            // The error is reported first, then stop clears the half-built recorder so the next
            // start is not answered with RECORDSTATEING.
            callbackToJsFunctionEnd(currMethod, RECORDSTATEERROR);
            stop();
        }
    }
}
