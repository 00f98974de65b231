package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.AppTestRunner;
import host.Screen;
import host.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The group tab of StuEvalListAty and the group screens against the stand-in. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class StuGroupTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server, so groups created, renamed or dissolved in one test
        // never reach the next.
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The tab opens on class c101, whose groups the other tests look up by that class id.
     */
    private Screen groupTab() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        s.click("小组");
        return s;
    }

    /**
     * Returns null when no group of the class has that name; tests use the null to show a group is
     * absent or was never saved.
     */
    private JsonObject group(String classId, String name) {
        for (JsonElement e : server.array("evalGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (classId.equals(g.get("classId").getAsString()) && name.equals(g.get("name").getAsString())) return g;
        }
        return null;
    }

    /** A class's groups with member count and score; a class without groups offers create and random. */
    @Test
    public void groupTabListsGroupsOfTheClass() throws Exception {
        Screen s = groupTab();
        assertEquals("雄鹰组", s.textOf("tvName"));
        assertEquals("2人", s.textOf("tvNum"));
        assertEquals("10", s.textOf("tvScore"));
        // Index 1 reads the second row; textOf reads only the first.
        assertEquals("猛虎组", ((android.widget.TextView) s.find("tvName", 1)).getText().toString());
        // Class 2 has no groups, so the tab offers creating and random grouping instead of a list.
        s.click("2班");
        assertFalse(s.has("雄鹰组"));
        assertTrue(s.has("tvCreateGroup"));
        assertTrue(s.has("tvRandomGroup"));
    }

    /** New group: a name the server checks, then members picked from the class, kept by the server. */
    @Test
    public void newGroupIsCreatedWithPickedMembers() throws Exception {
        Screen s = groupTab();
        s.click("ivAddGroup");
        assertEquals(StuGroupNewGroupAty.class, s.top().getClass());
        s.text("etGroupName", "雄鹰组");
        // Drains earlier toasts, so the next read holds only the answer to the name check.
        s.newToasts();
        s.click("rlNavRight");
        assertEquals("[小组名称已存在]", s.newToasts().toString());
        s.text("etGroupName", "飞虎组");
        s.click("rlNavRight");
        s.click("刘洋");
        s.click("张伟");
        s.click("rlNavRight");
        // With both students picked, saving stores nothing on the server.
        assertNull(group("c101", "飞虎组"));
        // A second tap takes 张伟 out of the pick, so the save keeps only 刘洋 (s03).
        s.click("张伟");
        s.click("rlNavRight");
        JsonObject g = group("c101", "飞虎组");
        assertEquals("[\"s03\"]", g.get("students").toString());
        assertEquals(StuEvalListAty.class, s.top().getClass());
        assertTrue(s.has("飞虎组"));
    }

    /** Rule: the picker's filter searches all the class's students, not the last result. */
    @Test
    public void studentFilterSearchesAllStudents() throws Exception {
        Screen s = groupTab();
        s.click("ivAddGroup");
        s.text("etGroupName", "飞虎组");
        s.click("rlNavRight");
        s.text("etSearch", "张");
        assertTrue(s.has("张伟"));
        assertFalse(s.has("刘洋"));
        // 刘洋 must come back although the previous filter "张" had hidden it.
        s.text("etSearch", "刘");
        assertTrue(s.has("刘洋"));
        assertFalse(s.has("张伟"));
    }

    /** Random grouping splits the class's students into the typed number of groups. */
    @Test
    public void randomGroupingMakesTheTypedNumberOfGroups() throws Exception {
        Screen s = groupTab();
        s.click("ivRandom");
        s.text("etNum", "2");
        s.click("tvYes");
        // Random grouping replaces the class's existing groups, so 雄鹰组 is gone.
        assertNull(group("c101", "雄鹰组"));
        JsonObject g1 = group("c101", "第1组"), g2 = group("c101", "第2组");
        // The class's four students split into 2 groups gives 2 students in each.
        assertEquals(2, g1.getAsJsonArray("students").size());
        assertEquals(2, g2.getAsJsonArray("students").size());
        assertTrue(s.has("第1组"));
        assertTrue(s.has("第2组"));
    }

    /** Edit: rename and keep the members; then dissolve the group. */
    @Test
    public void groupIsRenamedThenDissolved() throws Exception {
        Screen s = groupTab();
        s.click("tvEdit");
        assertEquals(StuGroupEditAty.class, s.top().getClass());
        assertEquals("李明", s.textOf("tvStuName"));
        s.text("etName", "猎鹰组");
        s.click("rlNavRight");
        JsonObject g = EvalTestSupport.row(server, "evalGroups", "gid", "gr1");
        assertEquals("猎鹰组", g.get("name").getAsString());
        // A rename leaves the member list and its order unchanged.
        assertEquals("[\"s01\",\"s02\"]", g.get("students").toString());
        assertEquals(StuEvalListAty.class, s.top().getClass());
        assertEquals("猎鹰组", s.textOf("tvName"));
        s.click("tvEdit");
        s.click("tvClose");
        // Dissolving takes effect only after the confirmation.
        s.click("tvYes");
        assertNull(EvalTestSupport.row(server, "evalGroups", "gid", "gr1"));
    }

    /** A name at its 16-character limit takes a character typed over two selected ones. */
    @Test
    public void aFullNameTakesACharacterTypedOverASelection() throws Exception {
        Screen s = groupTab();
        s.click("tvEdit");
        s.text("etName", "一二三四五六七八九十一二三四雄鹰");
        android.widget.EditText name = (android.widget.EditText) s.find("etName");
        // Replacing the two selected characters with one leaves 15 characters (16 − 2 + 1), so the
        // 16-character limit must still let the edit through.
        name.getText().replace(14, 16, "狼");
        assertEquals("一二三四五六七八九十一二三四狼", s.textOf("etName"));
    }

    /** New members are picked again from the group's and the free students. */
    @Test
    public void groupMembersArePickedAgain() throws Exception {
        Screen s = groupTab();
        s.click("tvEdit");
        s.click("tvReSelect");
        s.click("刘洋");
        // Index 0 taps the first of the views with this id; saving the pick returns to the editor
        // with 3 members.
        s.click("rlNavRight", 0);
        assertEquals("小组成员(3)", s.textOf("tvTxtTitle"));
        s.click("rlNavRight");
        assertEquals("[\"s01\",\"s02\",\"s03\"]", EvalTestSupport.row(server, "evalGroups", "gid", "gr1").get("students").toString());
    }

    /** The score rule and the base score are changed on the server. */
    @Test
    public void scoreRuleAndBaseScoreAreChanged() throws Exception {
        Screen s = groupTab();
        s.click("ivGroupSetting");
        assertEquals(StuGroupBaseScoreSettingAty.class, s.top().getClass());
        // Picking the members rule asks for confirmation before the base score is saved.
        s.click("成员评价计入小组");
        assertEquals("10", s.textOf("etScore"));
        s.text("etScore", "20");
        s.click("rlNavRight");
        s.click("tvYes");
        JsonObject set = server.data().getAsJsonObject("evalGroupSettings").getAsJsonObject("c101");
        assertEquals("2", set.get("scoreType").getAsString());
        assertEquals("20", set.get("baseScore").getAsString());
        // Saving a base score of 20 also sets gr1's score from 10 to 20.
        assertEquals("20", EvalTestSupport.groupScore(server, "gr1"));
    }

    /** A rule change cancelled in the confirmation is not saved with the next base score. */
    @Test
    public void aCancelledRuleIsNotSavedLater() throws Exception {
        Screen s = groupTab();
        s.click("ivGroupSetting");
        s.click("成员评价计入小组");
        s.text("etScore", "20");
        s.click("rlNavRight");
        // Rejecting the confirmation must drop the rule change, so the next save keeps type "1"
        // and stores only the base score.
        s.click("tvReject");
        s.click("rlNavRight");
        JsonObject set = server.data().getAsJsonObject("evalGroupSettings").getAsJsonObject("c101");
        assertEquals("1", set.get("scoreType").getAsString());
        assertEquals("20", set.get("baseScore").getAsString());
    }

    /** Under the members rule a group's row lists its students; their evaluation also counts for the group. */
    @Test
    public void membersOfAGroupAreEvaluatedUnderTheMembersRule() throws Exception {
        Screen s = EvalTestSupport.openHome(server);
        // The rule is set straight in the server's data before the tab loads, so the list is built
        // under the members rule.
        server.data().getAsJsonObject("evalGroupSettings").getAsJsonObject("c101").addProperty("scoreType", "2");
        s.click("小组");
        s.click("雄鹰组");
        // The count 2 is the group's two members.
        assertEquals("评价全组(2)", s.textOf("tvEval"));
        // This tap takes 张伟 out of the pick, which leaves only 李明 to evaluate.
        s.click("张伟");
        s.click("tvEval");
        assertEquals("评价李明", StuEvalListAtyTest.title(s));
        s.click("积极发言");
        assertEquals("75", EvalTestSupport.score(server, "s02"));
        assertEquals("82", EvalTestSupport.score(server, "s01"));
        // 积极发言 raises gr1 from 10 to 12, the same as evaluating the group directly.
        assertEquals("12", EvalTestSupport.groupScore(server, "gr1"));
    }

    /** Several groups picked on StuGroupMultiEvalAty are evaluated together. */
    @Test
    public void pickedGroupsAreEvaluatedTogether() throws Exception {
        Screen s = groupTab();
        s.click("tvMultiEval");
        assertEquals(StuGroupMultiEvalAty.class, s.top().getClass());
        s.click("雄鹰组");
        s.click("猛虎组");
        s.click("tvEval");
        assertEquals("评价雄鹰组、猛虎组", StuEvalListAtyTest.title(s));
        s.click("认真听讲");
        // 认真听讲 raises each picked group from 10 to 11.
        assertEquals("11", EvalTestSupport.groupScore(server, "gr1"));
        assertEquals("11", EvalTestSupport.groupScore(server, "gr2"));
    }

    /** A group's evaluation changes its score on the server and in the list. */
    @Test
    public void evaluatingAGroupChangesItsScore() throws Exception {
        Screen s = groupTab();
        s.click("雄鹰组");
        assertEquals("评价雄鹰组", StuEvalListAtyTest.title(s));
        s.click("积极发言");
        assertEquals("12", EvalTestSupport.groupScore(server, "gr1"));
        assertEquals(StuEvalListAty.class, s.top().getClass());
        // The list shows the new score after returning, not the one it loaded before.
        assertEquals("12", s.textOf("tvScore"));
    }

    /** The toolbar's search finds a group by a member's name. */
    @Test
    public void searchFindsGroupByMemberName() throws Exception {
        Screen s = groupTab();
        // On the group tab this toolbar button opens the search.
        s.click("rlNavRight");
        assertEquals(StuGroupSearchAty.class, s.top().getClass());
        s.text("etName", "张伟");
        s.click("ivSearch");
        assertEquals("雄鹰组", s.textOf("tvName"));
    }
}
