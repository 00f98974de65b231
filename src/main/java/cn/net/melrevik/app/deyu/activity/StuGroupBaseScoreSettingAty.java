/*
 * Lets the user choose a class's scoring rule and set its base score, in one of two modes picked
 * by code. With code 2, the base-score editor opens at once for the rule passed in as curRid.
 * Otherwise the rule list from presenter.reqScoreRuleList is shown, and bindRuleList marks the
 * returned scoreType as selected. Picking a rule records the previous and current rid and opens
 * the editor, except for rid "3", which goes straight to confirmation. confrimDialog parses the
 * score and may ask before putBaseScore sends the class id, score and chosen rid. The result
 * callbacks then cache currSelectRid and close the screen.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.net.melrevik.app.deyu.action.StuGroupBaseScoreSettingAtyAction;
import cn.net.melrevik.app.deyu.adapter.GroueSettingScoreAdapter;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseListAty;
import cn.net.melrevik.app.deyu.dialog.AppDialogFragment;
import cn.net.melrevik.app.deyu.dialog.StuGroupScoreRuleInfoDF;
import cn.net.melrevik.app.deyu.presenter.StuGroupBaseScoreSettingAtyPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuGroupBaseScoreSettingAtyPresenterImpl;
import cn.net.melrevik.app.deyu.utils.EvalUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.app.deyu.view.NumTextWatcher;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.filter.EditNumInputFilter;
import com.android.tolin.frame.utils.AnimationUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.ClassMo2;
import com.android.tolin.model.RepRuleList;
import com.android.tolin.model.ScoreRuleMo;
import com.android.tolin.view.TolinEditTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置 成绩基数的界面
 * <p>
 * StuGroupBaseScoreSettingAtyAction
 * StuGroupBaseScoreSettingAtyPresenter StuGroupBaseScoreSettingAtyPresenterImpl
 */
@Route(path = "/users/stugroup_aty_base_scorerule_setting")
public class StuGroupBaseScoreSettingAty extends BaseListAty implements TextWatcher, StuGroupBaseScoreSettingAtyAction, GroueSettingScoreAdapter.OnGroupSettingItemClickListener, AppToolBar.OnClickListener, OnSwipeListener {

    private AppToolBar toolBar;
    private PlaceSmoothLayout sList;
    private LinearLayout llBaseScore;
    private TolinEditTextView etScore;
    private GroueSettingScoreAdapter adapter;
    /**
     * Last parsed base score; if the field is empty at confirmation, it keeps its earlier value,
     * initially 0.
     */
    private double score = 0;
    @Autowired(name = "classMo")
    public ClassMo2 classMo;
    /**
     * 2 opens the base-score editor directly; any other value shows the rule list first.
     */
    @Autowired(name = "code")
    public Integer code = 1;
    /**
     * Rule in effect. In list mode, bindRuleList overwrites it with the server's scoreType, and
     * confrimDialog compares the selection against it.
     */
    @Autowired(name = "curRid")
    public String curRid = "";
    /**
     * Rule that will be saved; lastSelectRid keeps the one before it so a cancelled confirmation
     * can restore it.
     */
    private String currSelectRid = "";
    private String lastSelectRid = "";
    private StuGroupBaseScoreSettingAtyPresenter presenter;
    /**
     * Latest rule-list response; while it is null, setEtScoreBaseScore leaves the field untouched.
     */
    private RepRuleList ruleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_stu_group_setting_basescore);
        initViews();
        initData();
    }

    private void initData() {
        reLoadData();
    }

    @Override
    protected void initViews() {
        presenter = new StuGroupBaseScoreSettingAtyPresenterImpl(this);
        toolBar = findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_aty_stu_group_setting_basescopre_tooltitle));
        toolBar.setItemsOnClickListener(this);

        sList = findViewById(R.id.srList);
        sList.setOnSwipeListener(this);
        sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        sList.setLoadMoreEnabled(false);
        adapter = new GroueSettingScoreAdapter();
        adapter.setOnItemClickListener(this);
        sList.setAdapter(adapter);

        llBaseScore = findViewById(R.id.llBaseScore);
        llBaseScore.setVisibility(View.GONE);
        etScore = findViewById(R.id.etScore);
        InputFilter[] filters = {new EditNumInputFilter(100d, 2, true)};
        etScore.setFilters(filters);
        etScore.addTextChangedListener(new NumTextWatcher(etScore));
        // Switches the toolbar's right label as the field goes between empty and non-empty.
        etScore.addTextChangedListener(this);

        // In mode 2 the editor opens before any data arrives, so ruleList is still null here; the
        // field is filled later by bindRuleList's else branch.
        if (2 == code) {
            currSelectRid = curRid;
            inputBaseScore();
        }
    }

    @Override
    protected void loadData() {
        Map<String, String> param = new HashMap<>(0);
        // classMo must be non-null here, because the request is keyed by its class id.
        param.put("classId", classMo.getClassId());
        loadingDialog(false);
        presenter.reqScoreRuleList(param);
    }

    @Override
    protected SmoothStateListener getListLayout() {
        return sList;
    }

    @Override
    public RecyclerContainer getRefreshList() {
        return sList;
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public BaseDiffCallback getDiffResult() {
        // No diff callback is supplied; bindRuleList refreshes the adapter with
        // notifyDataSetChanged instead.
        return null;
    }

    @Override
    public void onItemClickListener(Object parent, Object rule, int position) {
        ScoreRuleMo r = (ScoreRuleMo) rule;
        // Saves the prior selection before overwriting it, so cancelling the confirmation can roll
        // back.
        lastSelectRid = currSelectRid;
        currSelectRid = r.getRid();
        // Rule "3" skips the base-score editor and goes straight to confirmation, using whatever
        // score was last parsed.
        if ("3".equals(r.getRid())) {
            confrimDialog();
            return;
        }
        inputBaseScore();
    }

    @Override
    public void onClickInfoListener(ScoreRuleMo item, GroueSettingScoreAdapter.ItemHolder holder, int position) {
        StuGroupScoreRuleInfoDF ruleInfoDF = new StuGroupScoreRuleInfoDF();
        Bundle b = new Bundle();
        b.putParcelable("scoreRule", item);
        ruleInfoDF.setArguments(b);
        ruleInfoDF.show(getSupportFragmentManager(), StuGroupScoreRuleInfoDF.class.getSimpleName());
    }

    @Override
    public void onClickSettingScoreListener(ScoreRuleMo item, GroueSettingScoreAdapter.ItemHolder holder, int position) {
        // Unlike a row click, this leaves currSelectRid unchanged, so the score is saved under the
        // current selection.
        inputBaseScore();
    }

    private void inputBaseScore() {
        sList.setVisibility(View.GONE);
        llBaseScore.setAnimation(AnimationUtils.rightInAnimation());
        llBaseScore.setVisibility(View.VISIBLE);
        toolBar.setCenterText(getString(R.string.string_stu_group_base_score_setting_aty_tooltitle));
        // The right label starts as the empty-field variant; if setEtScoreBaseScore then fills the
        // field, the text watcher switches it.
        toolBar.setRightText(getString(R.string.string_stu_group_base_score_setting_aty_right_1));
        setEtScoreBaseScore();
    }

    private void setEtScoreBaseScore() {
        if (null != ruleList)
            etScore.setText(ruleList.getBaseScore() + "");
    }

    @Override
    public void centerOnclick(View v) {

    }

    @Override
    public void leftOnclick(View v) {
        finish();
    }

    @Override
    public void rightOnclick(View v) {
        confrimDialog();
    }

    /**
     * 确认对话框
     */
    private void confrimDialog() {
        // An empty field skips parsing and keeps the previous score.
        if (!StringUtils.isEmpty(etScore.getText().toString())) {
            score = Double.valueOf(etScore.getText().toString());
        }
        // Asks for confirmation only outside mode 2 and only when the chosen rule differs from the
        // one in effect. For example, curRid "1" with currSelectRid "2" prompts, while re-saving
        // "1" saves directly.
        if (2 != code && !curRid.equals(currSelectRid)) {
            final String info = getString(R.string.string_dialog_fragment_stu_group_base_score_setting_aty_msg_context_txt);
            final AppDialogFragment dialogFragment = new AppDialogFragment.Builder().setMsg(info)
                    .setPositiveTxt(getString(R.string.string_dialog_fragment_delete_class_circle_msg_button_yes)).setCancelTxt(getString(R.string.string_dialog_fragment_delete_class_circle_msg_cancel)).build();
            dialogFragment.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFragment.dismiss();
                    putBaseScore();
                }
            });
            dialogFragment.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel restores both the adapter's previous selection and the previous rid,
                    // so the list and the field stay in step.
                    adapter.gobackPreUIState();
                    currSelectRid = lastSelectRid;
                    dialogFragment.dismiss();
                }
            });
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
            return;
        }
        putBaseScore();
    }

    /**
     * 保存基准分值
     */
    private void putBaseScore() {
        loadingDialog(false);
        // The score is sent as the double's string form: 85.5 becomes "85.5" and 0 becomes "0.0".
        presenter.putBaseScore(classMo.getClassId(), score + "", currSelectRid); // 基数分值
    }

    @Override
    public void bindRuleList(RepRuleList ruleList) {
        this.ruleList = ruleList;
        // In list mode, the server's scoreType becomes the current, previous and in-effect rule,
        // and the matching entry is marked in the adapter as both current and previous selection.
        if (2 != code) {
            currSelectRid = ruleList.getScoreType();
            lastSelectRid = currSelectRid;
            curRid = currSelectRid;
            adapter.setDatas(ruleList.getRuleList(), ruleList.getScoreType());
            // If no rule matches, the adapter gets no explicit selection beyond the scoreType
            // passed to setDatas.
            for (ScoreRuleMo rule : ruleList.getRuleList()) {
                if (rule.getRid().equals(currSelectRid)) {
                    adapter.setCurrSelectedRule(rule);
                    adapter.setPreSelectedRule(rule);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            ruleList.getBaseScore();
            // In mode 2 only the score field is filled; the adapter never receives the rules.
            setEtScoreBaseScore();
        }
    }

    @Override
    public void onCloseUI() {
        // Only mode 2 shows a success toast; list mode just finishes.
        if (2 == code) {
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void cacheScoreType(String scoreType) {
        // Caches the rule just saved (the presenter passes an empty scoreType).
        EvalUtil.putCurrScoreType(currSelectRid);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s: an empty field shows the _right_1 label, and any other
        // text shows _right.
        if (StringUtils.isEmpty(etScore.getText().toString())) {
            toolBar.setRightText(getString(R.string.string_stu_group_base_score_setting_aty_right_1));
        } else {
            toolBar.setRightText(getString(R.string.string_stu_group_base_score_setting_aty_right));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
