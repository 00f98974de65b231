/*
 * Shows system verification messages in a paged list. Each pending request can be answered one at
 * a time, or all of them accepted at once, always behind a confirmation dialog. A tap on the right
 * toolbar item runs allAcceptUI over every loaded row, and a row's audit callback opens the single
 * dialog. A row tap shows that row in a ParentInfoDialogFragment, and delete asks for confirmation
 * before reaching the presenter. The presenter, created in initView with this fragment as its
 * view, makes the requests, with verify keys passed through encapMsgKey to form its msgKey. This
 * list has no multi-select mode, so resetDeleteUI, notifyAdapter and removeSelectsMo do nothing.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.action.MsgSysVeriFragmentAction;
import cn.net.melrevik.app.deyu.adapter.OnItemListener;
import cn.net.melrevik.app.deyu.adapter.SystemVerifyAdapter;
import cn.net.melrevik.app.deyu.adapter.decoration.LinearSpacesDecoration;
import cn.net.melrevik.app.deyu.adapter.diff.SysVeriAdapterDiff;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseMsgFragment;
import cn.net.melrevik.app.deyu.dialog.AppDialogFragment;
import cn.net.melrevik.app.deyu.dialog.ParentInfoDialogFragment;
import cn.net.melrevik.app.deyu.presenter.MsgSysVeriFragmentPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.MsgSysVeriFPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.model.MessageMo;
import com.android.tolin.model.SysVeriMo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description
 * 消息列表模块：
 * 系统验证消息
 */
@SuppressLint("ParcelCreator")
public class MsgSysVeriFragment extends BaseMsgFragment implements MsgSysVeriFragmentAction,
        OnItemListener<SysVeriMo>, AppToolBar.OnClickListener {

    private MsgSysVeriFragmentPresenter presenter;
    private SystemVerifyAdapter adapter;
    private PlaceSmoothLayout sList;
    private TextView toolbarRight;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_verify_list,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView must run first, because it creates the presenter that loadData uses.
        loadingUI();
        initData();
    }

    private void initData() {
        loadData();
    }

    private void getData(){
        // Unlike the other message lists, no msgType is sent, only the inherited paging values.
        presenter.requestMsgVerifyList(currPage,pageSize);
    }

    @Override
    protected void loadData() {
        getData();
    }

    @Override
    protected SmoothStateListener getListLayout() {
        return sList;
    }

    private void initView(View view){
        presenter = new MsgSysVeriFPresenterImpl(this);
        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(title);
        toolBar.setRightText(getString(R.string.string_fragment_msg_center_ui_toolbar_title_right));
        toolbarRight = toolBar.getRightTxt();
        toolBar.setItemsOnClickListener(this);

        sList = view.findViewById(R.id.srList);
        adapter = new SystemVerifyAdapter();
        // Row taps, audit taps and delete taps all come back to this fragment through
        // OnItemListener.
        adapter.setOnItemListener(this);
        sList.setAdapter(adapter);
        int space = ViewUtils.dip2px(getContext(),5);
        RecyclerView.ItemDecoration itemDecoration = new LinearSpacesDecoration(0,0,space,0,false,true);
        sList.getRecyclerView().addItemDecoration(itemDecoration);
        sList.setOnSwipeListener(this);
        sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        sList.setLoadMoreEnabled(true);
    }

    @Override
    public void loadingUI() {
        getParentActivity().loadingDialog(false);
    }

    @Override
    public void leftOnclick(View v) {
        getActivity().finish();
    }

    @Override
    public void centerOnclick(View v) {
    }

    @Override
    public void rightOnclick(View v) {
        // Passes every loaded row and leaves the filtering to allAcceptUI, so rows from pages not
        // yet loaded are not included.
        allAcceptUI(adapter.getDatas());
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
    }

    @Override
    public void resetDeleteUI() {

    }

    @Override
    public void notifyAdapter() {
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
        return new SysVeriAdapterDiff<SysVeriMo>();
    }

    @Override
    public void removeSelectsMo(List<? extends MessageMo> messageMos) {

    }

    @Override
    public void allAcceptUI(final List<SysVeriMo> lists) {
        // Holds the verify keys of the pending rows, in list order, for the batch msgKey.
        final List<String> temps = new ArrayList<>(0);
        // Only the pending rows are sent, so only they are marked accepted afterwards.
        final List<SysVeriMo> pendings = new ArrayList<>(0);
        for (SysVeriMo mo:lists){
            if("1".equals(mo.getPassStatus())){
                String verifyKey = mo.getVerifyKey();
                temps.add(verifyKey);
                pendings.add(mo);
            }
        }
        // When no row is pending, a toast appears and no dialog opens. Example: rows with pass
        // status "2", "3" and "2" leave this list empty.
        if(ListUtils.isEmpty(temps)){
            Toast.makeText(getContext(),getString(R.string.string_sys_ver_msg_toast_no_msg),Toast.LENGTH_SHORT).show();
            return;
        }

        AppDialogFragment.Builder builder = new AppDialogFragment.Builder();
        builder.setMsg(getString(R.string.string_dialog_msg_sys_veri_all));
        builder.setPositiveTxt(getString(R.string.string_dialog_bt_ok_sys_veri));
        builder.setCancelTxt(getString(R.string.string_dialog_bt_ok_sys_cancel));
        final AppDialogFragment appDialogFragment = builder.build();
        appDialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ListUtils.isEmpty(lists)){
                    appDialogFragment.dismiss();
                    return;
                }
                loadingUI();
                // All pending keys go into one msgKey, so the whole batch is a single presenter
                // call.
                String msgKey = encapMsgKey(temps.toArray(new String[temps.size()]));
                // Passes the pending rows only: the presenter marks every row it gets as accepted.
                presenter.putSysMsgVerifyList(msgKey,"2",pendings);
                appDialogFragment.dismiss();
            }
        });

        appDialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialogFragment.dismiss();
            }
        });
        // The dialog's hashCode gives each instance its own tag, so repeated dialogs do not share
        // a FragmentManager tag.
        appDialogFragment.show(getChildFragmentManager(), appDialogFragment.hashCode()+"");
    }

    @Override
    public void singleAcceptUI(SysVeriMo mo,int position) {
        // Copies into finals for the anonymous listeners below; position is captured too, as it is
        // effectively final.
        final SysVeriMo verificationMo = mo;
        final String key = mo.getVerifyKey();
        AppDialogFragment.Builder builder = new AppDialogFragment.Builder();
        builder.setMsg(getString(R.string.string_dialog_msg_sys_veri));
        builder.setPositiveTxt(getString(R.string.string_dialog_bt_ok_sys_veri));
        builder.setCancelTxt(getString(R.string.string_dialog_bt_cancel_sys_veri));
        final AppDialogFragment appDialogFragment = builder.build();
        appDialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a verify key only closes the dialog, and nothing is sent.
                if(StringUtils.isEmpty(key)){
                    appDialogFragment.dismiss();
                    return;
                }
                loadingUI();
                String msgKey = encapMsgKey(key);
                presenter.putSysMsgVerify(msgKey,"2",verificationMo,position);
                appDialogFragment.dismiss();
            }
        });

        // The cancel button does more than close the dialog. For a row with a key it sends the
        // same request with "3" in place of "2", so both buttons answer the request.
        appDialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isEmpty(key)){
                    appDialogFragment.dismiss();
                    return;
                }
                loadingUI();
                String msgKey = encapMsgKey(key);
                presenter.putSysMsgVerify(msgKey,"3",verificationMo,position);
                appDialogFragment.dismiss();
            }
        });
        appDialogFragment.show(getChildFragmentManager(), appDialogFragment.hashCode()+"");
    }

    @Override
    public void notifyItemUI(SysVeriMo mo, int position) {
        // Rebinds one row whose object was changed; mo is not read here.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void notifyItemAll() {
        // Rebinds every row, which is needed where a batch update can change any of them.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeAdapterItem(int position) {
        // Removes from the backing list before notifying so the counts agree; position must be a
        // valid index.
        adapter.getDatas().remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onItemListener(SysVeriMo mo, int position) {
        // Opens the tapped row in a dialog without making any request.
        ParentInfoDialogFragment fragment = new ParentInfoDialogFragment();
        fragment.setVerificationMo(mo);
        fragment.show(getChildFragmentManager(), fragment.hashCode()+"");
    }

    @Override
    public void onAudiListener(SysVeriMo mo, int position) {
        singleAcceptUI(mo,position);
    }

    @Override
    public void onDeleteItemListener(final SysVeriMo verificationMo, final int position) {
        // Nothing is deleted until the positive button is pressed; cancel only closes the dialog.
        final AppDialogFragment dialogFragment = new AppDialogFragment.Builder()
                .setMsg(getString(R.string.string_dialog_fragment_delete_msg_txt))
                .setPositiveTxt(getString(R.string.string_dialog_fragment_login_out_button_yes))
                .setCancelTxt(getString(R.string.string_dialog_fragment_login_out_button_cancel))
                .build();
        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteSysVerif(verificationMo,position);
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        // Shown through getFragmentManager with the class name as its tag, unlike the other
        // dialogs here, which use the child manager and a hashCode tag.
        dialogFragment.show(getFragmentManager(),dialogFragment.getClass().getSimpleName());
    }
}
