/*
 * Checks, one test per boot step, that FrameApplication's start-up left a working effect: the
 * crash handler, the database, ARouter's routes and login interceptor, push registration, the
 * OkHttp client and the Retrofit client. A single StandInServer is started once for the class and
 * stopped after all tests, so every test shares its data and its log of requests. Most tests use
 * the application the runner already booted, through app(). The crash test instead asks
 * FrameInitManager for its CrashInit step and reads the step's private handler.
 */
package cn.net.melrevik.app.deyu.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.core.crash.CoreCrashHandler;
import com.android.tolin.core.init.CrashInit;
import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.network.api.ApiService;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.sqlite.domain.School1;
import com.android.tolin.sqlite.manager.DatabaseManager;
import com.android.tolin.model.RepResultMo;
import com.tencent.android.tpush.XGPushConfig;

import cn.net.melrevik.app.deyu.activity.LoginActivity;
import cn.net.melrevik.app.deyu.activity.SelectSchoolActivity;
import cn.net.melrevik.app.deyu.utils.LoginUtils;
import host.AppTestRunner;
import host.server.Request;
import host.server.StandInServer;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start-up chain: FrameApplication boots through its own init steps, each of which has its effect. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class StartUpChainTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The cast throws ClassCastException if the running application is not a FrameApplication.
     */
    private static FrameApplication app() {
        return (FrameApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void crashInitInstallsTheCoreHandler() throws Exception {
        CrashInit step = (CrashInit) FrameInitManager.newInstance(app()).getInit(CrashInit.class);
        // crashHandler is private, so it is read reflectively; getDeclaredField throws
        // NoSuchFieldException if CrashInit has no field of that name.
        Field f = CrashInit.class.getDeclaredField("crashHandler");
        f.setAccessible(true);
        CoreCrashHandler handler = (CoreCrashHandler) f.get(step);
        assertNotNull(handler);
        // release build (debug_model 0): a crash off the main thread is swallowed, the app goes on
        handler.uncaughtException(new Thread("worker"), new RuntimeException("boom"));
        // The swallowed crash is checked by the absence of any started service:
        // getNextStartedService returns null when the app queued none.
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void databaseStepStoresAndReadsBack() {
        School1 school = new School1();
        school.setSchServerKey("t1");
        school.setSchName("Test School");
        school.setServerIp(server.url());
        // The row is keyed by its server key "t1", and insertOrReplace overwrites an existing row
        // with that key instead of failing on a duplicate.
        DatabaseManager.getInstance().getDaoSession().getSchool1Dao().insertOrReplace(school);
        // Clearing the session's identity scope makes load read the row back from the database
        // rather than return the object just inserted.
        DatabaseManager.getInstance().getDaoSession().clear();
        School1 back = DatabaseManager.getInstance().getDaoSession().getSchool1Dao().load("t1");
        assertEquals("Test School", back.getSchName());
    }

    @Test
    public void arouterStepFindsRoutesAndTheInterceptor() {
        Postcard card = ARouter.getInstance().build("/guests/school_aty");
        // completion resolves the path against the route table without starting anything, so the
        // destination class can be checked directly.
        LogisticsCenter.completion(card);
        assertEquals(SelectSchoolActivity.class, card.getDestination());
        // a /users/ route without a saved session is sent to login by AuthorInterceptor
        LoginUtils.loginOut();
        ARouter.getInstance().build("/users/integral_aty").navigation(app());
        // The interceptor's redirect arrives through the main looper, so the looper is idled in a
        // loop until an activity start is queued or ten seconds pass; on timeout next stays null
        // and assertNotNull fails.
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pushStepRegistersWithAToken() {
        // Idling the main looper first lets queued registration work run before the token is read.
        shadowOf(Looper.getMainLooper()).idle();
        String token = XGPushConfig.getToken(app());
        assertNotNull(token);
        assertFalse(token.isEmpty());
    }

    @Test
    public void okHttpRequestsReachTheServerSigned() throws Exception {
        // Both callbacks count the latch down, so the wait ends on failure as well as on a
        // response.
        CountDownLatch done = new CountDownLatch(1);
        ((BaseTolinApplication) app()).getOkHttpManager().requestAsyncGet(null,
                server.url() + "ac/main/loadImages", new Callback() {
                    @Override
                    public void onFailure(Call call, java.io.IOException e) {
                        done.countDown();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                        done.countDown();
                    }
                });
        // await returns false if neither callback ran within ten seconds, which fails the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        Request req = server.lastRequest("ac/main/loadImages");
        assertNotNull(req.header("Times_Stamp"));
        assertNotNull(req.header("Random_Num"));
        // Data_SHA must be exactly 64 lowercase hex digits, the hex length of a 256-bit digest.
        assertTrue(req.header("Data_SHA").matches("[0-9a-f]{64}"));
    }

    @Test
    public void retrofitStepReachesTheCentralServer() throws Exception {
        // baseUrl is static, so it is pointed at the server before createService builds the
        // service.
        ApiClient.baseUrl = server.url();
        retrofit2.Response<RepResultMo<com.android.tolin.model.RepSchools>> rep =
                ApiClient.createService(ApiService.class).getSchoolServers().execute();
        assertEquals(200, rep.body().getCode());
        // The school servers returned must match, in count, the server's "schools" array.
        assertEquals(server.array("schools").size(), rep.body().getDatas().getSchoolServers().size());
    }
}
