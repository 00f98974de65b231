/*
 * Converts identifiers between camel case and upper-case underscore form, one character at a time
 * with String and StringBuilder.
 */
package com.android.tolin.frame.utils;

public class DbUtils {
    /**
     * 驼峰转下划线
     * 说明：最后要根据项目统一的命名方式，来转成大写或者小写
     * @param inputString 传入字符串
     * @return 下划线命名
     */
    public static String underscoreName(String inputString) {
        StringBuilder sb = new StringBuilder();
        if (inputString != null && inputString.length() > 0) {
            // The first character is only upper-cased and never gets an underscore before it, so
            // "userName" becomes "USER_NAME".
            sb.append(inputString.substring(0, 1).toUpperCase());
            for (int i = 1; i < inputString.length(); i++) {
                String s = inputString.substring(i, i + 1);
                // A character that equals its own upper case counts as a word start unless it is a
                // digit; "user2Name" gives "USER2_NAME", while a caseless character such as '_'
                // also gets one, so "a_b" gives "A__B".
                if (s.equals(s.toUpperCase()) && !Character.isDigit(s.charAt(0))) {
                    sb.append("_");
                }
                sb.append(s.toUpperCase());
            }
        }
        return sb.toString();
    }

    /**
     * 下划线转驼峰
     * @param inputString 传入字符串
     * @return 驼峰命名
     */
    public static String camelName(String inputString) {
        StringBuilder sb = new StringBuilder();
        if (inputString == null || inputString.isEmpty()) {
            return "";
        } else if (!inputString.contains("_")) {
            // Without an underscore only the first character is lowered, so "UserName" becomes
            // "userName" and the rest keeps its case.
            return inputString.substring(0, 1).toLowerCase() + inputString.substring(1);
        }
        String[] camels = inputString.split("_");
        for (String camel : camels) {
            // Empty pieces from leading or repeated underscores are skipped, so "_USER__NAME"
            // still yields "userName".
            if (camel.isEmpty()) {
                continue;
            }

            if (sb.length() == 0) {
                sb.append(camel.toLowerCase());
            } else {
                sb.append(camel.substring(0, 1).toUpperCase());
                sb.append(camel.substring(1).toLowerCase());
            }
        }
        return sb.toString();
    }
}
