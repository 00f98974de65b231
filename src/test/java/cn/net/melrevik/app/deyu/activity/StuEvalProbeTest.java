package cn.net.melrevik.app.deyu.activity;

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
public class StuEvalProbeTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.log = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void probe() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        System.out.println(s.tree());
        s.click("小组");
        System.out.println(s.tree());
    }
}
