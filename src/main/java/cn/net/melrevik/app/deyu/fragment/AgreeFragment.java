/*
 * Shows a paged, swipe-refresh list of parent complaints through an AgreeAdapter and turns the
 * adapter's agree, reject and delete buttons into presenter.commitComplaint calls with the status
 * strings "1", "3" and "-1". initViews runs before initData so that the list container and adapter
 * exist when data is loaded. The base class reaches both through getListLayout, getRefreshList and
 * getAdapter. Reject first asks for a reason in a dialog and delete asks for confirmation, while
 * agree submits at once.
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

import cn.net.melrevik.app.deyu.adapter.AgreeAdapter;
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

/**
 * 描    述：同意申请
 */
@SuppressLint("ParcelCreator")
public class AgreeFragment extends BaseParentAllegeFragment<WaitAgreeAdapter> implements AgreeAdapter.OnBtListener, WaitAgreeAdapter.OnBtListener {

    /**
     * List container, handed to the base class both as the swipe-state listener and as the refresh
     * list.
     */
    private PlaceSmoothLayout<WaitAgreeAdapter> sList;
    /**
     * Adapter shown in sList; its button callbacks come back to this fragment.
     */
    private AgreeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_agree, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
    }

    private void initViews(View view) {
        sList = view.findViewById(R.id.srList);
        adapter = new AgreeAdapter();
        adapter.setBtlistener(this);
        // 5 dp converted to pixels and used as the item spacing of the decoration.
        int space = ViewUtils.dip2px(getContext(), 5);
        LinearSpacesDecoration linearSpacesDecoration = new LinearSpacesDecoration(0, 0, space, 0, false, true);
        sList.getRecyclerView().addItemDecoration(linearSpacesDecoration);
        sList.setAdapter(adapter);
        sList.setOnSwipeListener(this);
        // Auto-refresh is turned off; loading starts from initData and from swipe events routed to
        // this fragment.
        sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        sList.setLoadMoreEnabled(true);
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
    public void onAgreeListener(ParentComplaintMo complaintMo, int position) {
        // Agreement is submitted directly with status "1", with no dialog and no loading
        // indicator.
        presenter.commitComplaint(complaintMo, position, "1");
    }

    @Override
    public void onRejectListener(ParentComplaintMo complaintMo, int position) {
        AllegeDialogFragment dialogFragment = new AllegeDialogFragment();
        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = dialogFragment.getMsg();
                // An empty reason keeps the dialog open and shows a toast, so a rejection is not
                // sent without a reason.
                if (StringUtils.isEmpty(msg)) {
                    String toastMsg = getString(R.string.string_toast_allege_msg_not_null);
                    Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reason is written into the complaint model before submitting with status
                // "3", so the presenter receives it together with the item.
                complaintMo.setReason(msg);
                loadingUI();
                presenter.commitComplaint(complaintMo, position, "3");
                dialogFragment.dismiss();

            }
        });
        // Shown with the child fragment manager, whereas the delete dialog uses
        // getFragmentManager.
        dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    @Override
    public void onDeleteListener(ParentComplaintMo complaintMo, int position) {
        AppDialogFragment dialogFragment = new AppDialogFragment.Builder()
                .setMsg(getString(R.string.string_dialog_fragment_delete_msg_txt))
                .setPositiveTxt(getString(R.string.string_dialog_fragment_login_out_button_yes))
                .setCancelTxt(getString(R.string.string_dialog_fragment_login_out_button_cancel))
                .build();
        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmed deletion submits status "-1" for the same item and position.
                presenter.commitComplaint(complaintMo, position, "-1");
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    /**
     * Tells the base class which data status this fragment lists.
     */
    @Override
    protected String getFragmentDataStatus() {
        return "1";
    }
}
