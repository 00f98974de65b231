/*
 * Parses a server response body into a BaseRepModel of the configured Type with Gson, and keeps
 * the result for later reads. parserBody first rejects an empty body with a logged and toasted
 * message. It then re-encodes the text with StringUtils.ISO8859ToUTF8, deserializes it and
 * branches on the response code as a string. On "200" it keeps the payload in datas; on "202" it
 * does nothing; on the other codes it passes the server message to createSnackbar. getRepModel and
 * getDatas return null until parserBody has succeeded, and IParserData lets a holder expose or
 * replace its parser.
 */
package cn.net.melrevik.frame.abs;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.net.melrevik.frame.bean.BaseRepModel;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.i.INetwork;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.utils.ToastDebugUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 解析数据的必须继承的父类
 */

public class BaseParserData {
    private static final String TAG = BaseParserData.class.getSimpleName();
    private final Context context;
    /**
     * Target type passed to Gson; it must resolve to BaseRepModel or a subclass, because
     * parserBody casts the parsed object to BaseRepModel.
     */
    private final Type objectType;
    private final INetwork iNetwork;
    /**
     * Replaced on every successful parse and null before the first one.
     */
    private BaseRepModel repModel;
    /**
     * Assigned only on a "200" response; other codes leave the previous value in place, which is
     * null before the first "200".
     */
    private BaseRepModel.Datas datas;

    private final View view;


    public BaseParserData(Context context, Type objectType, INetwork iNetwork, View view) {
        this.context = context;
        this.objectType = objectType;
        this.iNetwork = iNetwork;
        this.view = view;
        BaseCoreApplication application = (BaseCoreApplication) BaseCoreApplication.getApplication();

    }


    public Context getContext() {
        return context;
    }


    public INetwork getiNetwork() {
        return iNetwork;
    }

    public Type getObjectType() {
        return objectType;
    }


    public BaseRepModel getRepModel() {
        return repModel;
    }

    public BaseRepModel.Datas getDatas() {
        return datas;
    }

    public void parserBody(String body) {

        // An empty body returns here without touching repModel or datas; with no context it
        // returns silently, since the toast needs one.
        if (StringUtils.isEmpty(body.toString())) {
            if (context == null)
                return;
            String msgErr = "服务器返回结果异常";
            LoggerUtils.e(TAG, msgErr);
            ToastDebugUtils.makeText(context, msgErr, Toast.LENGTH_SHORT);
            return;
        }
        String requestData = StringUtils.ISO8859ToUTF8(body);
        try {
            Gson gson = new Gson();
            repModel = (BaseRepModel) gson.fromJson(requestData, objectType);

            // Prefixing "" turns the code into a String whatever its type, so 200 becomes "200"
            // and matches the first case, while a null code becomes "null" and falls to default.
            String code = "" + repModel.getCode();
            String msg = "" + repModel.getMsg();


            switch (code) {
                case "200":
                    datas = (BaseRepModel.Datas) repModel.getDatas();
                    repModel.getDatas();
                    break;

                case "202":
                    break;
                case "201":
                case "203":
                case "400":
                case "403":
                case "500":
                    // These listed codes show the server message unchanged; an unlisted code such
                    // as "404" goes to default and gets an "error：" prefix.
                    this.createSnackbar(msg);
                    break;
                default:
                    this.createSnackbar("error：" + msg);
                    break;
            }
        } catch (Exception e) {
            // Malformed JSON, or a parsed object that does not cast to BaseRepModel, ends up here;
            // repModel keeps its earlier value, and the stack trace is printed only when a context
            // exists.
            if (context == null)
                return;
            e.printStackTrace();
            String err = e.getMessage();
        }


    }


    private void createSnackbar(String msg) {
    }

    public void parserError(String msg) {
    }


    /**
     * Implemented by objects that hold a BaseParserData, so other code can read or replace their
     * parser.
     */
    public interface IParserData {

        BaseParserData getParserData();

        void setParserData(BaseParserData parserData);
    }
}
