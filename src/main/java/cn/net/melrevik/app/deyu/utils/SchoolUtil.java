/*
 * Gives each school a letter value for alphabetic grouping, taken from the pinyin of its name.
 * Each Chinese character becomes its first toneless lowercase pinyin reading, with ü written as v;
 * other characters stay as they are. The result is uppercased. Names that do not start with a
 * Latin letter after conversion, or that fail to convert, get "#". getCurrSchool and isCheckSchool
 * read the stored AppRunCfg row.
 */
package cn.net.melrevik.app.deyu.utils;

import com.android.tolin.sqlite.manager.DatabaseManager;
import com.android.tolin.sqlite.domain.AppRunCfg;
import com.android.tolin.sqlite.domain.School1;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class SchoolUtil {

    /**
     * Sets the letter on the given schools and returns them in a new list in the same order;
     * nothing is sorted here. For example, "北京" becomes "beijing", so the letter is "BEIJING",
     * which is the full string and not just "B".
     */
    public static List<School1> conversionLetter(List<School1> school1List){
        List<School1> dataList = new ArrayList<>(0);
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 输出小写字母

        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 无声调

        format.setVCharType(HanyuPinyinVCharType.WITH_V);// U单独处理

        for (int i = 0; i < school1List.size(); i++)
        {

            School1 school1 = school1List.get(i);

            try
            {
                //取出学校名-转化成char数组
                char[] sortArray = school1.getSchName().trim().toCharArray();
                //拼音临时变量
                String hanyuPinyinStringArray = "";

                for (int j = 0; j < sortArray.length; j++)
                {
                    //检测字符串是否为汉字
                    if (String.valueOf(sortArray[j]).matches("[\u4E00-\u9FA5]+"))
                    {

                        String[] tempPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(sortArray[j], format);// 将汉字的几种全拼都存到数组中

                        hanyuPinyinStringArray += tempPinyinStringArray[0];// 取出该汉字第一种全拼拼接到临时变量

                    }
                    else
                    {
                        hanyuPinyinStringArray += sortArray[j];// 非汉字字符,直接拼接

                    }

                }


                String sortString = hanyuPinyinStringArray.trim();

                //1.截取拼音转好的字符串首字母
                String sortKey = sortString.substring(0, 1);

                //2.正则表达式，判断首字母是否是英文字母

                if (sortKey.matches("[a-zA-Z]"))
                {

                    // 根据获取到的拼音进行存储
                    school1.setLetter(sortString.toUpperCase());
                }

                else
                {
                    school1.setLetter("#");

                }
            }
            catch (Exception e)
            {
                //如果出现异常，则归入#


                school1.setLetter("#");

            }
            dataList.add(school1);
        }

        return dataList;
    }

    public static AppRunCfg getCurrSchool(){
        AppRunCfg appRunCfg = (AppRunCfg) DatabaseManager.getInstance().getDaoSession().load(AppRunCfg.class, AppRunCfg.AID);

        return appRunCfg;
    }
    public static  boolean isCheckSchool(){

        // True only when the config row exists and has a school set. The row is loaded from the
        // DAO session twice.
        return getCurrSchool() != null && getCurrSchool().getSchool() != null ? true : false;
    }
}
