package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.*;

import host.AppTestRunner;
import host.Screen;
import host.server.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class MsgDetailActivityTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        MsgTestSupport.signIn(server);
    }

    @Test
    public void explore() {
        for (String[] k : new String[][]{{"7", "系统通知"}, {"9", "系统验证"}, {"10", "申述解绑"}, {"8", "老师评价"}, {"11", "班级圈"}, {"12", "寝室"}, {"13", "家长留言"}}) {
            Screen s = MsgTestSupport.open(k[0], k[1]);
            System.out.println("#### " + k[0] + "\n" + s.tree());
            s.back();
        }
    }
}
