/*
 * Searches the groups of one class by name. onCreate reads the class from the intent before
 * initViews, which sets up the tool bar search box. initViews then closes the screen if no class
 * was given, or adds StuGroupListFragment in search mode. likeSearch is the only path to the
 * presenter and is run by the keyboard search key, the search icon and every onResume. Results
 * come back through either bindData overload into the fragment, and resetUI closes the loading
 * dialog opened before each request.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.melrevik.app.deyu.action.StuGroupSearchAction;
import cn.net.melrevik.app.deyu.base.BaseRouterActivity;
import cn.net.melrevik.app.deyu.filter.EditLengthInputFilter;
import cn.net.melrevik.app.deyu.fragment.StuGroupListFragment;
import cn.net.melrevik.app.deyu.presenter.StuEvalSearchAtyPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuEvalSingleSearchAtyPreImpl;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.view.BaseToolBar;
import com.android.tolin.frame.utils.InputKeyBoardUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.ClassMo2;
import com.android.tolin.model.PageMo;
import com.android.tolin.view.TolinEditTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小组搜索：按名称搜索本班的小组（ActivityJumpUtil.jumpGroupSearchAtyUI，extra "classMo"）。
 * Like StuEvalSingleSearchAty, but hosts StuGroupListFragment in search mode.
 */
@Route(path = "/users/stugroup_search_aty")
public class StuGroupSearchAty extends BaseRouterActivity implements View.OnClickListener, TextView.OnEditorActionListener, StuGroupSearchAction {

    /**
     * Cleared in onDestroy, so results arriving after that are dropped by bindData.
     */
    private StuGroupListFragment groupListFragment;
    private TolinEditTextView etName;
    private StuEvalSearchAtyPresenter presenter;
    /** Read from the intent: no generated ARouter injector exists for this class. */
    private ClassMo2 classMo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which depends on it to decide whether the screen can stay open.
        classMo = getIntent().getParcelableExtra("classMo");
        setContentView(R.layout.aty_stu_search);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        groupListFragment = null;
    }

    @Override
    protected void initViews() {
        // Created before the class check, so it exists even on the path that finishes at once.
        presenter = new StuEvalSingleSearchAtyPreImpl<>(this);
        BaseToolBar baseToolBar = findViewById(R.id.toolbar);
        baseToolBar.getRlNavLeft().setVisibility(View.GONE);
        baseToolBar.getRlNavRight().setVisibility(View.GONE);
        etName = baseToolBar.findViewById(R.id.etName);
        etName.setHint("请输入小组或学生姓名");
        // The filter is given a limit of 10 and the text to show when input goes past it.
        InputFilter[] filters = {new EditLengthInputFilter("搜索字数不大于10个~", 10)};
        etName.setFilters(filters);
        etName.setOnEditorActionListener(this);

        View ivSearch = baseToolBar.findViewById(R.id.ivSearch);
        TextView tvRight = baseToolBar.findViewById(R.id.tvRight);
        tvRight.setText("取消");
        ivSearch.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        // The group list needs the class: without one there is nothing to search.
        if (classMo == null) {
            Toast.makeText(getApplicationContext(), "请先选择班级", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        groupListFragment = new StuGroupListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("classMo", classMo);
        bundle.putBoolean("multiFlag", false);
        bundle.putBoolean("searchFlag", true);
        groupListFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the fragment be added even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.rlContent, groupListFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Like the student search: coming back re-runs the search for the text in the box.
        likeSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                finish();
                break;
            case R.id.ivSearch:
                InputKeyBoardUtils.closeKeybord(StuGroupSearchAty.this, etName);
                likeSearch();
                break;
        }
    }

    private void likeSearch() {
        // Nothing runs without a class, or before the search box exists.
        if (classMo == null || etName == null) return;
        String name = etName.getText().toString().trim();
        // An empty box sends no request, so the onResume right after opening does not search.
        if (StringUtils.isEmpty(name)) return;
        Map<String, String> params = new HashMap<>();
        params.put("classId", classMo.getClassId());
        params.put("name", name);
        // The dialog opens before the request and is closed by resetUI.
        loadingDialog(false);
        presenter.reqLikeGroupList(params);
    }

    @Override
    public void bindData(List data) {
        if (groupListFragment == null) return;
        // The list is copied and wrapped as a single page. pageNo is 1, and totalPage and pageSize
        // are both set to the match count, so three groups give 3 and 3; null gives an empty page.
        ArrayList list = data == null ? new ArrayList(0) : new ArrayList(data);
        PageMo page = new PageMo();
        page.setList(list);
        page.setPageNo(1);
        page.setTotalPage(list.size());
        page.setPageSize(list.size());
        groupListFragment.setDatas(page);
    }

    @Override
    public void bindData(PageMo data) {
        if (groupListFragment != null) groupListFragment.setDatas(data);
    }

    @Override
    public void resetUI() {
        loadingDialogDismiss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; other actions return false and keep their
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            likeSearch();
            return true;
        }
        return false;
    }
}
