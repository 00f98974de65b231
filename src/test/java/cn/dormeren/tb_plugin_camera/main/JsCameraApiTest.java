/*
 * Drives a web page's request to pick an image through the native bridge. The selector must open,
 * the test taps one device picture, and the page's callback must carry that picture's path,
 * Base64-encoded, in its content field.
 */
package cn.dormeren.tb_plugin_camera.main;

import static org.junit.Assert.*;

import cn.net.melrevik.app.deyu.activity.WebPageHarness;
import cn.net.melrevik.app.deyu.utils.URIFactory;
import host.AppTestRunner;
import host.Device;
import host.server.StandInServer;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A page picks an image from the device through JsCameraApi and the image selector. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class JsCameraApiTest {
    StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageSelectsOneImage() throws Exception {
        server = StandInServer.start();
        WebPageHarness h = new WebPageHarness(server).signIn("t001");
        String img = Device.pictures().get(1); // one of the device's pictures
        h.open(URIFactory.parseH5Page("index4H5").toString());

        // The message names the bridge object, its method and the callback id c1. settle then lets
        // the asynchronous dispatch open the selector before the screen is inspected.
        h.tapi().sendToNativeAsync(WebPageHarness.message("JsCameraApi", "selectImage", "c1"));
        h.screen.settle();
        assertTrue("" + h.screen.top(), h.screen.top() instanceof MultiImageSelectorActivity);
        assertTrue(h.screen.tree(), h.screen.has(img));
        h.screen.click(img);
        String content = h.callback().get("content").getAsString();
        // A MIME decoder is used because it skips line breaks that a chunked Base64 encoder may
        // put into the content.
        assertEquals(img, new String(Base64.getMimeDecoder().decode(content), StandardCharsets.UTF_8));
    }
}
