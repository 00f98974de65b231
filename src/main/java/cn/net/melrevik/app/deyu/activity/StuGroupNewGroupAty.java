/*
 * Two-step group creation for one class. The name step, StuGroupCreateNameDF, fills rlPar first
 * and reports the chosen name through onNextSelectStu. That name is stored and sent to the
 * presenter for a duplicate check, which answers through nextUI. If the name is free, a student
 * picker is layered over the name step. commitCreateGroup then sends the class id, the picked
 * students' ids and the stored name. createGroupSuccess closes the screen.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.net.melrevik.app.deyu.action.StuGroupNewGroupAtyAction;
import cn.net.melrevik.app.deyu.base.BaseRouterActivity;
import cn.net.melrevik.app.deyu.dialog.StuGroupCreateNameDF;
import cn.net.melrevik.app.deyu.fragment.StuGroupSearchStuFragment;
import cn.net.melrevik.app.deyu.presenter.StuCrateGroupPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuCrateGroupPresenterImpl;
import cn.net.melrevik.app.deyu.utils.EvalUtil;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.model.ClassMo2;
import com.android.tolin.model.StudentMo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 描述：创建小组界面
 */
@Route(path = "/users/stugroup_aty_newgroup")
public class StuGroupNewGroupAty extends BaseRouterActivity implements StuGroupNewGroupAtyAction {
    /**
     * Created in initViews; every request in this screen goes through it.
     */
    private StuCrateGroupPresenter presenter;
    @Autowired(name = "classMo")
    public ClassMo2 classMo;
    /**
     * Set by onNextSelectStu and reused by commitCreateGroup, so the create request carries "" if
     * it runs before a name was given.
     */
    private String groupName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_stu_group_newgroup);
        initViews();
    }

    @Override
    protected void initViews() {
        presenter = new StuCrateGroupPresenterImpl<>(this);
        StuGroupCreateNameDF stuGroupCreateNameDF = new StuGroupCreateNameDF();
        // replace fills rlPar with the name step, which is later hidden, not removed, when the
        // picker is added.
        getSupportFragmentManager().beginTransaction().replace(R.id.rlPar, stuGroupCreateNameDF).commit();
    }

    @Override
    public void resetUI() {
        loadingDialogDismiss();
    }

    @Override
    public void onNextSelectStu(String groupName) {
        this.groupName = groupName;
        HashMap<String, String> map = new HashMap<>();
        map.put("classId", classMo.getClassId());
        map.put("name", groupName);
        // The presenter checks whether this name is already used in the class and reports back
        // through nextUI.
        presenter.checkGroupName(map);
    }

    @Override
    public void commitCreateGroup(List<StudentMo> list) {
        loadingDialog(false);
        // An initial capacity of 0 is fine because HashMap grows as the three entries are put.
        Map<String, String> map = new HashMap<>(0);
        map.put("classId", classMo.getClassId());
        map.put("studentId", EvalUtil.parserStudentIds(list));
        map.put("name", groupName);
        presenter.putCreateGroup(map);
    }

    @Override
    public void nextUI(boolean checkResult) {//校验通过显示下一步界面
        // Despite the trailing comment, true means the name already exists: the user is told so
        // and stays on the name step.
        if (checkResult) {
            Toast.makeText(getApplicationContext(), "小组名称已存在", Toast.LENGTH_SHORT).show();
        } else {
            StuGroupSearchStuFragment nextFragment = new StuGroupSearchStuFragment();
            Bundle bundle = new Bundle();
            bundle.putString("toolTitle", "添加学生");
            // The picker is given the class id so it can list that class's students.
            bundle.putString("classId",classMo.getClassId());
            nextFragment.setArguments(bundle);
            // Added on top with a back-stack entry, so Back returns to the name step instead of
            // closing.
            // The name step is hidden under the picker (Back pops both changes).
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment nameStep = getSupportFragmentManager().findFragmentById(R.id.rlPar);
            if (nameStep != null) ft.hide(nameStep);
            ft.add(R.id.rlPar, nextFragment).addToBackStack(null).commit();
        }
    }

    @Override
    public void createGroupSuccess() {
        // Only closes the screen; any loading dialog is left to resetUI or the activity teardown.
        finish();
    }
}
