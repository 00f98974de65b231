package com.android.tolin.frame.web;

/**
 * Base type of the native (non JS) plugins an activity keeps in its plugin list
 * (BaseTolinActivity.addBaseNativePlugin). Callers use it as a type only.
 */
public abstract class BaseNativePlugin {
}
