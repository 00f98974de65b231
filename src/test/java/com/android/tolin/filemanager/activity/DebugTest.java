package com.android.tolin.filemanager.activity;

import host.Screen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(host.AppTestRunner.class)
@Config(sdk = 35)
public class DebugTest {
    @Test
    public void debug() throws Exception {
        Screen s = FileManagerScreens.screen();
        s.start(FileManagerMainActivity.class);
        s.click("手机存储");
        android.view.View pager = s.find("vpPushPage");
        pager.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        s.settle();
        android.view.View row = (android.view.View) s.find("app.apk").getParent();
        System.out.println("ROW " + row + " " + row.isLongClickable() + " " + row.isAttachedToWindow());
        System.out.println("LONG " + row.performLongClick());
        s.settle();
        System.out.println("NOTES " + FileManagerScreens.notes);
        System.out.println(s.tree());
    }
}
