/*
 * Drives JsZbarApi.createQrcodeImage from a signed-in page served by the StandInServer, then reads
 * the written file back with ImageIO and zxing to check that the image encodes exactly the text
 * that was passed in. The test stores the server in the field, and tearDown stops it.
 */
package cn.net.melrevik.frame.js.plugin;

import static org.junit.Assert.*;

import cn.net.melrevik.app.deyu.activity.WebPageHarness;
import cn.net.melrevik.app.deyu.utils.URIFactory;
import host.AppTestRunner;
import host.server.StandInServer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A page writes a QR image through JsZbarApi (read back here with zxing: the app's decodeQrImage needs BitmapFactory.decodeFile, which NATIVE graphics runs only with --add-opens java.base/java.io). */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JsZbarApiTest {
    StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageWritesQrImageAndDecodesIt() throws Exception {
        server = StandInServer.start();
        WebPageHarness h = new WebPageHarness(server).signIn("t001");
        h.open(URIFactory.parseH5Page("index4H5").toString());
        // callSync returns the plugin's direct answer, here the path of the image file it wrote;
        // the assert's message is that path, so a failure shows where it looked.
        String path = h.callSync("JsZbarApi", "createQrcodeImage", "invite.png", "class 3-2 invite", "");
        assertTrue(path, path != null && new File(path).length() > 0);
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new File(path));
        // getRGB fills a row-major ARGB array whose scan width equals the image width, which is
        // the layout RGBLuminanceSource takes.
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        // HybridBinarizer turns the luminance into black and white before MultiFormatReader tries
        // its formats; if no code is found, decode throws and the test fails.
        com.google.zxing.BinaryBitmap bits = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(img.getWidth(), img.getHeight(), px)));
        assertEquals("class 3-2 invite", new com.google.zxing.MultiFormatReader().decode(bits).getText());
    }
}
