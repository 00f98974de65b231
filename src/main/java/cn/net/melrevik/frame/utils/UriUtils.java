/*
 * Turns http and https URLs into intents that open GenWebActivity, and appends map entries to URL
 * strings as query parameters.
 */
package cn.net.melrevik.frame.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.net.melrevik.app.deyu.activity.GenWebActivity;

import com.android.tolin.frame.exception.NormalRuntimeException;
import com.android.tolin.frame.utils.MapUtils;
import com.android.tolin.frame.utils.StringUtils;

import java.util.Map;

public class UriUtils {


	/**
	 *
	 * @Description 将 http/https 地址转换为打开 Web 页面的意图
	 * @param context
	 * @param url
	 * @throws NormalRuntimeException
	 */
	public static Intent uriToIntent(Context context, String url) throws NormalRuntimeException {
		// Concatenating with "" turns a null url into the text "null", which has no scheme and so
		// is rejected.
		Uri uri = Uri.parse(""+url);
		// A url with no scheme is rejected by the check below.
		if(uri==null|| uri.getScheme()==null|| StringUtils.isEmpty(uri.getScheme().trim())){
			throw new NormalRuntimeException("uri scheme not is null , url="+url);
		}
		Intent intent = null;
		String uriScheme = uri.getScheme()+"".trim();
		switch (uriScheme) {
			case "http":
			case "https":
				intent = new Intent();
				intent.setClass(context, GenWebActivity.class);
				intent.setData(uri);
				break;
			// Any scheme other than http or https yields a null intent, so callers must check
			// before starting it.
			default:
				break;
		}
		return intent;
	}

	public static Uri appendUriQueryParameter(Map<String, String> map,String url) {
		if(StringUtils.isEmpty(url)||MapUtils.isEmpty(map)){
			// With an empty url or map the url is only parsed, so a null url becomes the Uri
			// "null".
			return Uri.parse(""+url);
		}
		Uri result = Uri.parse(url);
		if(!MapUtils.isEmpty(map)){
			for (Map.Entry<String, String> enty :map.entrySet()) {
				String key = ""+enty.getKey();
				String value = ""+enty.getValue();
				// Parameters are appended, so a key already in the query is repeated rather than
				// replaced.
				result = result.buildUpon().appendQueryParameter(key,value).build();
			}
		}
		return result;
	}
}
