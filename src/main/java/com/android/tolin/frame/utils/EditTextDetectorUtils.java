/*
 * Collects EditText views and reports whether any of their trimmed texts is empty.
 */
package com.android.tolin.frame.utils;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class EditTextDetectorUtils {

    private ArrayList<EditText> arrayList = new ArrayList<EditText>();

    /**
     * 判断已添加的EditText中是否有内容为空的
     *
     * @return true为存在空内容 false为都不为空
     * @throws NullPointerException 没有可查询的EditText时抛出
     */
    public boolean isEmptys() throws NullPointerException {
        // Checked before the loop, so an empty collection fails instead of counting as "not
        // empty".
        if (arrayList.isEmpty()) throw new NullPointerException("没有可查询的EditText对象");
        boolean flag = true;
        Iterator<EditText> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            EditText phFirstNumber = iterator.next();
            // Null entries are skipped; if every entry is null, flag keeps its start value and
            // true is returned.
            if (phFirstNumber == null) continue;

            String phSecondNumber = phFirstNumber.getText().toString().trim();
            String mb_email = "" + phSecondNumber;
            // Stops at the first empty text: with texts "a" and "  ", the second trims to "" and
            // true is returned.
            flag = mb_email.isEmpty();
            if (flag) break;
        }
        return flag;
    }

    /**
     * 添加要判定的EditText
     *
     * @param ets 不能为空
     * @throws NullPointerException
     */
    public void addEditText(EditText... ets) throws NullPointerException {
        if (ets == null) throw new NullPointerException();
        // Views are appended without removal or duplicate checks, and null elements inside the
        // array are kept.
        arrayList.addAll(Arrays.asList(ets));
    }
}
