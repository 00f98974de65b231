/*
 * Stores the message switch as a boolean under "msg" in the menu shared preferences, and it reads
 * as on when never set.
 */
package cn.net.melrevik.app.deyu.utils;

import android.content.SharedPreferences;

import cn.net.melrevik.frame.utils.SharedPreferencesUtils;

import com.android.tolin.core.base.BaseCoreApplication;

public class SettingUtil
{
    private static  SharedPreferences getSettingSharedPreferences() {
        return SharedPreferencesUtils.getMenuSharedPreferences(BaseCoreApplication.getApplication());
    }

    public static boolean getMsgSwitchFlag()
    {
        boolean flag = getSettingSharedPreferences().getBoolean("msg" , true);
        return flag;
    }

    public static void putMsgSwitchFlag(boolean flag)
    {
        // commit() writes synchronously, so the new value is stored by the time the method
        // returns.
        getSettingSharedPreferences()
                .edit()
                .putBoolean("msg" , flag)
                .commit();
    }
}
