package com.android.tolin.umeng;

/**
 * The share module's resource holder: its ids point at the app's merged R.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class string {
        /**
         * This resolves through the app's merged R, so the id belongs to the app package, not to
         * this module.
         */
        public static final int umeng_uninstall = cn.net.melrevik.deyu.mobile.R.string.umeng_uninstall;

        private string() {
        }
    }
}
