/*
 * Compares two ClassBoardMo lists for DiffUtil. areItemsTheSame pairs old and new rows by their
 * ring message key. DiffUtil then calls areContentsTheSame only for the pairs it accepts, which
 * checks seven string fields; both go through the null-tolerant same helper.
 */
package cn.net.melrevik.app.deyu.adapter.diff;

import cn.net.melrevik.app.deyu.base.BaseDiffCallback;

import com.android.tolin.model.ClassBoardMo;

import java.util.List;

/**
 * Leave messages of a class ring post: rows are matched by message key and are the same when
 * their text, time and people are.
 */
public class ClassBoradAdapterDiff extends BaseDiffCallback<ClassBoardMo> {

    public ClassBoradAdapterDiff(List<ClassBoardMo> oldList, List<ClassBoardMo> newList) {
        // The lists are kept in the base class, which counts a null list as size 0, so get is
        // never called on a null list.
        setList(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two rows whose keys are both null count as the same item.
        return same(oldList.get(oldItemPosition).getClassRingMsgKey(), newList.get(newItemPosition).getClassRingMsgKey());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ClassBoardMo o = oldList.get(oldItemPosition);
        ClassBoardMo n = newList.get(newItemPosition);
        // Any one differing field makes DiffUtil rebind the row; a change in a field not compared
        // here leaves the row as drawn.
        return same(o.getMessageContent(), n.getMessageContent())
                && same(o.getMessageTime(), n.getMessageTime())
                && same(o.getLeaveMsgUserId(), n.getLeaveMsgUserId())
                && same(o.getBeLeaveMsgUserId(), n.getBeLeaveMsgUserId())
                && same(o.getLuname(), n.getLuname())
                && same(o.getBuname(), n.getBuname())
                && same(o.getLphoto(), n.getLphoto());
    }

    private static boolean same(String a, String b) {
        // Null equals only null, so "a" against null is different, and null against null is the
        // same.
        return a == null ? b == null : a.equals(b);
    }
}
