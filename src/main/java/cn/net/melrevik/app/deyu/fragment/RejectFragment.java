/*
 * Lists parent complaints for the status code this fragment reports and lets the user agree to,
 * reject or delete each one. The base class supplies the presenter, initData, loadingUI and the
 * swipe handling. This class supplies the list container, adapter and status code through
 * getListLayout, getRefreshList, getAdapter and getFragmentDataStatus. Each adapter button ends in
 * presenter.commitComplaint with the item, its position and an action code: "1" for agree, "3" for
 * reject and "-1" for delete. Reject first requires a non-empty reason in a dialog, and delete
 * requires a confirmation dialog.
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

import cn.net.melrevik.app.deyu.adapter.RejectAdapter;
import cn.net.melrevik.app.deyu.adapter.WaitAgreeAdapter;
import cn.net.melrevik.app.deyu.adapter.decoration.LinearSpacesDecoration;
import cn.net.melrevik.app.deyu.base.BaseParentAllegeFragment;
import cn.net.melrevik.app.deyu.dialog.AllegeDialogFragment;
import cn.net.melrevik.app.deyu.dialog.AppDialogFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.model.ParentComplaintMo;

@SuppressLint("ParcelCreator")
public class RejectFragment extends BaseParentAllegeFragment<WaitAgreeAdapter> implements RejectAdapter.OnBtListener, WaitAgreeAdapter.OnBtListener {

    /**
     * The RejectAdapter is both the list's adapter and the one returned to the base class by
     * getAdapter; its button callbacks come back to this fragment.
     */
    private RejectAdapter adapter;
    private PlaceSmoothLayout<WaitAgreeAdapter> sList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_agree, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initViews(view);
        this.initData();
    }


    private void initViews(View view) {
        this.sList = view.findViewById(R.id.srList);
        this.adapter = new RejectAdapter();
        this.adapter.setBtlistener(this);
        // Spacing of 5dp converted to pixels for the device density, so gaps look the same on all
        // screens.
        int dip2px = ViewUtils.dip2px(this.getContext(), 5.0F);
        this.sList.getRecyclerView().addItemDecoration(new LinearSpacesDecoration(0, 0, dip2px, 0, false, true));
        this.sList.setAdapter(this.adapter);
        // This fragment receives the swipe events, handled by the base class.
        this.sList.setOnSwipeListener(this);
        // Auto refresh is off, so the first load comes only from initData in onViewCreated.
        this.sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        this.sList.setLoadMoreEnabled(true);
    }

    @Override
    public void onAgreeListener(ParentComplaintMo m, int position) {
        // Agree commits at once, with no confirmation dialog and no loading UI.
        this.presenter.commitComplaint(m, position, "1");
    }

    @Override
    public void onRejectListener(ParentComplaintMo m, int position) {
        AllegeDialogFragment allegeDialogFragment = new AllegeDialogFragment();
        allegeDialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is read when the positive button is pressed; an empty one shows a
                // toast and leaves the dialog open for another try.
                String msg = allegeDialogFragment.getMsg();
                if (StringUtils.isEmpty(msg)) {
                    Toast.makeText(RejectFragment.this.getContext(), RejectFragment.this.getString(R.string.string_toast_allege_msg_not_null), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reason is written into the list's own model object before the commit, so it
                // stays on the item even if the commit fails.
                m.setReason(msg);
                // Only the reject path shows loading UI before committing.
                RejectFragment.this.loadingUI();
                RejectFragment.this.presenter.commitComplaint(m, position, "3");
                allegeDialogFragment.dismiss();
            }
        });
        allegeDialogFragment.show(this.getChildFragmentManager(), allegeDialogFragment.getClass().getSimpleName());
    }

    @Override
    public void onDeleteListener(ParentComplaintMo m, int position) {
        AppDialogFragment dialogFragment = new AppDialogFragment.Builder()
                .setMsg(getString(R.string.string_dialog_fragment_delete_msg_txt))
                .setPositiveTxt(getString(R.string.string_dialog_fragment_login_out_button_yes))
                .setCancelTxt(getString(R.string.string_dialog_fragment_login_out_button_cancel))
                .build();
        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete goes to the presenter only after confirmation; cancel just closes the
                // dialog.
                RejectFragment.this.presenter.commitComplaint(m, position, "-1");
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFragment.dismiss();
            }
        });
        // This dialog uses getFragmentManager, while the reject dialog uses the child fragment
        // manager.
        dialogFragment.show(this.getFragmentManager(), dialogFragment.getClass().getSimpleName());

    }

    @Override
    protected SmoothStateListener getListLayout() {
        return this.sList;
    }

    @Override
    public RecyclerContainer getRefreshList() {
        return this.sList;
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    protected String getFragmentDataStatus() {
        // Status code reported to the base class for this list; the same value "3" is the action
        // code sent on reject.
        return "3";
    }
}
