/*
 * Lists parent complaints in a swipe list with load-more, and lets the user agree to or reject
 * each one from its row buttons. The views are built before initData runs. initData, presenter and
 * loadingUI come from BaseParentAllegeFragment. The overrides at the end give that base class the
 * list layout, the adapter and the status string "2". Agreeing asks for confirmation and submits
 * "1". Rejecting requires a reason and submits "3". Both go through presenter.commitComplaint
 * together with the row position.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.adapter.WaitAgreeAdapter;
import cn.net.melrevik.app.deyu.adapter.decoration.LinearSpacesDecoration;
import cn.net.melrevik.app.deyu.base.BaseParentAllegeFragment;
import cn.net.melrevik.app.deyu.dialog.AllegeDialogFragment;
import cn.net.melrevik.app.deyu.dialog.AppDialogFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.model.ParentComplaintMo;

/**
 * Receives the agree and reject button clicks for each row from WaitAgreeAdapter.
 */
@SuppressLint("ParcelCreator")
public class WaitAgreeFragment extends BaseParentAllegeFragment<WaitAgreeAdapter> implements WaitAgreeAdapter.OnBtListener {

    /**
     * One object serves as both the state listener and the refresh container returned to the base
     * class.
     */
    private PlaceSmoothLayout<WaitAgreeAdapter> sList;
    private WaitAgreeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_agree,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        initViews(view);
        initData();
    }

    /**
     * Auto refresh is turned off, so the first load depends on initData; load-more stays on for
     * paging.
     */
    private void initViews(View view){
        sList = view.findViewById(R.id.srList);
        adapter = new WaitAgreeAdapter();
        adapter.setBtlistener(this);
        // The 5dp gap between rows is converted to pixels for the item decoration.
        int pxltop = ViewUtils.dip2px(getContext(), 5.0F);
        sList.getRecyclerView().addItemDecoration(new LinearSpacesDecoration(0, 0, pxltop, 0, false, true));
        sList.setAdapter(adapter);
        sList.setOnSwipeListener(this);
        sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        sList.setLoadMoreEnabled(true);
    }

    /**
     * A confirmation dialog is shown. Only its positive button submits status "1"; unlike
     * rejecting, no loadingUI call comes before it.
     */
    @Override
    public void onAgreeListener(ParentComplaintMo complaint,int position) {
        AppDialogFragment dialog = new AppDialogFragment.Builder()
                .setMsg(getString(R.string.string_dialog_fragment_agree_msg_txt))
                .setPositiveTxt(getString(R.string.string_dialog_fragment_login_out_button_yes))
                .setCancelTxt(getString(R.string.string_dialog_fragment_login_out_button_cancel))
                .build();
        dialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.commitComplaint(complaint,position,"1");
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(),dialog.getClass().getSimpleName());

    }

    /**
     * The reason dialog stays open while the reason is empty; each failed attempt shows a toast
     * instead of submitting.
     */
    @Override
    public void onRejectListener( ParentComplaintMo complaint,int position) {
        AllegeDialogFragment dialogFragment = new AllegeDialogFragment();
        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = dialogFragment.getMsg();
                if (StringUtils.isEmpty(msg)) {
                    Toast.makeText(getContext(), getString(R.string.string_toast_allege_msg_not_null), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reason is written onto the row's own complaint object before it is submitted
                // with status "3".
                complaint.setReason(msg);
                loadingUI();
                presenter.commitComplaint(complaint,position,"3");
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    /**
     * Returns the same list as getRefreshList, so the base class drives state and refresh on one
     * view.
     */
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

    /**
     * The fixed status code this list reports to the base class.
     */
    @Override
    protected String getFragmentDataStatus() {
        return "2";
    }
}
