/*
 * Static helpers that build server addresses and request URLs, supply request headers and the
 * login token, encrypt request bodies, and decrypt and parse responses. They all reach shared
 * state through the application context cast to FrameApplication. App-server addresses come from
 * ApiClient. Central-server addresses come from resource strings or, when the app runs in debug
 * mode, from the "debug_sp" preferences, where a host and port can be overridden.
 */
package cn.net.melrevik.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.StringRes;

import cn.net.melrevik.app.deyu.base.FrameApplication;
import cn.net.melrevik.deyu.mobile.R;
import cn.net.melrevik.frame.abs.BaseCallback;
import cn.net.melrevik.frame.abs.BaseParserData;
import cn.net.melrevik.frame.bean.BaseRepModel;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.core.common.CipherUtils;
import com.android.tolin.frame.i.INetwork;
import com.android.tolin.frame.network.OkHttpManager;
import com.android.tolin.net.request.ApiClient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class HttpInterface {

    /**
     * 获取请求所需的Header
     * @param context
     * @return
     */
    public static Map<String, String> getHttpHeaders(Context context) {
        // Headers come from the application's shared HTTP options, so every caller gets the same
        // header set.
        return getFrameApplication(context).getHttpOptions().getHeaders();
    }

    // =============================Public=================================
    public static FrameApplication getFrameApplication(Context context) {
        // Throws ClassCastException if the running application class is not a FrameApplication.
        return (FrameApplication) context.getApplicationContext();
    }

    public static OkHttpManager getOkHttpManager(Context context) {
        return getFrameApplication(context).getOkHttpManager();
    }

    /**
     * 对body 进行加密操作
     *
     * @param context
     * @param requestData
     * @return
     * @throws Exception
     */
    public static String encodeBody(Context context, String requestData) throws Exception {
        return CipherUtils.encryptIfEnabled(context, requestData);
    }

    /**
     * @param context
     * @param type
     * @param response
     * @return
     * @throws IOException
     */
    public static BaseRepModel.Datas parserBody(Context context, Type type, Response response) throws IOException {
        // The parser is created before the status check so that error statuses can be reported
        // through it as well.
        BaseParserData parser = new BaseParserData(context, type, null, null);
        String result;
        int resultCode = response.code();
        // Any status other than 200, redirects included, is reported as text such as
        // "response-code:404" and yields null instead of parsed data.
        if (resultCode != HttpURLConnection.HTTP_OK) {//请求不成功
            result = "response-code:" + resultCode;
            parser.parserError(result);
            return null;
        } else {
            // The body stream can be read only once, so it is read here a single time and the
            // result reused.
            result = response.body().string();
        }
        // Decryption runs before parsing so that the parser always sees plain text.
        result = CipherUtils.decryptIfEnabled(context, result);
        parser.parserBody(result);
        return parser.getDatas();
    }

    /**
     * 获取APP服务地址
     *
     * @param context
     * @return
     */
    public static String getAppServerHttpAddress(Context context) {
       // The school server, as ApiClient routes every non-ApiService interface.
       return ApiClient.getServerIp();
    }

    /**
     * @param context
     * @param resId
     * @return
     */
    public static String getAppRequestUrl(Context context, @StringRes int resId) {
        // The address and the path resource are concatenated as they are, so any slash between
        // them must come from one of the two strings.
        return getAppServerHttpAddress(context) + context.getString(resId);
    }

    /**
     * 获取中央服务的地址
     *
     * @param context
     * @return
     */
    public static String getCenterServerHttpAddress(Context context) {
        if(getFrameApplication(context).isAppDebugModel()){
            // In debug mode host and port come from "debug_sp" and fall back to the loopback
            // address and port 80 when unset.
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("debug_sp", Context.MODE_PRIVATE);
            return context.getString(R.string.http) + sharedPreferences.getString("debugIp", "127.0.0.1") + ":" + sharedPreferences.getString("debugPort", "80");
        }else{
            return context.getString(R.string.http) + getCenterServerHost(context) + ":" + getCenterServerPort(context);
        }
    }

    public static String getCenterServerPort(Context context) {
        if(getFrameApplication(context).isAppDebugModel()){
            // The port is returned as a string, so an unset debug port gives "80".
            SharedPreferences sharedPreferences = context.getSharedPreferences("debug_sp", Context.MODE_PRIVATE);
            return sharedPreferences.getString("debugPort", "80");
        }else{
            return context.getString(R.string.port);
        }
    }

    public static String getCenterServerHost(Context context){
        if(getFrameApplication(context).isAppDebugModel()){
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("debug_sp", Context.MODE_PRIVATE);
            // Unlike the full-address builder, an unset debug host here gives "none".
            return sharedPreferences.getString("debugIp", "none");
        }else{
            return context.getString(R.string.server_ip);
        }
    }

    public static int getAppServerPort( Context context) throws Exception {
        // Uri.getPort returns -1 when the address has no explicit port.
        return Uri.parse(getAppServerHttpAddress(context)).getPort();
    }

    /**
     * 中央服务请求地址
     *
     * @param context
     * @param resId
     * @return
     */
    public static String getCenterRequestUrl(Context context, @StringRes int resId) throws Exception {
        return getCenterServerHttpAddress(context) + context.getString(resId);
    }

    public static void requestSchoolList(INetwork network, Context context, BaseCallback callBack) throws Exception{
    }

    public static String getAppServerIp(Context context) throws Exception {
        String host = Uri.parse(getAppServerHttpAddress(context)).getHost();
        // "none" stands in for a missing host, so callers never receive null.
        return host == null ? "none" : host;
    }

   public static HashMap<String, String> getCstMap(Context context ) {
       HashMap<String, String> cstMap = new HashMap<>();
       // Single-entry map whose key is the R.string.c_s_t resource and whose value is the current
       // login token.
       cstMap.put(context.getString(R.string.c_s_t),getCST( context));
       return cstMap;
   }

    public static String getCST(Context context) {
        // Reads the "token" entry from the application's value stack; a non-String value would
        // throw ClassCastException.
        String cst = (String) ((BaseCoreApplication) context.getApplicationContext()).getValueStack().get("token");
        return cst;
    }
}
