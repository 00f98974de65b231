package com.android.tolin.frame.web;

import android.content.Intent;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.bi;
import com.google.common.collect.bn;

import java.util.Collection;

public class JsPluginHelper {

	private static bi<Integer,IWeb2> map = ArrayListMultimap.create();
	private static bn<Integer,IWeb2> syncMap = Multimaps.a((bn) map);//无视多线程操作



	public static void bindContext(Integer activity, IWeb2 hashCode){
		syncMap.put(activity, hashCode);
	}

	public static void unBindContext(Integer activity, IWeb2 hashCode){
		syncMap.remove(activity, hashCode);
	}

	public static void onLifecycle(Integer activity, String method, Object... args){
		Collection<IWeb2> collection = syncMap.get(activity);
		if(collection==null)return;

		for (IWeb2 jsPlugin:
				collection) {

			if(jsPlugin==null){
				continue;
			}

			try {
				if ("onCreate".equals(method)) {
					jsPlugin.onCreate();
				} else if ("onStart".equals(method)) {
					jsPlugin.onStart();
				} else if ("onPause".equals(method)) {
					jsPlugin.onPause();
				} else if ("onResume".equals(method)) {
					jsPlugin.onResume();
				} else if ("onDestroy".equals(method)) {
					jsPlugin.onDestroy();
				} else if ("onActivityResult".equals(method)) {
					if (args != null) {
						jsPlugin.onActivityResult((int) args[0], (int) args[1], (Intent) args[2]);
					}
				} else if ("onRequestPermissionsResult".equals(method)) {
					if (args != null) {
						jsPlugin.onRequestPermissionsResult((int) args[0], (String[]) args[1], (int[]) args[2]);
					}
				}
			} catch (Exception e) {

			}
		}
	}
}
