/*
 * Searches students by name and shows the matches for single selection. initViews creates the
 * presenter, hides the toolbar's navigation areas, and wires up the name field, the search icon
 * and the cancel text. It also hosts a StuEvalStudentListFragment in single-select search mode.
 * Searches start from onResume, the search icon or the keyboard's search action, and each one goes
 * through likeSearch to presenter.reqLikeStudentList. Results come back through the two bindData
 * overloads: a paged result goes straight to the fragment, while a plain list is first wrapped as
 * one page.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.net.melrevik.app.deyu.action.StuEvalStudentSearchAction;
import cn.net.melrevik.app.deyu.base.BaseRouterActivity;
import cn.net.melrevik.app.deyu.filter.EditLengthInputFilter;
import cn.net.melrevik.app.deyu.fragment.StuEvalStudentListFragment;
import cn.net.melrevik.app.deyu.presenter.StuEvalSearchAtyPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuEvalSingleSearchAtyPreImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.view.BaseToolBar;
import com.android.tolin.frame.utils.InputKeyBoardUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.ClassMo2;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.StudentMo;
import com.android.tolin.view.TolinEditTextView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/users/student_search_single_aty")
public class StuEvalSingleSearchAty extends BaseRouterActivity implements View.OnClickListener, TextView.OnEditorActionListener, StuEvalStudentSearchAction<StudentMo>, AppToolBar.OnClickListener {

    private StuEvalStudentListFragment studentsFragment;
    private View ivSearch;
    private TolinEditTextView etName;
    private TextView tvRight;
    private StuEvalSearchAtyPresenter presenter;
    @Autowired(name = "classMo")
    public ClassMo2 classMo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_stu_search);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        studentsFragment = null;
    }

    @Override
    protected void initViews() {
        presenter = new StuEvalSingleSearchAtyPreImpl(this);
        BaseToolBar baseToolBar = findViewById(R.id.toolbar);
        baseToolBar.getRlNavLeft().setVisibility(View.GONE);
        baseToolBar.getRlNavRight().setVisibility(View.GONE);
        etName = baseToolBar.findViewById(R.id.etName);
        etName.setHint("请输入学生姓名");

        // Limits the name to 10 characters through EditLengthInputFilter, which is given the
        // over-limit message.
        InputFilter[] filters = {new EditLengthInputFilter("搜索字数不大于10个~", 10)};
        etName.setFilters(filters);
        // Routes keyboard actions to onEditorAction, where only the search action starts a query.
        etName.setOnEditorActionListener(this);

        ivSearch = baseToolBar.findViewById(R.id.ivSearch);
        tvRight = baseToolBar.findViewById(R.id.tvRight);
        tvRight.setText("取消");
        ivSearch.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        studentsFragment = new StuEvalStudentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("spanCount", 4); // 横向显示列表个数
        bundle.putBoolean("multiFlag", false); // 单选 状态
        bundle.putBoolean("searchFlag", true);
        // Unlike the multi-select screen, no classId is passed; the fragment's rows come only from
        // bindData.
        studentsFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.rlContent, studentsFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the search each time the screen resumes; while the field is blank, likeSearch
        // returns without a request.
        likeSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                finish();
                break;
            case R.id.ivSearch:
                InputKeyBoardUtils.closeKeybord(StuEvalSingleSearchAty.this, etName);
                likeSearch();
                break;
        }
    }

    /**
     * Trims the typed name and, when it is non-blank, requests matching students using the
     * fragment's current page and page size. Any exception is printed and swallowed, so a failed
     * search never propagates to the click or resume that called it.
     */
    private void likeSearch() {
        try {
            String stuName = etName.getText().toString().trim();
            // Whitespace-only input is empty after trim, so it sends no request either.
            if (StringUtils.isEmpty(stuName))
                return;
            presenter.reqLikeStudentList(stuName, studentsFragment.getCurrPage(), studentsFragment.getPageSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void centerOnclick(View v) {

    }

    @Override
    public void leftOnclick(View v) {

    }

    @Override
    public void rightOnclick(View v) {

    }

    @Override
    public void bindData(PageMo model) {
        // Paged results go to the fragment unchanged.
        studentsFragment.setDatas(model);
    }

    @Override
    public void bindData(List model) {
        // Wraps an unpaged list as page 1, with totalPage and pageSize both set to the list size.
        // For example, 7 students give pageNo 1, totalPage 7 and pageSize 7, and an empty list
        // gives 0 for both. The cast requires model to be an ArrayList.
        PageMo<StudentMo> page = new PageMo();
        page.setList((ArrayList<StudentMo>) model);
        page.setPageNo(1);
        page.setTotalPage(model.size());
        page.setPageSize(model.size());
        bindData(page);
    }

    @Override
    public void resetUI() {
        loadingDialogDismiss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; returning false for any other action leaves it
        // to default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                likeSearch();
                return true;
        }
        return false;
    }

}
