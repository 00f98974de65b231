package com.android.tolin.plugin.manager.js.i;

/**
 * sendSMSFromSystem hands off to the system app, while sendSMSFromNative sends directly and
 * returns a result string: "1" sent, "0" not sent (the SMS permission is asked for first).
 */
public interface IJsPhoneSMSApi {

    void callPhone(String phone);

    void sendSMSFromSystem(String phone, String smsText);

    String sendSMSFromNative(String phone, String smsText);
}
