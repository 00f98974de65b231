/*
 * Shows a share board for a weakly held activity, offering the four platforms in displayPlatforms,
 * and hands each click to the caller's ShareBoardlistener instead of sharing itself. The
 * constructor stores the activity and listener before init builds the single ShareAction, because
 * init reads both. open shows that one action with a bottom-positioned board config. clearListener
 * detaches the caller's listener from it.
 */
package com.android.tolin.umeng;

import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

public class ShareBoardHelper {
    private ShareAction shareAction;
    private ShareBoardlistener listener;
    private WeakReference<AppCompatActivity> activityRef;

    private SHARE_MEDIA[] displayPlatforms = new SHARE_MEDIA[]{
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE
    }; //定义自定义平台list定制显示

    public ShareBoardHelper(AppCompatActivity activity, ShareBoardlistener listener){
        //保存activity为弱引用
        this.activityRef=new WeakReference<>(activity);
        this.listener=listener;
        init();
    }

    /**
     * 配置分享设置选项
     */
    private void init(){
        // The activity is read from the weak reference once here and kept by the action for every
        // later open.
        shareAction=new ShareAction(activityRef.get());
        shareAction.setDisplayList(displayPlatforms);
        shareAction.setShareboardclickCallback(listener);
    }

    /**
     * 分享面板UI设置
     * @return
     */
    private ShareBoardConfig createBoardConfig(){
        ShareBoardConfig config = new ShareBoardConfig();
        //设置菜单项背景颜色
        config.setMenuItemBackgroundColor(Color.parseColor("#efefef"));
        config.setCancelButtonText("取消");
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        //设置圆角背景
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        return config;
    }

    /**
     * 打开选择框方法
     */
    public void open(){
        // Each open builds a new config but reuses the same action, so all opens share one
        // listener and one platform list.
        shareAction.open(createBoardConfig());
    }

    /**
     * 清除选择框的点击监听器
     */
    public void clearListener(){
        // Drops the caller's listener from the action so board clicks no longer reach it.
        shareAction.setShareboardclickCallback(null);
    }
}
