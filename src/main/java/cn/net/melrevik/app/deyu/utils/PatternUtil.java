package cn.net.melrevik.app.deyu.utils;

import java.util.regex.Pattern;

public class PatternUtil
{


    /**
     * 6-18位数字字母组合，区分大小写，判断为true
     */

    public static boolean pwdMatche(String pwd)
    {
        return Pattern.matches("^[0-9A-Za-z]{6,18}$", "" + pwd);
    }

}
