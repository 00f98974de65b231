/*
 * Lets the user delete and add common evaluation comments in a full-screen dialog that edits the
 * label data of another screen's LabelAdapter. setLabelList must run before the view is created:
 * it copies that adapter's labels into editLabelList with a "+ 添加" LabelAddMo placeholder at index
 * 0, and addNewLabel later reads the same adapter. Taps on the placeholder or the add button open
 * NewEditLabelDF, whose text goes to the presenter, while taps on a real label ask for
 * confirmation and then send a delete. The presenter answers through insertNewLabelToList,
 * deleteSurccess and resetUI, which update both lists and close the loading dialog.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import cn.net.melrevik.app.deyu.action.LabelEditDFAction;
import cn.net.melrevik.app.deyu.adapter.LabelAdapter;
import cn.net.melrevik.app.deyu.adapter.LabelEditAdapter;
import cn.net.melrevik.app.deyu.presenter.LabelEditDFPre;
import cn.net.melrevik.app.deyu.presenter.impl.LabelEditDFPreImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.app.deyu.view.LabelView;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.model.EvalLabelMo;
import com.android.tolin.model.LabelAddMo;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class LabelEditDF extends CoreDialogFragment implements View.OnClickListener,LabelEditDFAction,NewEditLabelDF.OnEvalStringListener, AppToolBar.OnClickListener, LabelView.OnLabelClickListener{

    /**
     * Created in initViews with this fragment as its callback target, so the presenter's add and
     * delete calls report back through the LabelEditDFAction methods below.
     */
    private LabelEditDFPre presenter;

    private RelativeLayout rlPl;
    private NestedScrollView nsvPar;

    private TagFlowLayout tflLabels;

    /**
     * The caller's adapter from setLabelList; its data list is changed directly here, so added and
     * deleted labels also show on the screen that owns it.
     */
    private LabelAdapter labelAdapter;

    private LabelEditAdapter editAdapter;
    /**
     * Once setLabelList has run, index 0 holds the add placeholder and the rest mirrors
     * labelAdapter's data, so a size of 1 means there are no real labels.
     */
    private ArrayList<EvalLabelMo> editLabelList = new ArrayList<>(0);

    /**
     * 标记上次点击删除的评语
     */
    private EvalLabelMo lastDeleteEvalLabelMo;
    /**
     * Drops the adapter references and empties the list so no label data is held after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        labelAdapter = null;
        editAdapter = null;
        if (editLabelList != null){
            editLabelList.clear();
            editLabelList = null;
        }

        lastDeleteEvalLabelMo = null;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenNoTitleStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_label_edit,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        presenter = new LabelEditDFPreImpl(this);
        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_dialog_fragment_label_edit_title_text));
        toolBar.setItemsOnClickListener(this);

        rlPl = view.findViewById(R.id.rlPl);
        nsvPar = view.findViewById(R.id.nsvPar);
        tflLabels = view.findViewById(R.id.tflLabels);

        // editAdapter is given editLabelList, and later code refreshes it only by changing that
        // list and calling notifyDataChanged.
        editAdapter = new LabelEditAdapter(editLabelList, this);
        tflLabels.setAdapter(editAdapter);

        // A size above 1 means at least one real label besides the placeholder: one label plus the
        // placeholder gives 2 and shows the list, while the placeholder alone gives 1 and shows
        // the empty-state layout.
        if (!ListUtils.isEmpty(editLabelList) && editLabelList.size() > 1) {
            toggleNoDataPlaceUI(false);
            labelAdapter.notifyDataChanged();
        } else {
            toggleNoDataPlaceUI(true);
        }
        view.findViewById(R.id.tvAddLabel).setOnClickListener(this);

    }

    /**
     * Switches between the empty-state layout rlPl and the scrolling label list nsvPar; exactly
     * one of them is visible after each call.
     */
    private void toggleNoDataPlaceUI(boolean isShowPlace) {

        if (isShowPlace){
            rlPl.setVisibility(View.VISIBLE);
            nsvPar.setVisibility(View.GONE);
        }else{
            rlPl.setVisibility(View.GONE);
            nsvPar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void leftOnclick(View v) {
        // The toolbar's left button closes the dialog; the center and right actions do nothing.
        dismiss();
    }

    @Override
    public void centerOnclick(View v) {

    }

    @Override
    public void rightOnclick(View v) {

    }

    @Override
    public void onDeleteButtonListener(View view, Object data) {
        // The data is cast to EvalLabelMo, so this path expects a real label rather than the add
        // placeholder.
        deleteDialog((EvalLabelMo)data);
    }

    private void deleteDialog(EvalLabelMo evalLabelMo){
        // deleteSurccess receives only a boolean, so the label being deleted is remembered here
        // for it to remove.
        lastDeleteEvalLabelMo = evalLabelMo;
        AppDialogFragment dialogFragment = new AppDialogFragment.Builder()
                .setMsg(getString(R.string.string_dialog_fragment_label_edit_delete_label_msg))
                .setPositiveTxt(getString(R.string.string_dialog_fragment_login_out_button_yes))
                .setCancelTxt(getString(R.string.string_dialog_fragment_login_out_button_cancel)).build();

        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();

                try {
                    // The presenter takes a list, so the single label is wrapped; the loading
                    // dialog shown next is closed by resetUI.
                    List<EvalLabelMo> deleteList = new ArrayList<>();
                    deleteList.add(lastDeleteEvalLabelMo);
                    getParentActivity().loadingDialog(false);
                    presenter.putDeleteLabeles(deleteList);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();

            }
        });
        dialogFragment.show(getFragmentManager(),dialogFragment.getClass().getSimpleName());

    }

    @Override
    public void onClickListener(View view, Object data) {

        // The add placeholder opens the editor; any other item is treated as an existing label and
        // offered for deletion.
        if (data instanceof LabelAddMo){
            addNewLabel();
        }else {
            deleteDialog((EvalLabelMo)data);
        }
    }

    @Override
    public void onLongClickListener(View view, Object data) {

    }

    private void addNewLabel() {
        // The limit of 25 is checked against the caller's data, which has no placeholder; at 25
        // labels the editor is not opened.
        if (labelAdapter.getData().size() >= 25){
            Toast.makeText(getContext(), "最多可添加25个常用评语", Toast.LENGTH_SHORT).show();
            return;
        }

        NewEditLabelDF newEditLabelDF = new NewEditLabelDF();
        newEditLabelDF.setOnEvalStringListener(this);
        newEditLabelDF.show(getChildFragmentManager(),newEditLabelDF.getClass().getSimpleName());
    }

    /**
     * Must be called before the view is created and before any add; it refills editLabelList in
     * place as the adapter's labels with the placeholder at index 0, so labels A, B become [+ 添加,
     * A, B].
     */
    public void setLabelList(LabelAdapter labelAdapter) {
        this.labelAdapter = labelAdapter;

        editLabelList.clear();
        editLabelList.addAll(labelAdapter.getData());

        LabelAddMo labelAddMo = new LabelAddMo();
        labelAddMo.setComment("+ 添加");

        editLabelList.add(0, labelAddMo);
    }

    @Override
    public void onEvalString(String evalString) {

        // A null text is ignored without contacting the presenter.
        if (evalString == null)
            return;

        // Second limit check when the text arrives; it rejects only when the data already holds
        // more than 25 entries.
        if (labelAdapter.getData().size() > 25){
            Toast.makeText(getContext(), "最多可添加25个常用评语", Toast.LENGTH_SHORT).show();
            return;
        }

        // The new label reaches the lists only later, through insertNewLabelToList, and the
        // loading dialog is closed by resetUI.
        getParentActivity().loadingDialog(false);
        EvalLabelMo evalLabelMo = new EvalLabelMo();
        evalLabelMo.setComment(evalString);
        presenter.putNewLabeles(evalLabelMo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAddLabel){
            addNewLabel();
        }
    }

    /**
     * 删除成功
     *
     * @param isSuccess
     */
    @Override
    public void deleteSurccess(boolean isSuccess) {
        // On success the same object is removed from both the local list and the caller's data; on
        // failure neither list changes.
        if (isSuccess){
            editLabelList.remove(lastDeleteEvalLabelMo);
            editAdapter.notifyDataChanged();

            labelAdapter.getData().remove(lastDeleteEvalLabelMo);
            labelAdapter.notifyDataChanged();

            // 控制界面展示
            if (editLabelList.size() == 1){
                toggleNoDataPlaceUI(true);
            }else{
                toggleNoDataPlaceUI(false);
            }

        }
    }

    /**
     * 将新增的评语添加到列表中显示
     *
     * @param newLabels
     */
    @Override
    public void insertNewLabelToList(List<EvalLabelMo> newLabels) {
        if (labelAdapter != null){
            // New labels are put at the front of the shared data, then setLabelList rebuilds
            // editLabelList from it, so the placeholder stays first and the new labels follow it.
            labelAdapter.getData().addAll(0,newLabels);
            labelAdapter.notifyDataChanged();

            setLabelList(labelAdapter);
            editAdapter.notifyDataChanged();
            // At least one label now exists, so the list replaces the empty-state layout.
            toggleNoDataPlaceUI(false);
        }
    }

    /**
     * 还原界面显示
     */
    @Override
    public void resetUI() {
        // Closes the loading dialog opened before each presenter call.
        getParentActivity().loadingDialogDismiss();
    }
}
