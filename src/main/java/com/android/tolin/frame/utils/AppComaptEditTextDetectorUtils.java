/*
 * Collects EditText fields with their error hints and checks them for blank input:
 * addAppCompatEditText registers a field and clears its old error, and isEmpty scans every
 * registered field. A field counts as blank when its text is empty after trim, and the error is
 * shown only on the blank field that holds focus. The list only grows, so a field added twice is
 * checked twice.
 */
package com.android.tolin.frame.utils;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * 检查一组EditText是否有空内容，并给出错误提示
 */

public class AppComaptEditTextDetectorUtils {

    private ArrayList<AppCompatEditTextObj> arrayList;

    /**
     * 构造方法中初始化检查列表
     */
    public AppComaptEditTextDetectorUtils() {
        arrayList = new ArrayList<>();

    }

    /**
     * 是否空信息
     *
     * @return
     */
    public boolean isEmpty() throws NullPointerException {
        boolean result = false;
        // Checking with nothing registered throws NullPointerException instead of returning false.
        if (arrayList.isEmpty()) {
            throw new NullPointerException("没有可查询的EditText对象");

        }
        for (AppCompatEditTextObj object : arrayList) {
            EditText object_editText = object.getEditText();
            String numStr = object_editText.getText().toString().trim();

            if (numStr == null || numStr.isEmpty()) {
                //弹出提示框
                Drawable errorDrawable = object.getEditTextHint().getErrDrawable();
                String errorStr = object.getEditTextHint().getErrHint();
                // Only the focused field gets setError; with three blank fields, only the one
                // holding the cursor shows the message and the others only count toward the
                // result.
                if (object_editText.isFocused()) {
                    if (errorDrawable == null) {
                        object_editText.setError(errorStr);
                    } else {
                        object_editText.setError(errorStr, errorDrawable);
                    }
                }
            }
            // Once a field is blank, result stays true, but the loop keeps going so a focused
            // field further down can still get its error; for blank, filled, blank the result is
            // true from the first field.
            result = result ? true : (numStr == null || numStr.isEmpty());
        }
        return result;
    }

    /**
     * 添加需要检查的对象
     *
     * @param editText
     * @param editTextHint
     */
    public void addAppCompatEditText(EditText editText, EditTextHint editTextHint) {
        if (editText == null)
            return;
        // A null EditText is ignored; otherwise any earlier error is cleared until the next
        // isEmpty call.
        editText.setError(null);
        arrayList.add(new AppCompatEditTextObj(editText, editTextHint));
    }

    /**
     *
     * 检查内容为空、Error信息提示
     *
     */
    public static class EditTextHint {
        /**
         * Message passed to setError; when errDrawable is set, it is shown in place of the default
         * error icon.
         */
        private String errHint;
        private Drawable errDrawable;

        public EditTextHint(String errHint) {
            super();
            this.errHint = errHint;
        }

        public EditTextHint(String errHint, Drawable errDrawable) {
            super();
            this.errHint = errHint;
            this.errDrawable = errDrawable;
        }

        public String getErrHint() {
            return errHint;
        }

        public void setErrHint(String errHint) {
            this.errHint = errHint;
        }

        public Drawable getErrDrawable() {
            return errDrawable;
        }

        public void setErrDrawable(Drawable errDrawable) {
            this.errDrawable = errDrawable;
        }

    }

    /**
     * 内部实例管理
     */
    private class AppCompatEditTextObj {
        private EditText editText;
        private EditTextHint editTextHint;

        public AppCompatEditTextObj(EditText editText, EditTextHint editTextHint) {
            super();
            this.editText = editText;
            this.editTextHint = editTextHint;
        }


        public EditTextHint getEditTextHint() {
            return editTextHint;
        }


        public void setEditTextHint(EditTextHint editTextHint) {
            this.editTextHint = editTextHint;
        }

        public EditText getEditText() {
            return editText;
        }

        public void setEditText(EditText editText) {
            this.editText = editText;
        }

    }

}
