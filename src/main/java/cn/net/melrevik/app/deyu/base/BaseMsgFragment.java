/*
 * Message list base that reads its message type and title from the fragment arguments at creation,
 * and can join several message keys into one comma-separated string.
 */
package cn.net.melrevik.app.deyu.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 消息基类
 */
public abstract  class BaseMsgFragment extends BaseListFragment{

    protected String msgType;

    protected String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAttribute();
    }



    private void initAttribute(){

        Bundle bundle = getArguments();

        // Concatenating with "" turns a missing key into the text "null" rather than a null field.
        msgType =""+ bundle.getString("msgKey");

        title = ""+ bundle.getString("title");
    }


    /**
     * Example: ("a", "b") gives "a,b"; no arguments give an empty string.
     */
    public static String encapMsgKey(String... msgKey){
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < msgKey.length; i++) {
            if(i!=0) {
                buffer.append(",");
            }
            buffer.append(msgKey[i]);
        }
        return buffer.toString();
    }
}
