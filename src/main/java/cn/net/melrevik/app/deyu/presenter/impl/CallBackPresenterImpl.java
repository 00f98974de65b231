/*
 * Turns a RepResultMo into its data or a side effect, chosen by response code. Code 200 returns
 * getDatas() cast to E. Code 205 logs out and opens the login screen. Code 700 does nothing. Codes
 * 400, 203, 600 and every unlisted code show the message as a short toast. Every path except 200
 * returns null, so callers must treat null as "no data".
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import android.widget.Toast;

import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.utils.LoginUtils;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.net.presenter.ResultPresenter;

public class CallBackPresenterImpl<T extends RepResultMo, E> implements ResultPresenter<T, E> {

    private final static int CODE_SUCC = 200;//成功

    private final static int CODE_LOGIN_ERROR = 205;

    private final static int CODE_EXPIRE = 600;

    @Override
    public E handlerResult(T t) {
        int code = t.getCode();

        switch (code) {
            case 400:
            case 203:
                // Prefixing "" turns a null message into the text "null" instead of throwing.
                toastShow("" + t.getMessage());
                break;
            case CODE_LOGIN_ERROR:
                LoginUtils.loginOut();
                ActivityJumpUtil.jumpLoginAtyUI();
                break;
            case CODE_SUCC://返回正常，拿数据
                // The cast is unchecked. A mismatch between E and the real data type surfaces
                // later, at the caller's use of the value, not here.
                return (E) t.getDatas();
            case 700:
                break;
            case CODE_EXPIRE:
                toastShow("" + t.getMessage());
                break;
            default:
                try {
                    String txt = t.getMessage();
                    toastShow("" + txt);
                } catch (Exception e) {

                }
                break;
        }
        return null;
    }


    private void toastShow(final String txt) {
        // The toast is posted to the main-thread handler, so handlerResult can be called from any
        // thread.
        HandlerHelper
                .getMainHandler(BaseCoreApplication.getApplication())
                .post(new BaseRunnable() {
                    @Override
                    public void run() {
                        Toast
                                .makeText(BaseCoreApplication.getApplication(), txt, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }
}
