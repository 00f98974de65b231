/*
 * Limits an Android text field to maxLength characters and shows a short toast with the given text
 * whenever input is refused or cut. Plain input is truncated to fit the limit. Input that holds an
 * emoji glyph and is longer than one character is either accepted whole or dropped whole.
 */
package cn.net.melrevik.app.deyu.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import androidx.emoji.text.EmojiCompat;

import com.android.tolin.core.base.BaseCoreApplication;

/**
 * 描    述：最大长度输入限制
 */
public class EditLengthInputFilter implements InputFilter {

    private int maxLength;
    private String toastTxt = "";

    public EditLengthInputFilter(String toastTxt, int maxLength) {
        this.toastTxt = toastTxt;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        try {
            if (dest.length() > maxLength) {
                toastHint();
                return null;
            }
            /*如果包含表情，超出长度时整体拒绝，不做截取*/
            boolean isEmojiContains = EmojiCompat.get().hasEmojiGlyph(source) && source.length() > 1;
            if (isEmojiContains) {
                // Resulting length is the current length, minus the span being replaced, plus the
                // new text.
                int maxAppend = dest.length() - (dend - dstart) + source.length();
                if (maxAppend > maxLength) {
                    toastHint();
                    return "";
                }
                return source;
            }
            int maxAppend = dest.length() - (dend - dstart) + source.length();
            if (maxAppend > maxLength) {
                toastHint();
                maxAppend = dest.length() - (dend - dstart) + source.length();
                // Overflow is the excess over the limit. Example: limit 10, dest 8, nothing
                // replaced, source 5 gives 13, an overflow of 3, so only the first 2 characters of
                // source are kept.
                maxAppend = maxAppend - maxLength;
                return source.subSequence(0, source.length() - maxAppend);
            }
            return source;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; returning the empty string rejects the input.
        return "";
    }

    private void toastHint() {
        Toast.makeText(BaseCoreApplication.getApplication(), toastTxt, Toast.LENGTH_SHORT).show();
    }
}
