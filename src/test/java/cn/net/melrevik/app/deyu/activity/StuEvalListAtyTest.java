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

/** The evaluation home opened from a page, search, multi-select, evaluate, new indicator, free evaluation. */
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

    /** Grade and class tree, the first class's students with scores, another class, the statistics page. */
    @Test
    public void homeShowsClassTreeStudentsAndStatistics() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        assertEquals(StuEvalListAty.class, s.top().getClass());
        // The home opens on the first class of the tree.
        assertEquals("三年级1班", title(s));
        assertEquals("李明", s.textOf("tvName"));
        assertEquals("80", s.textOf("tvScore"));
        // Clicking another class replaces the student list.
        s.click("2班");
        assertEquals("赵磊", s.textOf("tvName"));
        assertEquals("70", s.textOf("tvScore"));
        s.click("tvStatistic");
        assertEquals(GenWebActivity.class, s.top().getClass());
        // The statistics page is a web page picked by its resourceId.
        assertTrue(s.top().getIntent().getStringExtra("url").endsWith("resourceId=statisticAnalysis4H5"));
    }

    /** The toolbar's search finds students of every class by name; a result opens its evaluation. */
    @Test
    public void searchFindsStudentsByNameAndOpensEvaluation() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("rlNavRight");
        assertEquals(StuEvalSingleSearchAty.class, s.top().getClass());
        s.text("etName", "李");
        s.click("ivSearch");
        assertEquals("李明", s.textOf("tvName"));
        // The second tvName row; the search spans classes, so both students named with 李 are
        // listed.
        assertEquals("李娜", ((android.widget.TextView) s.find("tvName", 1)).getText().toString());
        s.click("李娜");
        assertEquals(StuEvalAty.class, s.top().getClass());
        assertEquals("评价李娜", title(s));
    }

    /** Two picked students are evaluated with one indicator; both scores change on the server. */
    @Test
    public void pickedStudentsAreEvaluatedTogether() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("tvMultiEval");
        assertEquals(StuEvalMultiSelectAty.class, s.top().getClass());
        s.click("李明");
        s.click("张伟");
        // The button counts the picked students.
        assertEquals("评价(2)", s.textOf("tvEval"));
        s.click("tvEval");
        assertEquals(StuEvalAty.class, s.top().getClass());
        assertEquals("评价李明、张伟", title(s));
        s.click("积极发言");
        // 积极发言 is worth +2: s01 goes 80 → 82, and s02 rises by 2 to 77.
        assertEquals("82", EvalTestSupport.score(server, "s01"));
        assertEquals("77", EvalTestSupport.score(server, "s02"));
    }

    /** A student's minus indicator lowers the score on the server and the class list shows it. */
    @Test
    public void evaluatingAStudentChangesTheScoreShownInTheList() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("刘洋");
        assertEquals(StuEvalAty.class, s.top().getClass());
        assertEquals("课堂表现", s.textOf("tvName"));
        s.click("上课讲话");
        // s03 is the third row of the class list, checked below at index 2.
        assertEquals("89", EvalTestSupport.score(server, "s03"));
        assertEquals(StuEvalListAty.class, s.top().getClass());
        assertEquals("89", ((android.widget.TextView) s.find("tvScore", 2)).getText().toString());
    }

    /** A new plus indicator with a picked icon and a typed score is kept and listed. */
    @Test
    public void newIndicatorWithIconIsSavedAndListed() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("李明");
        s.click("添加新指标");
        assertEquals("新建指标", title(s));
        s.click("ivEdit");
        // Picks the first icon; its check mark must become visible.
        s.click("rlPar", 0);
        assertEquals(android.view.View.VISIBLE, s.find("ctvCheck", 0).getVisibility());
        // Index 0 is the icon page's confirm; the later rlNavRight saves the indicator.
        s.click("rlNavRight", 0);
        s.text("etName", "乐于分享");
        s.text("etScope", "3");
        s.click("rlNavRight");
        JsonObject p = null;
        // The last item with that name wins; if none is found, p stays null and the test fails at
        // the next line.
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
        // Makes every evaluation save fail with 400 and this message, which the app shows as a
        // toast.
        server.route("ac/stuevaluate/saveStuEvaluateMsg", (req, srv) -> Reply.error(400, "评价已关闭"));
        s.newToasts();
        s.click("积极发言");
        assertEquals(StuEvalAty.class, s.top().getClass());
        assertEquals("[评价已关闭]", s.newToasts().toString());
        // The cell is disabled during the request and must be enabled again after the refusal.
        assertTrue(indicatorCell(s, "积极发言").isEnabled());
        // The refused save leaves the score at 80.
        assertEquals("80", EvalTestSupport.score(server, "s01"));
    }

    /** Free evaluation; typed text with a common comment appended and a picked image are saved for the student. */
    @Test
    public void freeEvaluationWithTextCommentAndImageIsSaved() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("李明");
        s.click("rlNavRight");
        s.text("etvEval", "表现很好");
        s.click("乐于助人");
        // The picked comment is appended after a full-width comma.
        assertEquals("表现很好，乐于助人", s.textOf("etvEval"));
        // 4 + 1 + 4 = 9 characters of the 280 allowed.
        assertEquals("9/280个字", s.textOf("tvTextLenght"));
        // The first child of the image grid is the add slot.
        s.click(((android.view.ViewGroup) s.find("zibAdImgs")).getChildAt(0));
        CircleScreens.pick(s, host.Device.pictures().get(0));
        s.newToasts();
        s.click("rlNavRight");
        assertEquals("[评价成功]", s.newToasts().toString());
        assertEquals(StuEvalListAty.class, s.top().getClass());
        // Exactly one file is uploaded; the record's imgs must point to it under files/up/.
        assertEquals(1, server.lastRequest("ac/file/upload").files(null).size());
        // The new record is expected at index 0 of evalRecords.
        JsonObject record = server.array("evalRecords").get(0).getAsJsonObject();
        assertEquals("s01", record.get("studentIds").getAsString());
        assertEquals("表现很好，乐于助人", record.get("commentStr").getAsString());
        assertTrue(record.get("imgs").getAsString().startsWith(server.url() + "files/up/"));
    }

    /** A common comment added in LabelEditDF shows first, a deleted one goes, and the defaults come back. */
    @Test
    public void commonCommentsAreAddedDeletedAndRestored() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("李明");
        s.click("rlNavRight");
        s.click("tvEditLabel");
        s.click("+ 添加");
        s.text("etTxt", "字迹工整");
        s.click("tvYes");
        // In the edit dialog, clicking a comment removes it once tvYes confirms.
        s.click("上课认真");
        s.click("tvYes");
        // The new comment comes first; the deleted one is gone from the server.
        assertEquals("[字迹工整, 乐于助人]", comments(server).toString());
        s.back();
        assertEquals("[字迹工整, 乐于助人]", labels(s).toString());
        s.click("tvRestDefault");
        // Restoring brings the defaults back in front and keeps the added comment last.
        assertEquals("[上课认真, 乐于助人, 字迹工整]", labels(s).toString());
        assertEquals(labels(s), comments(server));
    }

    /** Rule: NewEditLabelDF refuses an empty comment, drops emoji and cuts a comment to 30 characters. */
    @Test
    public void newCommentIsCheckedBeforeItIsSent() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("李明");
        s.click("rlNavRight");
        s.click("tvEditLabel");
        s.click("+ 添加");
        s.newToasts();
        s.click("tvYes");
        assertEquals("[评语内容不能为空]", s.newToasts().toString());
        // Text holding an emoji leaves the field empty, not holding the other characters.
        s.text("etTxt", "很好\uD83D\uDE00");
        assertEquals("", s.textOf("etTxt"));
        // 32 characters are typed; the field keeps 30.
        s.text("etTxt", "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多余");
        assertEquals("30/30个字", s.textOf("tvNum"));
        // None of the refused inputs sent a request.
        assertNull(server.lastRequest("ac/stuevaluate/addComment"));
    }

    /** Rule: a free evaluation without text or images is refused before any request. */
    @Test
    public void emptyFreeEvaluationIsRefused() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("李明");
        s.click("rlNavRight");
        s.newToasts();
        // The second click is the free-evaluation page's save.
        s.click("rlNavRight");
        assertEquals("[评价内容不能为空]", s.newToasts().toString());
        assertNull(server.lastRequest("ac/stuevaluate/saveStuImgOrTextEvaluateMsg"));
    }

    /** A long-pressed indicator opens the same page with its score, which can be changed before saving. */
    @Test
    public void longPressedIndicatorIsSavedWithAChangedScore() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("李明");
        s.press(indicatorCell(s, "积极发言"));
        // The long-press page starts with the indicator's own score, +2.
        assertEquals("+2", s.textOf("tvScope"));
        s.click("rlAlertScope");
        s.text("etScope", "5");
        s.click("tvOK");
        assertEquals("+5", s.textOf("tvScope"));
        s.click("rlNavRight");
        // The changed score is used: 80 + 5 = 85.
        assertEquals("85", EvalTestSupport.score(server, "s01"));
        // The indicator keeps its id p1; only the score is changed.
        assertEquals("p1", server.lastRequest("ac/stuevaluate/saveStuEvaluateMsg").param("pointerId"));
    }

    /** The indicator's cell (llPar) around its name. */
    private static View indicatorCell(Screen s, String name) {
        View cell = s.find(name);
        while (!"llPar".equals(Screen.idName(cell))) cell = (View) cell.getParent();
        return cell;
    }

    private static java.util.List<String> labels(Screen s) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Each ltvItem holds its label text in its first child.
        for (View v : s.findAll("ltvItem")) out.add(((android.widget.TextView) ((android.view.ViewGroup) v).getChildAt(0)).getText().toString());
        return out;
    }

    private static java.util.List<String> comments(StandInServer server) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : server.array("evalComments")) out.add(e.getAsJsonObject().get("comment").getAsString());
        return out;
    }

    static String title(Screen s) {
        // The page title is the first child of rlNavCenter.
        return ((android.widget.TextView) ((android.view.ViewGroup) s.find("rlNavCenter")).getChildAt(0)).getText().toString();
    }
}
