/*
 * Lets the web page place a call, open the system SMS app, or send an SMS directly. callPhone and
 * sendSMSFromSystem wrap their action in a BaseRunnable and hand it to requestPermission. That
 * method runs it at once below API 23 or when both CALL_PHONE and SEND_SMS are held; otherwise it
 * stores it in pending and asks for both. onRequestPermissionsResult then runs the stored action
 * only if every requested permission was granted. sendSMSFromNative skips this path: it checks
 * SEND_SMS itself and reports with a string.
 */
package com.android.tolin.plugin.manager.js;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;
import com.android.tolin.plugin.manager.js.i.IJsPhoneSMSApi;

import java.util.ArrayList;

/**
 * 电话号码和短信
 */
public class JsPhoneSMSPlugin extends BaseJsPlugin implements IJsPhoneSMSApi {

    /**
     * Request code for the paired call and SMS permission request; it is the only code
     * onRequestPermissionsResult acts on.
     */
    private static final int REQUEST_CODE_ASK_CALL_PHONE = 100;
    /**
     * Used only by sendSMSFromNative; onRequestPermissionsResult ignores answers to it, so nothing
     * resumes after that request.
     */
    private static final int REQUEST_CODE_ASK_SEND_SMS = 101;

    public JsPhoneSMSPlugin(PluginActivity activity, Handler handler) {
        super(activity, handler);
    }

    /** the call or message waiting for the permission answer: it goes on when both are granted */
    private BaseRunnable pending;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // pending is taken and cleared before any check, so a denial or an unrelated answer also
        // drops it, and the action can run at most once.
        BaseRunnable r = pending;
        pending = null;
        if (requestCode != REQUEST_CODE_ASK_CALL_PHONE || r == null || grantResults == null || grantResults.length == 0) return;
        // Both permissions were asked together, so one denial cancels the action: for example,
        // CALL_PHONE granted and SEND_SMS denied.
        for (int g : grantResults) if (g != PackageManager.PERMISSION_GRANTED) return;
        r.run();
    }

    private void requestPermission(BaseRunnable baseRunnable) {
        // Below API 23 permissions are granted at install time, so the action runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int phonekp = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE);
            int smsp = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.SEND_SMS);
            if (phonekp != PackageManager.PERMISSION_GRANTED || smsp != PackageManager.PERMISSION_GRANTED) {
                // Only one action waits at a time. A second call before the answer replaces the
                // first, which then never runs.
                pending = baseRunnable;
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        android.Manifest.permission.CALL_PHONE, android.Manifest.permission.SEND_SMS
                }, REQUEST_CODE_ASK_CALL_PHONE);
            } else {
                baseRunnable.run();
            }
        } else {
            baseRunnable.run();
        }
    }

    @Override
    public void callPhone(final String phoneNum) {
        requestPermission(new BaseRunnable() {
            @Override
            public void run() {
                // ACTION_CALL dials at once without a dialer confirmation step, which is why
                // CALL_PHONE must be held.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public String sendSMSFromNative(String telephone, String content) {
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.SEND_SMS}, REQUEST_CODE_ASK_SEND_SMS);
            // "0" tells the page nothing was sent and a permission prompt was shown; the page must
            // call again after the user grants it.
            return "0";
        }
        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits text longer than one SMS into parts, and each part is sent as its
        // own message with no sent or delivery reports. A 200-character Latin text, for example,
        // becomes two parts.
        ArrayList<String> texts = smsManager.divideMessage(content);
        for (String text : texts) {
            smsManager.sendTextMessage(telephone, null, text, null, null);
        }
        // "1" only means the parts were handed to SmsManager, not that they arrived.
        return "1";
    }

    @Override
    public void sendSMSFromSystem(final String phoneNumber, final String content) {
        requestPermission(new BaseRunnable() {
            @Override
            public void run() {
                // A number that fails isGlobalPhoneNumber is skipped silently; the page gets no
                // callback either way.
                if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
                    Intent smsToIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
                    smsToIntent.putExtra("sms_body", content);
                    smsToIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(smsToIntent);
                }
            }
        });


    }
}
