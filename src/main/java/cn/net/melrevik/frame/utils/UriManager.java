/*
 * Constants for fragment and plugin ids and helpers that rewrite URIs. Helpers merge extra
 * parameters into http(s) query strings, append query parameters, and pull a plugin id out of
 * plugin-scheme URIs. The helpers share no state.
 */
package cn.net.melrevik.frame.utils;

import android.content.Context;
import android.net.Uri;

import cn.net.melrevik.deyu.mobile.R;

import java.util.HashMap;
import java.util.Map;

/** 
 * 类名：UriManager
 */ 
public class UriManager {
	public static final String HostLocalFlag="local";
	
	public static final int HomeFragmentUriId = 1;
	public static final int ServerFragmentUriId = 2;
	public static final int MessageFragmentUriId = 3;
	public static final int MyCenterFragmentUriId = 4;
	public static final int GeneralMainFragmentUriId = 5;
	public static final int PluginWebActivityId= 6;

	public static final String PluginIdIntentKey= "PLUGIN_ID";


	/**
	 * @Title: uriQueryParFormat
	 * @Description: 获取传递的Uri String 查询参数，进行Uri参数转换
	 * @param uri
	 * @return Uri
	 */
	public static Uri uriQueryParFormat(HashMap<String, String> extraMap, Uri uri) {
		// Null, empty or scheme-less URIs give null, while non-http(s) schemes pass through
		// unchanged.
		if(uri==null||uri.toString().isEmpty()){
			return null;
		}
		String scheme = uri.getScheme();
		if(scheme==null||scheme.isEmpty()){
			return null;
		}
		if(!"http".equals(scheme)&&!"https".equals(scheme)){
			return uri;
		}
		HashMap<String,String> pMap = new HashMap<>();
		if(extraMap!=null&&!extraMap.isEmpty()){
			// Extra entries go in first, so a query parameter with the same key overwrites them.
			pMap.putAll(extraMap);
		}
		uri = Uri.parse(uri.toString().trim());
		// A missing query becomes the string "null", which has no '=' and so adds nothing.
		String queryStr = "" + uri.getEncodedQuery();
		String[] queryStrSplit = queryStr.split("&");
		for (int i = 0; i < queryStrSplit.length; i++) {
			// Only pairs that split into exactly two parts are kept: "a=1" adds a→1, while "b" and
			// "x=1=2" are dropped.
			if (queryStrSplit[i].contains("=")) {
				for (int j = 0; j < queryStrSplit[i].length(); j++) {
					// 跳过开头的 '?'
					if (queryStrSplit[i].substring(j, j + 1).equals("?")) {
						continue;
					}
					// Leading '?' characters are stripped; the loop breaks at the first other
					// character.
					queryStrSplit[i] = queryStrSplit[i].substring(j, queryStrSplit[i].length());
					String[] param = queryStrSplit[i].split("=");
					if (param.length == 2) {
						pMap.put(param[0], param[1]);
					}
					break;
				}
			}
		}
		// The URI is rebuilt from scheme, host, port and path only, so any user info or fragment
		// is dropped.
		StringBuffer uriStrBuff = new StringBuffer();
		// 添加协议
		uriStrBuff.append(uri.getScheme() +"://");
		// 添加IP
		uriStrBuff.append(uri.getHost());
		// 添加端口
		if (uri.getPort() != -1) {
			uriStrBuff.append(":" + uri.getPort());
		}
		//添加 Path
		uriStrBuff.append(uri.getPath());
		//拼接参数
		if(!pMap.isEmpty()){
			uriStrBuff.append("?");
			int count=0;
			// HashMap iteration order is unspecified, so the parameter order can differ from the
			// input.
			for (Map.Entry<String, String> entry : pMap.entrySet()) {
				if(count!=0){
					uriStrBuff.append("&");
				}
				count++;
				Object key =entry.getKey();
				Object value=entry.getValue();
				uriStrBuff.append(key+"="+value);
			}
		}
		uri = Uri.parse(uriStrBuff.toString());
		return uri;
	}


	/**
	 *
	 * @Title: uriAppendQueryParameter
	 * @Description: 向URI 添加查询参数
	 * @param appQueryMap
	 * @return Uri
	 */
	public static Uri uriAppendQueryParameter(HashMap<String, String> appQueryMap, Uri uri) {
		Uri result = null;
		if(uri==null){
			return result;
		}
		result=Uri.parse(""+uri.toString());
		if(appQueryMap!=null && !appQueryMap.isEmpty()){
			for (Map.Entry<String, String> enty :appQueryMap.entrySet()) {
				String key = ""+enty.getKey();
				String value = ""+enty.getValue();
				// Each entry is appended without replacing existing parameters, and null keys or
				// values become the text "null".
				result = result.buildUpon().appendQueryParameter(key.toString(),value.toString()).build();
			}
		}
		return result;
	}


	public static String parsePluginUri(Context context, Uri uri){
		if(uri==null){
			return null;
		}
		String pluginId =null;
		if(!uri.getScheme().equals(context.getString(R.string.scheme_cplugin))){
			return pluginId;
		}
		// With limit 3 the path "/abc/index.html" splits into "", "abc" and "index.html", giving
		// the id "abc".
		String [] pathStr = uri.getPath().split("\\/",3);
		pluginId= pathStr[1];
		return pluginId;
	}



}
