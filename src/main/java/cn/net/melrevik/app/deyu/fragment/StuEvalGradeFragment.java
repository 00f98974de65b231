/*
 * Lists grades as expandable groups with their classes as children, taken from the "gradeList"
 * argument, and expands the first grade. Tapping a class hands it to the enclosing
 * StuEvalContentFragment or StuGroupContentFragment to switch content. When the activity is
 * StuEvalListAty, the toolbar title is also set to the grade name joined to the class name.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.net.melrevik.app.deyu.activity.StuEvalListAty;
import cn.net.melrevik.app.deyu.adapter.GradeExpListAdapter;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.core.base.BaseCoreFragment;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.model.ClassMo2;
import com.android.tolin.model.GradeMo;

import java.util.ArrayList;

@SuppressLint("ParcelCreator")
public class StuEvalGradeFragment extends BaseCoreFragment implements GradeExpListAdapter.OnItemClickListener {

    private ArrayList<GradeMo> gradeList;

    private GradeExpListAdapter adapter;

    private ExpandableListView gradeListView;

    public StuEvalGradeFragment() {

    }


    /**
     * Drops the grade list reference when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        gradeList = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stueval_grade_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Requires arguments to be set. With an empty or missing list the method returns early, which
     * also guards the expandGroup(0) call that needs at least one group.
     */
    private void initData() {
        gradeList = getArguments().getParcelableArrayList("gradeList");
        if (ListUtils.isEmpty(gradeList)) return;
        adapter.setGroups(gradeList);
        adapter.notifyDataSetChanged();
        gradeListView.expandGroup(0, true);
    }


    /**
     * The adapter is created and attached here, so initData can fill it afterwards.
     */
    private void initView(View view) {
        gradeListView = view.findViewById(R.id.gradeList);
        adapter = new GradeExpListAdapter(gradeListView);
        adapter.setOnItemClickListener(this);
        gradeListView.setAdapter(adapter);
        // The first group is expanded by initData once the adapter has its grades.
    }

    /**
     * parent is cast to GradeMo and child to ClassMo2. For parent fragments of any other type
     * nothing happens. The title joins the two names without a separator, for example "一年级" and
     * "2班" give "一年级2班".
     */
    @Override
    public void onClickChildItem(Object parent, Object child, int parentId, int childId) {
        //通过Parent获取到上层Fragment
        Fragment parentFragmnt = getParentFragment();
        if (parentFragmnt != null && parentFragmnt instanceof StuEvalContentFragment) {
            ClassMo2 classMo = (ClassMo2) child;
            ((StuEvalContentFragment) parentFragmnt).switchClassFragment(classMo);
            //通过Parent获取到上层Activity
            BaseCoreActivity parentActivity = getParentActivity();
            if (parentActivity instanceof StuEvalListAty) {
                ((StuEvalListAty) parentActivity).setToolbarTitle(((GradeMo) parent).getGradeName() + classMo.getClassName());
            }
        } else if (parentFragmnt != null && parentFragmnt instanceof StuGroupContentFragment) {
            ClassMo2 classMo = (ClassMo2) child;
            ((StuGroupContentFragment) parentFragmnt).switchClassGroupFragment(classMo);
            //通过Parent获取到上层Activity
            BaseCoreActivity parentActivity = getParentActivity();
            if (parentActivity instanceof StuEvalListAty) {
                ((StuEvalListAty) parentActivity).setToolbarTitle(((GradeMo) parent).getGradeName() + classMo.getClassName());
            }
        }
    }
}
