/*
 * Connects network callbacks to a BaseParserData. A 200 response body is read as text, passed
 * through CipherUtils.decryptIfEnabled with the stored context, and handed to parserBody.
 * Transport failures go to parserError. Both paths skip parsing when no parser is set, so
 * callbacks built from a Context alone need setParserData first.
 */
package cn.net.melrevik.frame.abs;

import android.content.Context;

import com.android.tolin.core.common.CipherUtils;
import com.android.tolin.frame.i.INetwork;
import com.android.tolin.frame.network.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 封装Callback的必须继承的父类 实现了IParserData
 * <p>
 * <p>
 * 对服务器返回数据进行解析
 */

public abstract class BaseCallback extends AbsCallback implements BaseParserData.IParserData {
    private static final String TAG = BaseCallback.class.getSimpleName();


    private BaseCallback(INetwork iNetwork) {
        super(iNetwork);
    }

    private BaseParserData parseData;
    private Context context;

    public BaseCallback(Context context) {
        // No INetwork is passed on in this case.
        super(null);
        // Keeping the application context means the callback does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public BaseCallback(BaseParserData parseData) {
        super(parseData.getiNetwork());
        this.parseData = parseData;
        this.context = parseData.getContext();
    }


    @Override
    protected void failure(Call call, IOException e) throws Exception {
        if (parseData != null)
            try {
                parseData.parserError(e.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
    }

    @Override
    protected void response(Call call, Response response) throws Exception {
        try {
            int responseCode = response.code();
            // For example, a 404 becomes an IOException with the message "response-code:404", and
            // parsing is skipped.
            if (responseCode != 200) {
                String errMsg = "response-code:" + responseCode;
                onFailure(call, new IOException(errMsg));
                return;
            }
            final String responseData = response.body().string();
            String resultData = CipherUtils.decryptIfEnabled(context, responseData);

            if (parseData != null)
                parseData.parserBody(resultData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public BaseParserData getParserData() {
        return parseData;
    }

    @Override
    public void setParserData(BaseParserData parserData) {
        this.parseData = parserData;
    }
}
