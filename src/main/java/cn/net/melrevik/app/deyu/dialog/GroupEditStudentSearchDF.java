/*
 * Shows a full-screen dialog that hosts a student search fragment for editing a group. The
 * fragment is given the class id from the parent activity and the adapter of students already
 * chosen. The student list it selects is relayed to a listener set by the caller. Both setters
 * must be called before the view is created, because initView reads them only then, and onDestroy
 * drops both references.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.adapter.GroupStuAdapter;
import cn.net.melrevik.app.deyu.base.BaseGroupEditDF;
import cn.net.melrevik.app.deyu.fragment.StuGroupSearchStuFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.model.StudentMo;

import java.util.List;

public class GroupEditStudentSearchDF extends BaseGroupEditDF implements StuGroupSearchStuFragment.OnSelectListener {
    /**
     * Caller's listener for selected students; while it is null, selections from the child
     * fragment are dropped.
     */
    private StuGroupSearchStuFragment.OnSelectListener onSelectListener;
    /**
     * Adapter holding the group's current students, passed on to the search fragment as its
     * starting selection.
     */
    private GroupStuAdapter oldSelectAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate so it is in place before the dialog's view is built.
        setFullScreenNoTitleStyle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these keeps the destroyed dialog from holding the caller's listener and
        // adapter.
        onSelectListener = null;
        oldSelectAdapter = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_group_edit_search_student, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        StuGroupSearchStuFragment searchStuFragment = new StuGroupSearchStuFragment();
        searchStuFragment.setOnSelectListener(this);
        searchStuFragment.setSelectAdapter(oldSelectAdapter);
        Bundle bundle = new Bundle();
        bundle.putString("toolTitle", "添加学生");
        // The class id is read from the parent activity each time the view is built, so it follows
        // the host's current class.
        bundle.putString("classId", getParentActivity().getClassId());
        searchStuFragment.setArguments(bundle);
        // The child fragment is placed in R.id.rlPar on each view creation, replacing any restored
        // one, so both the listener and the old adapter are handed to a fresh instance every time.
        getChildFragmentManager().beginTransaction().replace(R.id.rlPar, searchStuFragment).commitAllowingStateLoss();
    }

    public void setOnSelectListener(StuGroupSearchStuFragment.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onSelectListener(List<StudentMo> students) {
        if (onSelectListener != null) {
            onSelectListener.onSelectListener(students);
        }
    }

    /**
     * Takes effect only if called before onViewCreated, since the value is read once in initView.
     */
    public void setOldSelectAdapter(GroupStuAdapter oldSelectAdapter) {
        this.oldSelectAdapter = oldSelectAdapter;
    }
}
