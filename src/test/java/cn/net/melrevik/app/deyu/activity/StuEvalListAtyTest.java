package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;

import host.AppTestRunner;
import host.Screen;
import host.server.Reply;
import host.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Issue "Student evaluation": the evaluation home opened from a page, search, multi-select, evaluate, new indicator. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class StuEvalListAtyTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 1: grade and class tree, the first class's students with scores, another class, the statistics page. */
    @Test
    public void homeShowsClassTreeStudentsAndStatistics() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        assertEquals(StuEvalListAty.class, s.top().getClass());
        assertEquals("三年级1班", title(s));
        assertEquals("李明", s.textOf("tvName"));
        assertEquals("80", s.textOf("tvScore"));
        s.click("2班");
        assertEquals("赵磊", s.textOf("tvName"));
        assertEquals("70", s.textOf("tvScore"));
        s.click("tvStatistic");
        assertEquals(GenWebActivity.class, s.top().getClass());
        assertTrue(s.top().getIntent().getStringExtra("url").endsWith("resourceId=statisticAnalysis4H5"));
    }

    /** Job 2: the toolbar's search finds students of every class by name; a result opens its evaluation. */
    @Test
    public void searchFindsStudentsByNameAndOpensEvaluation() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("rlNavRight");
        assertEquals(StuEvalSingleSearchAty.class, s.top().getClass());
        s.text("etName", "李");
        s.click("ivSearch");
        assertEquals("李明", s.textOf("tvName"));
        assertEquals("李娜", ((android.widget.TextView) s.find("tvName", 1)).getText().toString());
        s.click("李娜");
        assertEquals(StuEvalAty.class, s.top().getClass());
        assertEquals("评价李娜", title(s));
    }

    /** Jobs 3 and 4: two picked students are evaluated with one indicator; both scores change on the server. */
    @Test
    public void pickedStudentsAreEvaluatedTogether() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("tvMultiEval");
        assertEquals(StuEvalMultiSelectAty.class, s.top().getClass());
        s.click("李明");
        s.click("张伟");
        assertEquals("评价(2)", s.textOf("tvEval"));
        s.click("tvEval");
        assertEquals(StuEvalAty.class, s.top().getClass());
        assertEquals("评价李明、张伟", title(s));
        s.click("积极发言");
        assertEquals("82", EvalTestSupport.score(server, "s01"));
        assertEquals("77", EvalTestSupport.score(server, "s02"));
    }

    /** Job 4: a student's minus indicator lowers the score on the server and the class list shows it. */
    @Test
    public void evaluatingAStudentChangesTheScoreShownInTheList() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("刘洋");
        assertEquals(StuEvalAty.class, s.top().getClass());
        assertEquals("课堂表现", s.textOf("tvName"));
        s.click("上课讲话");
        assertEquals("89", EvalTestSupport.score(server, "s03"));
        assertEquals(StuEvalListAty.class, s.top().getClass());
        assertEquals("89", ((android.widget.TextView) s.find("tvScore", 2)).getText().toString());
    }

    /** Job 5: a new plus indicator with a picked icon and a typed score is kept and listed. */
    @Test
    public void newIndicatorWithIconIsSavedAndListed() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("李明");
        s.click("添加新指标");
        assertEquals("新建指标", title(s));
        s.click("ivEdit");
        s.click("rlPar", 0);
        s.click("rlNavRight", 0);
        s.text("etName", "乐于分享");
        s.text("etScope", "3");
        s.click("rlNavRight");
        JsonObject p = null;
        for (com.google.gson.JsonElement e : server.array("evalPointers")) {
            if ("乐于分享".equals(e.getAsJsonObject().get("name").getAsString())) p = e.getAsJsonObject();
        }
        assertEquals("3", p.get("score").getAsString());
        assertEquals("1", p.get("evaluateType").getAsString());
        assertEquals(server.url() + "files/logo-bjdy.png", p.get("img").getAsString());
        assertEquals("评价李明", title(s));
        assertTrue(s.has("乐于分享"));
    }

    /** Rule: an indicator without a name is refused before any request. */
    @Test
    public void indicatorWithoutNameIsRefused() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("李明");
        s.click("添加新指标");
        s.newToasts();
        s.click("rlNavRight");
        assertEquals("[指标名称不能为空]", s.newToasts().toString());
        assertNull(server.lastRequest("ac/stuevaluate/addOrUpdateIndex"));
    }

    /** Rule: StuEvalIndFragment disables the tapped cell during the request and enables it again after (here a refusal). */
    @Test
    public void tappedIndicatorIsEnabledAgainAfterAFailedRequest() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("李明");
        server.route("ac/stuevaluate/saveStuEvaluateMsg", (req, srv) -> Reply.error(400, "评价已关闭"));
        s.newToasts();
        s.click("积极发言");
        assertEquals(StuEvalAty.class, s.top().getClass());
        assertEquals("[评价已关闭]", s.newToasts().toString());
        View cell = s.find("积极发言");
        while (!"llPar".equals(Screen.idName(cell))) cell = (View) cell.getParent();
        assertTrue(cell.isEnabled());
        assertEquals("80", EvalTestSupport.score(server, "s01"));
    }

    static String title(Screen s) {
        return ((android.widget.TextView) ((android.view.ViewGroup) s.find("rlNavCenter")).getChildAt(0)).getText().toString();
    }
}
