package cn.dormeren.tb_plugin_camera.main;

import static org.junit.Assert.*;

import android.app.Application;
import android.provider.MediaStore;

import cn.net.melrevik.app.deyu.activity.WebPageHarness;
import cn.net.melrevik.app.deyu.utils.URIFactory;
import host.AppTestRunner;
import host.server.StandInServer;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

/** A page picks an image from the device through JsCameraApi and the image selector. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class JsCameraApiTest {
    StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The device's media store: the images the selector lists. */
    public static class Gallery extends android.content.ContentProvider {
        static String[] paths = {};

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) c.addRow(new Object[]{p});
            return c;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pageSelectsOneImage() throws Exception {
        server = StandInServer.start();
        WebPageHarness h = new WebPageHarness(server).signIn("t001");
        Application app = RuntimeEnvironment.getApplication();
        File img = new File(app.getFilesDir(), "DCIM/class-photo.jpg");
        img.getParentFile().mkdirs();
        Files.write(img.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        Gallery.paths = new String[]{img.getPath()};
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        h.open(URIFactory.parseH5Page("index4H5").toString());

        h.tapi().sendToNativeAsync(WebPageHarness.message("JsCameraApi", "selectImage", "c1"));
        h.screen.settle();
        assertTrue("" + h.screen.top(), h.screen.top() instanceof MultiImageSelectorActivity);
        assertTrue(h.screen.tree(), h.screen.has(img.getPath()));
        h.screen.click(img.getPath());
        String content = h.callback().get("content").getAsString();
        assertEquals(img.getPath(), new String(Base64.getMimeDecoder().decode(content), StandardCharsets.UTF_8));
    }
}
