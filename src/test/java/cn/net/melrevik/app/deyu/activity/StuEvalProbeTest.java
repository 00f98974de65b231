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
        s.click("tvMultiEval");
        System.out.println(s.tree());
        s.click("tvName", 0);
        s.click("tvName", 1);
        System.out.println(s.tree());
        s.click("tvEval");
        System.out.println(s.tree());
        s.click("课堂表现");
        s.click("添加新指标");
        System.out.println(s.tree());
        s.text("etName", "乐于分享");
        s.text("etScope", "3");
        s.click("rlNavRight");
        System.out.println(s.tree());
        System.out.println(server.array("evalPointers"));
        System.out.println("SCORE " + EvalTestSupport.score(server, "s01"));
    }
}
