package cn.net.melrevik.app.xgpush;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import com.android.tolin.core.base.BaseCoreApplication;
import com.tencent.android.tpush.XGPushShowedResult;

import cn.net.melrevik.app.deyu.activity.GenWebActivity;
import cn.net.melrevik.app.deyu.activity.MainActivity;
import cn.net.melrevik.app.deyu.activity.MsgDetailActivity;
import cn.net.melrevik.app.xgpush.receiver.XGMessageReceiver;
import host.AppTestRunner;
import host.Screen;
import host.Session;
import host.server.StandInServer;

import java.lang.reflect.Field;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Push: a notification's cpush link is routed by PushUtils; an arriving message refreshes the message types. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class PushTest {
    private StandInServer server;
    private Screen screen;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        Session.signIn(server, "t001");
        screen = new Screen();
        screen.log = null;
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The payload is URL-encoded so its quotes, braces and its own "?" and "=" stay inside the
     * single par value; setClassName aims the VIEW intent at MainActivity directly.
     */
    private void tap(String payload) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("cpush://push?par=" + URLEncoder.encode(payload, "UTF-8")))
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        screen.start(link);
    }

    @Test
    public void appPushOpensItsMessageList() throws Exception {
        tap("{\"type\":\"app\",\"path\":\"push/msg?msgKey=9\"}");
        assertTrue(screen.top() instanceof MsgDetailActivity);
        // The msgKey from the payload path's query, 9 for "push/msg?msgKey=9", must reach
        // MsgDetailActivity as a string extra.
        assertEquals("9", screen.top().getIntent().getStringExtra("msgKey"));
    }

    @Test
    public void h5PushOpensTheWebPage() throws Exception {
        tap("{\"type\":\"h5\",\"path\":\"notice/1\"}");
        assertTrue(screen.top() instanceof GenWebActivity);
    }

    @Test
    public void arrivingMessageRefreshesTheMessageTypes() throws Exception {
        screen.start(MainActivity.class);
        // The count before the message is kept because MainActivity's start may already have
        // requested the list, so only growth is checked.
        int before = server.requests("ac/message/type/list").size();
        XGPushShowedResult shown = new XGPushShowedResult();
        // customContent is set reflectively on a freshly built result, standing for the
        // notification's custom JSON.
        Field content = XGPushShowedResult.class.getDeclaredField("customContent");
        content.setAccessible(true);
        content.set(shown, "{\"msgKey\":\"7\"}");
        new XGMessageReceiver().onNotifactionShowedResult(RuntimeEnvironment.getApplication(), shown);
        // Settling lets the work the receiver started run before the server's request log is read.
        screen.settle();
        assertEquals("{\"msgKey\":\"7\"}", BaseCoreApplication.getApplication().getValueStack().get("push"));
        assertTrue(server.requests("ac/message/type/list").size() > before);
    }
}
