package cn.net.melrevik.frame.bean;

import java.io.Serializable;

/**
 * Envelope of the legacy (OkHttp) replies parsed by BaseParserData: {code, msg, datas}. It plays
 * the role RepResultMo plays for Retrofit. A reply type extends it and names its own Datas
 * subclass as T; BaseParserData passes that type to Gson.
 */
public class BaseRepModel<T extends BaseRepModel.Datas> implements Serializable {

    private int code;
    private String msg;
    /**
     * Gson leaves this null when the reply has no datas field, so check it before use, whatever
     * code says.
     */
    private T datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }

    /**
     * Base of the payload of a legacy reply.
     */
    public static class Datas implements Serializable {
    }
}
