/*
 * Static registry of IWeb2 instances under Integer keys, backed by a synchronized Guava multimap.
 * Hosts bind and unbind instances, and onLifecycle forwards an event by method name to each
 * instance bound to a key. Unknown method names do nothing.
 */
package com.android.tolin.frame.web;

import android.content.Intent;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class JsPluginHelper {

	/**
	 * ArrayListMultimap allows duplicates, so an instance bound twice under one key gets each
	 * event twice.
	 */
	private static Multimap<Integer,IWeb2> map = ArrayListMultimap.create();
	/**
	 * All access must go through this synchronized view, never through map directly.
	 */
	private static ListMultimap<Integer,IWeb2> syncMap = Multimaps.synchronizedListMultimap((ListMultimap<Integer,IWeb2>) map);//无视多线程操作



	public static void bindContext(Integer activity, IWeb2 hashCode){
		syncMap.put(activity, hashCode);
	}

	public static void unBindContext(Integer activity, IWeb2 hashCode){
		// Removes one occurrence of the pair, so a duplicate binding stays until unbound again.
		syncMap.remove(activity, hashCode);
	}

	/**
	 * The web views bound to the context with this hashCode (a copy).
	 */
	public static List<IWeb2> getBound(Integer activity){
		// Guava's synchronized multimaps require holding the lock while copying the view that get
		// returns.
		synchronized (syncMap) {
			return new ArrayList<IWeb2>(syncMap.get(activity));
		}
	}

	public static void onLifecycle(Integer activity, String method, Object... args){
		// a copy: a plugin may bind or unbind web views while it handles the event
		Collection<IWeb2> collection = getBound(activity);
		if(collection.isEmpty())return;

		for (IWeb2 jsPlugin:
				collection) {

			if(jsPlugin==null){
				continue;
			}

			// An exception from one instance is swallowed so the remaining instances still receive
			// the event.
			try {
				if ("onCreate".equals(method)) {
					jsPlugin.onCreate();
				} else if ("onStart".equals(method)) {
					jsPlugin.onStart();
				} else if ("onStop".equals(method)) {
					jsPlugin.onStop();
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
