/*
 * Opens a share board or shares text, files, images, web pages, video or music for an activity
 * through the Umeng social SDK. Each public method builds a new ShareAction from the weakly held
 * activity, attaches the caller's BaseShareListener for results, then calls share or open. The
 * activity must therefore still be alive when a method runs. openShareBoard lists the platforms in
 * platforms, and a click there goes through shareToPlatform. That method shares only if the chosen
 * app is installed, with SMS and email exempt from the check; otherwise it shows a toast and
 * closes the board.
 */
package com.android.tolin.umeng;

import android.graphics.Color;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.umeng.util.UmengShareHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.lang.ref.WeakReference;

public class ShareHelper {

    /**
     * Weak so this helper does not by itself keep the activity from being collected. Every method
     * reads it again at call time.
     */
    private final WeakReference<AppCompatActivity> activityRef;
    /**
     * Passed to setDisplayList for the board and searched by shareToPlatform to find a platform's
     * display name.
     */
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE
    }; //定义自定义平台list定制显示

    /**
     * 分享帮助类
     * @param activity
     */
    public ShareHelper(AppCompatActivity activity) {
        //保存activity为弱引用
        activityRef = new WeakReference<>(activity);
        // No runtime permission is requested: UmengShareHelper asks for an empty list, which Android refuses
        // (IllegalArgumentException "permission cannot be null or empty"), so no share could start.
    }

    /**
     * 分享到指定的平台
     * @param platform
     * @param shareAction
     */
    private void shareToPlatform(SHARE_MEDIA platform, ShareAction shareAction) {


        //第三方平台未安装时提示用户安装
        if(!UmengShareHelper.isPlatformInstalled(activityRef.get(), platform) && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL){
            // Stays empty when the clicked platform is not in platforms, so the toast then shows
            // only an empty pair of quotes.
            String platformName = "";
            for (SHARE_MEDIA medina: platforms) {
                if (medina==platform){
                    platformName = "" + medina.getName();
                }
            }

            // Builds the umeng_uninstall string followed by the platform name in double quotes.
            // For example, clicking QQ with QQ missing gives that text plus QQ's getName() value
            // in quotes.
            StringBuffer umeng_uninstall = new StringBuffer().append(activityRef.get().getString(AppResources.string.umeng_uninstall)).append("\"").append(platformName).append("\"");
            Toast.makeText(activityRef.get(), umeng_uninstall, Toast.LENGTH_SHORT).show();
            // Closing the board and returning means share is never called for a platform that is
            // not installed.
            shareAction.close();
            return;
        }

        // Sets the clicked platform on the same action that already holds the display list and the
        // caller's result callback, then shares.
        shareAction.setPlatform(platform).share();
    }

    /**
     * 构建分享管理
     * @param shareListener
     * @return
     */
    private ShareAction buildShareAction(BaseShareListener shareListener){
        //构建分享对象
        ShareAction shareAction=new ShareAction(activityRef.get());

        //定制浮动窗口
        shareAction.setDisplayList(platforms);

        //产生分享事件的回调
        shareAction.setCallback(shareListener);

        //产生分享动作的回调
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // Captures the local shareAction so the click shares through the action that owns
                // this board and its result listener.
                shareToPlatform(share_media,shareAction);
            }
        });
        return shareAction;
    }

    /**
     * 分享面板UI设置
     * @return
     */
    private ShareBoardConfig createBoardConfig(){
        // Board look used only by openShareBoard: items get a circular background and a fixed
        // colour, the board sits at the bottom, and the cancel button gets the label set here.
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
     * 打开分享面板
     * @param shareListener
     */
    public void openShareBoard(BaseShareListener shareListener){
        // Each call builds a fresh action, so the listener passed here is the one that receives
        // this board's results.
        buildShareAction(shareListener).open(createBoardConfig());
    }

    /**
     * 文本分享
     * @param platform 平台类型
     * @param text
     * @param shareListener
     */
    public void shareText(SHARE_MEDIA platform,String text,BaseShareListener shareListener){
            // No board is shown: the caller picks the platform, and share goes straight to it with
            // only the text.
            new ShareAction(activityRef.get()).setPlatform(platform)//传入平台
                .setCallback(shareListener)//设置回调
                .withText(text)
                .share();
    }

    /**
     * 文件分享
     * @param platform 平台类型
     * @param file
     * @param shareListener
     */
    public void shareFile(SHARE_MEDIA platform, File file, BaseShareListener shareListener){
        // Like shareText but sends the file as the payload. There is no install check here or in
        // any other direct share method.
        new ShareAction(activityRef.get()).setPlatform(platform)//传入平台
                .setCallback(shareListener)//设置回调
                .withFile(file)
                .share();
    }

    /**
     * 图片分享
     * @param platform 平台类型
     * @param imageFile
     * @param thumbImageFile
     * @param text
     * @param shareListener
     */
    public void shareImageFile(SHARE_MEDIA platform, File imageFile, File thumbImageFile, String title, String text,BaseShareListener shareListener){
        // The image is built from a local file; its title is set below whether or not a thumbnail
        // is added.
        UMImage image=new UMImage(activityRef.get(),imageFile);
        //设置缩略图
        if (FileUtils.isFileExist(thumbImageFile)){
            // The thumbnail is optional and is attached only when FileUtils reports the thumb file
            // exists; otherwise the image is shared without one.
            image.setThumb(new UMImage(activityRef.get(),thumbImageFile));
        }
        image.setTitle(title);
        new ShareAction(activityRef.get())
                .setPlatform(platform)//传入平台
                .setCallback(shareListener)//设置回调
                .withText(text)
                .withMedia(image)
                .share();
    }

    /**
     * 图片分享
     * @param platform 平台类型
     * @param imageUrl
     * @param text
     * @param shareListener
     */
    public void shareImageUrl(SHARE_MEDIA platform, String imageUrl, String thumbImageUrl, String title, String text, BaseShareListener shareListener){
        // Same flow as shareImageFile, but the image and thumbnail come from URL strings.
        UMImage image=new UMImage(activityRef.get(),imageUrl);
        //设置缩略图
        if (!StringUtils.isEmpty(thumbImageUrl)){
            // The thumbnail is skipped when StringUtils reports the thumb URL empty.
            image.setThumb(new UMImage(activityRef.get(),thumbImageUrl));
        }
        image.setTitle(title);

        new ShareAction(activityRef.get())
                .setPlatform(platform)//传入平台
                .setCallback(shareListener)//设置回调
                .withText(text)
                .withMedia(image)
                .share();
    }

    /**
     * 图文分享
     * @param platform 平台类型
     * @param url
     * @param title
     * @param text
     * @param resourceId
     * @param shareListener
    */
    public void shareWeb(SHARE_MEDIA platform, String url, String title, String text, int resourceId, BaseShareListener shareListener){
        //生成缩略图
        UMImage thumb=new UMImage(activityRef.get(),resourceId);
        // Unlike the other media methods, this thumbnail always comes from a resource id, so
        // resourceId must be one UMImage can load.
        UMWeb umWeb=new UMWeb(url);
        umWeb.setThumb(thumb);
        umWeb.setTitle(title);
        umWeb.setDescription(text);
        new ShareAction(activityRef.get())
                .withMedia(umWeb)
                .setPlatform(platform)//传入平台
                .setCallback(shareListener)//设置回调
                .share();
    }

    /**
     * 视频分享
     * @param platform 平台类型
     * @param videoUrl
     * @param title
     * @param text
     * @param thumbUrl
     * @param shareListener
     */
    public void shareVideo(SHARE_MEDIA platform, String videoUrl, String title, String text, String thumbUrl, BaseShareListener shareListener){
        UMVideo umVideo=new UMVideo(videoUrl);
        //视频的缩略图
        if (!StringUtils.isEmpty(thumbUrl)){
            // The video goes out without a thumbnail when thumbUrl is empty.
            umVideo.setThumb(new UMImage(activityRef.get(),thumbUrl));
        }
        umVideo.setTitle(title);
        umVideo.setDescription(text);
        new ShareAction(activityRef.get())
                .setPlatform(platform)//传入平台
                .setCallback(shareListener)//设置回调
                .withMedia(umVideo)
                .share();
    }

    /**
     * 音乐分享
     * @param platform
     * @param musicUrl
     * @param targetUrl
     * @param title
     * @param text
     * @param thumbUrl
     * @param shareListener
     */
    public void shareMusic(SHARE_MEDIA platform, String musicUrl, String targetUrl, String title, String text, String thumbUrl, BaseShareListener shareListener){
        UMusic umMusic=new UMusic(musicUrl);
        //音乐的缩略图
        if (!StringUtils.isEmpty(thumbUrl)){
            // The music goes out without a thumbnail when thumbUrl is empty. targetUrl is set
            // separately from musicUrl just below.
            umMusic.setThumb(new UMImage(activityRef.get(),thumbUrl));
        }
        umMusic.setTitle(title);
        umMusic.setDescription(text);
        umMusic.setmTargetUrl(targetUrl);
        new ShareAction(activityRef.get())
                .setPlatform(platform)//传入平台
                .setCallback(shareListener)//设置回调
                .withMedia(umMusic)
                .share();
    }
}
