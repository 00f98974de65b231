/*
 * Shares a link to the flower share page through the share helper, with a title that starts with
 * the current user's name.
 */
package cn.net.melrevik.app.deyu.utils;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import cn.net.melrevik.deyu.mobile.R;
import cn.net.melrevik.frame.utils.UriUtils;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.umeng.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class ShareUtil
{

    public static void shareFlower(AppCompatActivity activity , SHARE_MEDIA shareMedia , String resourceId)
    {
        // The link is the server address plus "/ac/share/path", with the current token and typeId
        // 1 as query parameters.
        String url = ApiClient.getServerIp() + "/ac/share/path";
        Map<String , String> cacheMap = new HashMap(0);
        cacheMap.put("token" , LoginUtils.getToken());
        cacheMap.put("typeId" , ""+1);

        // getUserVo looks up the user row by the cached id, so this line needs that row to exist
        // in the database.
        String title =  LoginUtils.getUserVo().getUser().getUserName() + BaseCoreApplication.getApplication().getString( R.string.share_title_flower_txt );
        String desc = BaseCoreApplication.getApplication().getString( R.string.share_desc_flower_txt );
        Uri uri = UriUtils.appendUriQueryParameter( cacheMap , url) ;
        ShareHelper shareHelper = new ShareHelper( activity);
        shareHelper.shareWeb(shareMedia, uri.toString(), title, desc, R.mipmap.ic_launcher, null);

    }


}
