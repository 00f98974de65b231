/* Stand-in for Umeng U-Share (com.umeng.socialize, com.umeng.umsdk:share-*); the library is not served by any registry. Nothing is sent anywhere. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;

/**
 * Collects what to share. share() hands the content to Android's share sheet (an ACTION_SEND chooser started
 * on the activity) and reports onStart then onResult (onError when nothing can take it) to the callback.
 * open() shows the board: a dialog listing the display list's platforms by name; a tap goes to {@link #choose}
 * (not part of the real library), which hands the platform to the board listener (or, without one, shares to it).
 */
public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList;
    private UMShareListener mListener;
    private ShareBoardlistener mBoardListener;
    private String mText;
    private File mFile;
    private BaseMediaObject mMedia;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withFile(File file) {
        mFile = file;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public void share() {
        if (mListener != null) mListener.onStart(mPlatform);
        StringBuilder text = new StringBuilder(mText == null ? "" : mText);
        if (mMedia != null) {
            for (String s : new String[] {mMedia.getDescription(), mMedia.toUrl()}) {
                if (s != null && !s.isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(s);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
        // The media's thumb image is not sent; U-Share passes it on to the platform.
        if (mMedia != null && mMedia.getTitle() != null) send.putExtra(Intent.EXTRA_SUBJECT, mMedia.getTitle());
        if (mFile != null) send.setType("*/*").putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(mFile));
        try {
            mActivity.startActivity(Intent.createChooser(send, mPlatform == null ? null : mPlatform.getName()));
        } catch (ActivityNotFoundException | NullPointerException e) {
            if (mListener != null) mListener.onError(mPlatform, e);
            return;
        }
        // onResult comes as soon as the chooser starts, before any target is picked; U-Share
        // reports it only after the platform confirms the share.
        if (mListener != null) mListener.onResult(mPlatform);
    }

    private static ShareAction sOpened;
    private AlertDialog mBoard;

    public void open() {
        open(null);
    }

    public void open(ShareBoardConfig config) {
        SHARE_MEDIA[] list = mDisplayList == null ? new SHARE_MEDIA[0] : mDisplayList;
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) names[i] = list[i].getName();
        String cancel = config == null || config.mCancelBtnText == null ? "取消" : config.mCancelBtnText;
        mBoard = new AlertDialog.Builder(mActivity)
                .setItems(names, (d, which) -> choose(list[which]))
                .setNegativeButton(cancel, (d, which) -> choose(null))
                .setOnCancelListener(d -> choose(null))
                .show();
        sOpened = this;
    }

    /** Not part of the real library: the board last opened and not yet closed, or null. */
    public static ShareAction openedBoard() {
        return sOpened;
    }

    /** Not part of the real library: the user taps platform on the open board (null: taps cancel). */
    public void choose(SHARE_MEDIA platform) {
        close();
        if (platform == null) {
            if (mListener != null) mListener.onCancel(mPlatform);
        } else if (mBoardListener != null) {
            SnsPlatform sns = new SnsPlatform();
            sns.mKeyword = sns.mShowWord = platform.getName();
            sns.mPlatform = platform;
            mBoardListener.onclick(sns, platform);
        } else {
            setPlatform(platform).share();
        }
    }

    public void close() {
        if (sOpened == this) sOpened = null;
        if (mBoard != null && mBoard.isShowing()) mBoard.dismiss();
    }
}
