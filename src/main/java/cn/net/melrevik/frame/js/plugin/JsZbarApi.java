/*
 * Bridges QR code features to JavaScript: scanning with the camera screen, decoding a QR image
 * file and writing a QR image into the cache. scanQrcodeImage records the calling JS method name
 * and starts ZbarActivity for a result. onActivityResult later matches the request code and sends
 * the "scanInfo" extra back to that method. Decoding and creation return their result directly to
 * the JS caller instead of through a callback.
 */
package cn.net.melrevik.frame.js.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import cn.net.melrevik.frame.activity.ZbarActivity;
import cn.net.melrevik.frame.js.plugin.i.IJsZbarApi;

import com.android.tolin.frame.utils.BitmapUtils;
import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;
import com.android.tolin.plugin.zxing.qrcode.QrImageWriter;
import com.android.tolin.zbar.ZBarDecode;

import java.io.File;

public class JsZbarApi extends BaseJsPlugin implements IJsZbarApi {

    public JsZbarApi(PluginActivity context, Handler mHandler) {
        super(context, mHandler);
    }

    /**
     * Request code that ties the scan result to this plugin; results with another code, without
     * RESULT_OK or without data send nothing to JS.
     */
    private static final int IntentRequestScanQr = 1516;
    /** the JS method that started the scan: the scan screen's result need not carry it back */
    private String scanMethodName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == IntentRequestScanQr) {
                String imagePath = data.getStringExtra("scanBitmap");
                String result = data.getStringExtra("scanInfo");
                // The name stored by scanQrcodeImage wins; the intent's "methodName" extra is used
                // only when no name was stored.
                String methodName = scanMethodName != null ? scanMethodName : data.getStringExtra("methodName");
                callbackToJsFunctionEnd(methodName, result);
            }
        }
        // super runs for every result, scan results included, so the base plugin still sees them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void scanQrcodeImage() {
        Intent intent = new Intent(getActivity(), ZbarActivity.class);
        // The name is kept in the field and also put into the intent, so either source can name
        // the callback.
        scanMethodName = getCurrMethodName();
        intent.putExtra("methodName", scanMethodName);
        getActivity().startActivityForResult(intent, IntentRequestScanQr);
    }

    @Override
    public String decodeQrImage(String imgPath) {
        // Stays null when decoding throws, so JS receives null in place of a decoded string.
        String result = null;
        try {
            result = new ZBarDecode().decodeImg(imgPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String createQrcodeImage(String fileName, String content, String url) {
        //生成二维码的图片路径
        File fileCacheDir = getActivity().getCacheDir();
        // The image path is <cache>/qr; this code does not create the directory, it passes the
        // path to QrImageWriter.
        File filePath = new File(fileCacheDir.getPath() + "/qr");

        //获得应用图标文件BitMap,用于添加到生成的二维码图片中心显示
        Drawable iconDrawable = BitmapUtils.getAppIcon(getContext());
        Bitmap iconBitmap = BitmapUtils.drawableToBitmap(iconDrawable);
        //开始创建二维码图片文件
        return QrImageWriter.writeQrImage(filePath.getPath(), fileName, content, url, iconBitmap);
    }
}
