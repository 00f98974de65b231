package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import host.AppTestRunner;
import host.Screen;
import host.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class PersonInfoActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Me tab → profile → nickname dialog; the server keeps the new nickname and the Me tab shows it. */
    @Test
    public void newNicknameIsSavedAndShownOnMeTab() throws Exception {
        Screen s = MeTestSupport.signIn(server);
        MeTestSupport.noNewerVersion(server); // no update dialog over the main screen
        s.start(MainActivity.class);
        assertNull(s.showingDialog());
        s.click("navMy");
        assertEquals("王老师", s.textOf("tvName"));
        s.click("tvInfo");
        assertEquals(PersonInfoActivity.class, s.top().getClass());
        // tvName2 holds the real name, which is separate from the nickname shown in tvName.
        assertEquals("王芳", s.textOf("tvName2"));
        s.click("tvAlisName");
        // The dialog opens filled with the current nickname.
        assertEquals("王老师", s.textOf("etvNickName"));
        s.text("etvNickName", "芳芳老师");
        s.click("保存");
        assertEquals("芳芳老师", MeTestSupport.field(server, "nickName"));
        s.back();
        assertEquals(MainActivity.class, s.top().getClass());
        // The tab shows the new nickname after back, without the app being restarted.
        assertEquals("芳芳老师", s.textOf("tvName"));
    }
}
