package cn.net.melrevik.app.deyu.utils;

import cn.net.melrevik.frame.utils.SharedPreferencesUtils;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.model.EvalGroupMo;
import com.android.tolin.model.StudentMo;

import java.util.List;

/**
 * Helpers for the evaluation screens: the current group score type (kept in the value stack and in
 * the config preferences, so it survives a restart) and the comma-joined id lists the server takes.
 */
public class EvalUtil {

    private static final String SCORE_TYPE_KEY = "curr_score_type";

    public static void putCurrScoreType(String scoreType) {
        BaseTolinApplication app = BaseTolinApplication.getApplication();
        // Null clears the in-memory copy; it is also written as null to the preferences below.
        if (scoreType == null) {
            app.getValueStack().remove(SCORE_TYPE_KEY);
        } else {
            app.getValueStack().put(SCORE_TYPE_KEY, scoreType);
        }
        // Written to the preferences on every call, so the value survives a restart.
        SharedPreferencesUtils.putString(app, SCORE_TYPE_KEY, scoreType);
    }

    public static String getCurrScoreType() {
        BaseTolinApplication app = BaseTolinApplication.getApplication();
        // Memory is read first; the preference copy is used only when the value stack has none,
        // e.g. after a restart.
        Object value = app.getValueStack().get(SCORE_TYPE_KEY);
        if (value != null) {
            // putCurrScoreType only ever puts Strings under this key.
            return (String) value;
        }
        return SharedPreferencesUtils.getString(app, SCORE_TYPE_KEY, null);
    }

    /**
     * Group ids joined with commas, e.g. "g1,g2"; an empty or null list gives "".
     */
    public static String parserGroupIds(List<EvalGroupMo> groupMos) {
        StringBuilder builder = new StringBuilder();
        if (groupMos != null) {
            for (EvalGroupMo groupMo : groupMos) {
                // Null entries are skipped without leaving an empty slot, e.g. [g1, null, g2]
                // gives "g1,g2".
                if (groupMo == null) continue;
                if (builder.length() != 0) builder.append(",");
                builder.append(groupMo.getGid());
            }
        }
        return builder.toString();
    }

    /**
     * Student ids joined with commas, e.g. "s1,s2"; an empty or null list gives "".
     */
    public static String parserStudentIds(List<StudentMo> studentMos) {
        StringBuilder builder = new StringBuilder();
        if (studentMos != null) {
            for (StudentMo studentMo : studentMos) {
                if (studentMo == null) continue;
                if (builder.length() != 0) builder.append(",");
                // The comma goes before every id except the first, so there is no trailing comma.
                builder.append(studentMo.getStudentId());
            }
        }
        return builder.toString();
    }
}
