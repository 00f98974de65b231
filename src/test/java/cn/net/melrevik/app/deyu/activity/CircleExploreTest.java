package cn.net.melrevik.app.deyu.activity;

import host.AppTestRunner;
import host.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class CircleExploreTest {
    @Test
    public void explore() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CircleScreens c = new CircleScreens(server).signIn("t001");
            c.screen.log = System.out;
            c.openCircleTab();
            System.out.println(c.screen.tree());
            c.screen.click("llPar", 0);
            System.out.println(c.screen.tree());
            for (host.server.Request r : server.requests()) System.out.println("REQ " + r + " -> " + (r.reply() == null ? null : r.reply().text().substring(0, Math.min(300, r.reply().text().length()))));
        } finally {
            server.stop();
        }
    }
}
