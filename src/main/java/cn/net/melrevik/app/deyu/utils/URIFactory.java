/*
 * Builds the app's web forward URLs. Both base URLs take the server address with trailing slashes
 * removed, add a fixed path ("/ac/main/forward" or "/ac/main/pushForward") and add version=v4. The
 * overloads put a resourceId parameter or a caller's map on top. getParenters reads a URI's query
 * back into a map.
 */
package cn.net.melrevik.app.deyu.utils;

import android.net.Uri;

import cn.net.melrevik.frame.utils.UriUtils;

import com.android.tolin.net.request.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * <br><b>功能：</b>H5 路径跳转util<br>
 */

public class URIFactory
{



    private String paramter;

    public URIFactory(String paramter) {
        this.paramter =  paramter;
    }

    public static Map<String , String> getParenters(Uri uri)
    {
        Map<String , String> map = new HashMap(0);
        // For a key repeated in the query, getQueryParameter returns only the first value, so the
        // map holds one value per key.
        java.util.Set<String> querts = uri.getQueryParameterNames();
        for(String key : querts)
        {
            String value = uri.getQueryParameter(key);
            map.put(key , value);
        }
        return map;
    }

    public static Uri parseH5Page(Map<String , String> parameterMap)
    {



        return UriUtils.appendUriQueryParameter( parameterMap, getBaseWebForwardURL().toString() );
    }

    public static Uri parseH5Page(String toPage, Map<String , String> parameterMap)
    {



        // Starts from the push forward URL with resourceId=toPage, then adds the caller's
        // parameters.
        return UriUtils.appendUriQueryParameter( parameterMap, parsePushH5Page(toPage).toString() );
    }

    public static Uri parsePushH5Page(Map<String , String> parameterMap)
    {
        return UriUtils.appendUriQueryParameter( parameterMap, getBasePushWebForwardURL().toString() );
    }



    public static Uri parseH5Page(String toPage)
    {

        Map<String , String> parameterMap = new HashMap(0);
        // The page name travels as the resourceId parameter on the plain forward URL.
        parameterMap.put(PushConstant.PUSHREUSID , toPage);
        return parseH5Page(parameterMap);
    }

    public static Uri parsePushH5Page(String toPage)
    {
        Map<String , String> parameterMap = new HashMap(0);
        parameterMap.put(PushConstant.PUSHREUSID , toPage);
        return parsePushH5Page(parameterMap);
    }

    private static Uri getBasePushWebForwardURL()
    {
        String url = ApiClient.getServerIp().replaceAll("/+$", "") + "/ac/main/pushForward";
        Map<String , String> cacheMap = new HashMap(0);
        cacheMap.put("version" , "v4");
        return UriUtils.appendUriQueryParameter( cacheMap, url );
    }

    private static  Uri getBaseWebForwardURL()
    {
        String url = ApiClient.getServerIp().replaceAll("/+$", "") + "/ac/main/forward";
        Map<String , String> cacheMap = new HashMap(0);
        cacheMap.put("version" , "v4");
        return UriUtils.appendUriQueryParameter( cacheMap, url );
    }

}
