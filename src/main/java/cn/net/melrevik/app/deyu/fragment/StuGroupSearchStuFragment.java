/*
 * A student picker for building or editing a group. It loads the class's students, shows them in a
 * multi-select list and narrows that list by name as the user types in a length-limited search
 * box. The arguments "toolTitle" and "classId" are read in onAttach, before onViewCreated builds
 * the views and starts loading, and the result comes back through bindStudentList. The adapter
 * holds the selection. The right toolbar button passes it either to the adapter given through
 * setSelectAdapter, when hosted by GroupEditStudentSearchDF, or to StuGroupNewGroupAty to create
 * the group. In the dialog case, setSelectAdapter must be called before rightOnclick.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.StuGroupSearchStuFAction;
import cn.net.melrevik.app.deyu.activity.StuGroupNewGroupAty;
import cn.net.melrevik.app.deyu.adapter.GroupStuAdapter;
import cn.net.melrevik.app.deyu.dialog.GroupEditStudentSearchDF;
import cn.net.melrevik.app.deyu.filter.EditLengthInputFilter;
import cn.net.melrevik.app.deyu.presenter.IStudentPresenter;
import cn.net.melrevik.app.deyu.presenter.StuGroupSearchStuFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuGroupSearchStuFPresenterImpl;
import cn.net.melrevik.app.deyu.presenter.impl.StudentPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.core.base.BaseCoreFragment;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.StudentMo;
import com.android.tolin.view.TolinEditTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the search box's text watcher, the toolbar's click listener and the adapter's item
 * listener, and receives the student list and UI reset from the presenters it creates in initView.
 */
@SuppressLint("ParcelCreator")
public class StuGroupSearchStuFragment extends BaseCoreFragment implements TextWatcher, StuGroupSearchStuFAction, AppToolBar.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    private GroupStuAdapter adapter;
    private PlaceSmoothLayout srList;
    private StuGroupSearchStuFPresenter presenter;
    private TolinEditTextView etSearch;
    private String toolTitle = "";
    /**
     * Passed unchanged to getStudentsByClassId; it stays null when the fragment has no arguments.
     */
    private String classId;
    private OnSelectListener onSelectListener;
    // 当前选择的学生
    private List<StudentMo> currSelectStudentList = new ArrayList<>(0);
    /**
     * The caller's adapter. Its selection is preselected when students arrive, and in the dialog
     * case rightOnclick overwrites its selection and its data.
     */
    private GroupStuAdapter oldSelectAdapter;
    /**
     * A private copy of the loaded students, used as the source for every search so that earlier
     * filtering never shrinks it.
     */
    private ArrayList<StudentMo> allStudentList;
    private IStudentPresenter studentPresenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        onSelectListener = null;
        if(currSelectStudentList != null){
            currSelectStudentList.clear();
            currSelectStudentList = null;
        }
        oldSelectAdapter = null;
    }

    /**
     * Arguments are read here, so they must be set before the fragment is attached; without them
     * toolTitle stays "" and classId stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args =getArguments();
        if(args!=null){
            toolTitle = args.getString("toolTitle");
            classId = args.getString("classId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stu_group_searchstu,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * A fetch starts only when the application value stack has no non-empty "students" string.
     * resetUI later dismisses the loading dialog.
     */
    private void initData() {
        String student = (String) BaseCoreApplication.getApplication().getValueStack().get("students");
        if(StringUtils.isEmpty(student)){
            loadingDialog(false);
            studentPresenter.getStudentsByClassId(classId);
        }
    }


    private void initView(View view) {
        presenter = new StuGroupSearchStuFPresenterImpl(this);
        studentPresenter = new StudentPresenterImpl(this);
        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(toolTitle);
        toolBar.setRightText(getString(R.string.string_fragment_stu_group_searchstu_right_text));
        toolBar.setItemsOnClickListener(this);
        etSearch = view.findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(this);
        // Caps the search text at 10 characters, with the given message passed to the filter.
        InputFilter[] filters ={new EditLengthInputFilter("搜索字数不大于10个~",10)};
        etSearch.setFilters(filters);
        srList = view.findViewById(R.id.srList);
        // Refresh and load-more are off because the whole class comes back in one call.
        srList.setLoadMoreEnabled(false);
        srList.setRefreshEnabled(false);
        srList.setEnablePlaceUI(true);
        View include = LayoutInflater.from(getContext()).inflate(R.layout.include_ele_no_data_placeholder2,null,false);
        srList.addBottomView(include);
        adapter = new GroupStuAdapter();
        adapter.setDisGroupName(true);
        adapter.setOnItemClickListener(this);
        adapter.setMultiSelectFlag(true);
        srList.setAdapter(adapter);
    }

    /**
     * Back navigation depends on the host: it closes the parent dialog, pops this fragment off
     * StuGroupNewGroupAty's back stack, or otherwise finishes the activity.
     */
    @Override
    public void leftOnclick(View view) {
        if(getParentFragment() instanceof GroupEditStudentSearchDF){
            ((GroupEditStudentSearchDF) getParentFragment()).dismiss();
        }else if(getParentActivity() instanceof StuGroupNewGroupAty){
            getParentActivity().getSupportFragmentManager().popBackStack();
        }else{
            getParentActivity().finish();
        }

    }

    /**
     * Sends the adapter's current selection to the listener and does nothing else; without a
     * listener the click is ignored.
     */
    @Override
    public void centerOnclick(View view) {
        // 集合 重新设置 过去
        if(onSelectListener!=null){
            onSelectListener.onSelectListener(adapter.getSelectList());
        }
    }

    @Override
    public void rightOnclick(View view) {
        if(getParentFragment() instanceof GroupEditStudentSearchDF){
            GroupEditStudentSearchDF editStudentSearchDF = (GroupEditStudentSearchDF) getParentFragment();
            // 刷新选择对象
            oldSelectAdapter.getSelectList().clear();
            oldSelectAdapter.addSelect(adapter.getSelectList(),true);
            oldSelectAdapter.setDatas(adapter.getSelectList());
            oldSelectAdapter.notifyDataSetChanged();
            oldSelectAdapter.refreshOtherAdapter();
            editStudentSearchDF.dismiss();
        }else if(getParentActivity() instanceof StuGroupNewGroupAty){

            // Creating a group needs at least one student; with none, a toast is shown and nothing
            // is submitted.
            if(ListUtils.isEmpty(adapter.getSelectList())){
                Toast.makeText(getContext(),"至少选择一个学生",Toast.LENGTH_SHORT).show();
                return;
            }

            ((StuGroupNewGroupAty) getParentActivity()).commitCreateGroup(adapter.getSelectList());

        }
    }

    /**
     * Called by the presenter to end the loading dialog started in initData.
     */
    @Override
    public void resetUI() {
        loadingDialogDismiss();
    }



    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    @Override
    public void onItemClickListener(Object obj, Object view, int position) {

    }

    /**
     * The old adapter's selection is applied before the data is set, so students who were already
     * chosen appear checked on first display.
     */
    @Override
    public void bindStudentList(List<StudentMo> studentList) {
        allStudentList = new ArrayList<>(studentList);
        if(oldSelectAdapter!=null){
            adapter.addSelect(oldSelectAdapter.getSelectList(),true);
        }
        adapter.setDatas(allStudentList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s,int start,int count,int after) {
    }

    /**
     * Reads the text from etSearch rather than s. When the box is empty, the full list returns
     * with currSelectStudentList selected, unless no students have loaded yet.
     */
    @Override
    public void onTextChanged(CharSequence s,int start,int before,int count) {

        if(StringUtils.isEmpty(etSearch.getText().toString())){
            if(!ListUtils.isEmpty(allStudentList)){
                adapter.addSelect(currSelectStudentList,true);
                adapter.setDatas(allStudentList);
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // The filter runs in a posted Runnable, so it uses the text captured here, not the text at
        // the moment it runs. It matches against allStudentList, not the previous result.
        String like = etSearch.getText().toString().trim();
        srList.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // Filters the whole class list, so deleting characters brings students back.
                    List<StudentMo> cs = allStudentList == null ? new ArrayList<StudentMo>(0) : allStudentList;
                    List<StudentMo> studentList=new ArrayList(0);
                    List<StudentMo> selectList=new ArrayList(0);
                    // Each student in the full list is tested, and only matches are kept for
                    // display.
                    for(StudentMo studentMo:cs){
                        // The untrimmed text passed the emptiness check above, but the trimmed
                        // text may still be empty. For example, "  " trims to "", so nothing
                        // matches and the list is shown empty.
                        if(StringUtils.isNotEmpty(like)){
                            String name=studentMo.getRealName();
                            // A plain substring test on the real name: "明" matches every name
                            // containing that character.
                            if(name.contains(like)){
                                studentList.add(studentMo);
                                // Keeps the selection only for students who remain visible, using
                                // StudentMo's equals to compare.
                                if(adapter.getSelectList().contains(studentMo)){
                                    selectList.add(studentMo);
                                }
                            }
                        }
                    }
                    // The selection is applied before the data is swapped, in the same order
                    // bindStudentList uses.
                    adapter.addSelect(selectList,true);
                    adapter.setDatas(studentList);
                    adapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Must be called by the host before rightOnclick in the dialog case, because that path uses
     * the adapter without a null check.
     */
    public void setSelectAdapter(GroupStuAdapter oldSelectAdapter){
        this.oldSelectAdapter = oldSelectAdapter;
    }

    /**
     * Receives the adapter's selection when the center toolbar text is clicked.
     */
    public interface  OnSelectListener{
        void onSelectListener(List<StudentMo> selectStudents);
    }
}
