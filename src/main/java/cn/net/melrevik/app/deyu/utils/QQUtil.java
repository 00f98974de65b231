package cn.net.melrevik.app.deyu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens QQ: a chat with a QQ number, or (when a key is given) the join page of the QQ group that
 * the key names.
 */
public class QQUtil {

    /**
     * Finding any one of these packages counts as QQ being installed.
     */
    private static final String[] QQ_PACKAGES = {"com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite"};

    public static boolean isQQClientAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : QQ_PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, so
                // reaching the next line means the package was found.
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    /**
     * @param qq  QQ number to chat with; used when key is empty
     * @param key QQ group key (from the group's share link); when set, the group join page opens
     */
    public static void openQQ(Context context, String qq, String key) {
        String url;
        // A blank key counts as no key. The key is trimmed before use.
        if (key != null && !key.trim().isEmpty()) {
            // The nested url is already percent-encoded, so only the key appended at its end needs
            // encoding.
            url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                    + Uri.encode(key.trim());
        } else {
            url = "mqqwpa://im/chat?chat_type=wpa&uin=" + Uri.encode("" + qq);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when context is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This throws ActivityNotFoundException when no app handles the scheme. Check
        // isQQClientAvailable first.
        context.startActivity(intent);
    }
}
