package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import host.AppTestRunner;
import host.Screen;
import host.server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class AppHisVersionActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Settings → version history: the server's versions, newest first; a row opens its notes. */
    @Test
    public void historyListsServerVersionsAndExpands() throws Exception {
        Screen s = MeTestSupport.open(MeTestSupport.signIn(server), "/users/setting_aty");
        s.click("tvDes");
        assertEquals(AppHisVersionActivity.class, s.top().getClass());
        List<String> titles = new ArrayList<>();
        for (View v : s.findAll("tvTitle")) titles.add(((TextView) v).getText().toString());
        assertEquals(Arrays.asList("2.1.0", "2.0.0", "1.0"), titles);
        assertFalse(s.has("全新界面"));
        // Index 1 is the second title row, which is 2.0.0 in the listed order. advance moves the
        // clock 1000 ms so that delayed work after the tap can run before the notes text is looked
        // for.
        s.click("rlTitle", 1);
        s.advance(1000);
        assertTrue(s.has("全新界面"));
    }
}
