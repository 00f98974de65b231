package cn.net.melrevik.app.deyu.activity;

import host.AppHost;
import host.AppTestRunner;
import host.Screen;
import host.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class SignInProbeTest {
    @Test
    public void probe() throws Exception {
        StandInServer server = StandInServer.start();
        server.log = true;
        try {
            Screen s = AppHost.startApp(server);
            System.out.println(s.tree());
            s.text("svSchool", "北京");
            System.out.println(s.tree());
            s.click("北京德育实验小学");
            System.out.println(s.tree());
            s.text("etAccount", "t001");
            s.text("etPwd", "123456");
            s.click("tvLogin");
            System.out.println(s.tree());
            s.click("srList", 0);
            System.out.println(s.tree());
            s.click("srList", 0);
            System.out.println(s.tree());
            for (int i = 1; i < 4; i++) { s.click(i == 1 ? "navMsg" : i == 2 ? "navClassCircle" : "navMy"); System.out.println(s.tree()); }
            System.out.println(s.newToasts());
        } finally {
            server.stop();
        }
    }
}
