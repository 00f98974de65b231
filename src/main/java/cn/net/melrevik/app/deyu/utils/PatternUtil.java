package cn.net.melrevik.app.deyu.utils;

import java.util.regex.Pattern;

/**
 * The app's input checks: the frame's e-mail and mobile checks (inherited) plus the password rule.
 */
public class PatternUtil extends com.android.tolin.frame.utils.PatternUtil
{


    /**
     * 6-18位数字字母组合，区分大小写，判断为true
     */

    public static boolean pwdMatche(String pwd)
    {
        // "" + pwd turns null into "null", four letters, which fails the 6-18 length.
        return Pattern.matches("^[0-9A-Za-z]{6,18}$", "" + pwd);
    }

}
