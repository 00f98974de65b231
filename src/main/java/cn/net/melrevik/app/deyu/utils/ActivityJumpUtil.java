package cn.net.melrevik.app.deyu.utils;

import android.content.Intent;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.router.navigation.RouterNavigator;
import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.model.EvalGroupMo;
import com.android.tolin.model.MsgCenterMo;
import com.android.tolin.model.StudentMo;
import com.android.tolin.vo.EvalVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Opens the app's screens by ARouter route path, so no screen class is referenced here. Every jump
 * runs from any thread and any context: ARouter starts the activity on the main thread, with
 * FLAG_ACTIVITY_NEW_TASK when no activity context is given.
 */
public class ActivityJumpUtil {

    /** Login screen. Its group is "guests", which AuthorInterceptor lets through. */
    public static final String PATH_LOGIN = "/guests/login_aty";
    /** Host of one message-list fragment (extras "msgKey", "title", "msgCenterMo"). */
    public static final String PATH_MSG_DETAIL = "/users/msg_detail_aty";
    /** Group search (extras from the caller's map, e.g. "classMo"). */
    public static final String PATH_GROUP_SEARCH = "/users/stugroup_search_aty";
    /**
     * Single-student search; its extras come from the caller's map.
     */
    public static final String PATH_STUDENT_SEARCH = "/users/student_search_single_aty";
    public static final String PATH_EVAL = "/users/eval_student_or_group_aty";
    public static final String PATH_WEB = "/users/gen_webview_aty";
    /**
     * This path is in the "guests" group like login, so it also passes AuthorInterceptor.
     */
    public static final String PATH_IMG_PREVIEW = "/guests/img_preview_aty";

    /**
     * Opens the login screen as the root of a new task, so the screens behind it are closed
     * (after a logout or an expired session).
     */
    public static void jumpLoginAtyUI() {
        Postcard postcard = build(PATH_LOGIN);
        if (postcard != null) {
            // CLEAR_TASK works only together with NEW_TASK; the pair empties the task, so login
            // becomes its only screen.
            navigate(postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    public static void jumpWebAtyUI(String url) {
        Postcard postcard = build(PATH_WEB);
        if (postcard != null) {
            // url is passed on as given; a null or empty url is not checked here.
            navigate(postcard.withString("url", url));
        }
    }

    /**
     * Web page opened from a push message: the same web screen, in a new task when the app has no
     * activity in front.
     */
    public static void jumpPushWebAtyUI(String url) {
        Postcard postcard = build(PATH_WEB);
        if (postcard != null) {
            navigate(postcard.withString("url", url).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The list itself goes through the value stack under "imgs" (the same instance, so deletes in
     * the preview reach the caller's list).
     */
    public static void jumpImgPreviewAtyUI(List<String> imgs, int position, boolean deleteFlag) {
        if (imgs == null) {
            return;
        }
        // Put before the screen starts, so the list is there when the preview reads it. Every call
        // uses the same key.
        BaseCoreApplication.getApplication().getValueStack().put("imgs", imgs);
        Postcard postcard = build(PATH_IMG_PREVIEW);
        if (postcard != null) {
            // position indexes imgs and is not range-checked here; deleteFlag lets the preview
            // remove entries.
            navigate(postcard.withInt("position", position).withBoolean("deleteFlag", deleteFlag));
        }
    }

    public static void jumpMsgDetailListAtyUI(MsgCenterMo mo) {
        if (mo == null) {
            return;
        }
        Postcard postcard = build(PATH_MSG_DETAIL);
        if (postcard != null) {
            // msgKey carries the class key of the message center row, and the whole row also goes
            // along as a Parcelable.
            navigate(postcard.withString("msgKey", mo.getClassKey())
                    .withString("title", mo.getClassName())
                    .withParcelable("msgCenterMo", mo));
        }
    }

    public static void jumpStudentSearchAtyUI(Map<String, Object> extraData) {
        Postcard postcard = build(PATH_STUDENT_SEARCH);
        if (postcard != null) {
            // The map's entries become extras through RouterNavigator.withParams.
            navigate(RouterNavigator.withParams(postcard, extraData));
        }
    }

    public static void jumpGroupSearchAtyUI(Map<String, Object> extraData) {
        Postcard postcard = build(PATH_GROUP_SEARCH);
        if (postcard != null) {
            navigate(RouterNavigator.withParams(postcard, extraData));
        }
    }

    /** Evaluates one student. */
    public static void jumpEvalStudentAty(StudentMo mo) {
        if (mo == null) {
            return;
        }
        // No hash code is passed, so no activity is closed after saving.
        jumpEvalStudentAty(null, mo);
    }

    /**
     * Evaluates the given students.
     *
     * @param finshAtyHashCode hash code of an activity to close once the evaluation is saved, or null
     */
    public static void jumpEvalStudentAty(Integer finshAtyHashCode, StudentMo... mos) {
        // With no students there is nothing to evaluate, and no screen opens.
        if (mos == null || mos.length == 0) {
            return;
        }
        EvalVo evalVo = new EvalVo();
        evalVo.setFinshAtyHashCode(finshAtyHashCode);
        // Copied, because Arrays.asList is fixed-size and backed by the varargs array.
        evalVo.setStudentMoList(new ArrayList<>(Arrays.asList(mos)));
        evalVo.setGroupMoList(new ArrayList<EvalGroupMo>(0));
        evalVo.setGroupEvalFlag(false);
        // The students come from one class list, so the first one names the class.
        evalVo.setClassId(mos[0].getClassId());
        evalVo.setClassName(mos[0].getClassName());
        StringBuilder title = new StringBuilder();
        // Names are joined with "、", e.g. two students give "A、B".
        for (int i = 0; i < mos.length; i++) {
            if (i != 0) {
                title.append("、");
            }
            title.append(mos[i].getRealName());
        }
        evalVo.setTitle(title.toString());
        jumpEval(evalVo);
    }

    public static void jumpEvalGroupAty(String scoreType, String classId, List<StudentMo> studentMos,
                                        List<EvalGroupMo> groupMos, boolean allSelected) {
        jumpEvalGroupAty(null, scoreType, classId, studentMos, groupMos, allSelected);
    }

    /**
     * Evaluates groups, or some students of a group.
     *
     * @param allSelected true when the whole group is evaluated (a group evaluation); false when only
     *                    the given students of the group are
     */
    public static void jumpEvalGroupAty(Integer finshAtyHashCode, String scoreType, String classId,
                                        List<StudentMo> studentMos, List<EvalGroupMo> groupMos,
                                        boolean allSelected) {
        // Unlike the student jump, empty lists still open the screen, with an empty title.
        EvalVo evalVo = new EvalVo();
        evalVo.setFinshAtyHashCode(finshAtyHashCode);
        evalVo.setGroupScoreType(scoreType);
        evalVo.setClassId(classId);
        evalVo.setStudentMoList(studentMos == null ? new ArrayList<StudentMo>(0) : new ArrayList<>(studentMos));
        evalVo.setGroupMoList(groupMos == null ? new ArrayList<EvalGroupMo>(0) : new ArrayList<>(groupMos));
        evalVo.setGroupEvalFlag(allSelected);
        StringBuilder title = new StringBuilder();
        // Group names form the title when the whole group is chosen or no students are given;
        // otherwise the students' names do.
        if (allSelected || evalVo.getStudentMoList().isEmpty()) {
            for (EvalGroupMo groupMo : evalVo.getGroupMoList()) {
                if (title.length() != 0) {
                    title.append("、");
                }
                title.append(groupMo.getName());
            }
            if (!evalVo.getGroupMoList().isEmpty()) {
                // The class name comes from the first group; with no groups it stays unset.
                evalVo.setClassName(evalVo.getGroupMoList().get(0).getClassName());
            }
        } else {
            // The list is not empty here, since the branch above takes the empty case.
            evalVo.setClassName(evalVo.getStudentMoList().get(0).getClassName());
            for (StudentMo studentMo : evalVo.getStudentMoList()) {
                if (title.length() != 0) {
                    title.append("、");
                }
                title.append(studentMo.getRealName());
            }
        }
        evalVo.setTitle(title.toString());
        jumpEval(evalVo);
    }

    private static void jumpEval(EvalVo evalVo) {
        Postcard postcard = build(PATH_EVAL);
        if (postcard != null) {
            navigate(postcard.withParcelable("evalVo", evalVo));
        }
    }

    /**
     * Returns null instead of throwing, so before ARouter is initialised every jump does nothing.
     */
    private static Postcard build(String path) {
        try {
            return ARouter.getInstance().build(path);
        } catch (Exception e) {
            // ARouter is not initialised yet.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Navigation failures are only logged; the caller is never told that a jump failed.
     */
    private static void navigate(Postcard postcard) {
        try {
            // The running application is passed, not ARouter's own context from its first init.
            postcard.navigation(BaseCoreApplication.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
