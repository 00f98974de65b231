/*
 * Shows a full-screen dialog that lists images in a five-column grid and lets the user pick one,
 * with the pick shown in a large preview. The starting selection comes from the "selectIndImageMo"
 * argument, read in onAttach. loadData shows a loading dialog and asks the presenter for the
 * images, which come back through bindImageList into the base list. A grid tap or the adapter's
 * refresh callback changes the preview. The confirm button reports the current pick to the
 * caller's listener and closes; the back button closes without reporting.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.net.melrevik.app.deyu.action.IndImageGridDFAction;
import cn.net.melrevik.app.deyu.adapter.IndGridAdapter;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseListDialogFragment;
import cn.net.melrevik.app.deyu.presenter.IndImageGridDFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.IndImgGridDFPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.decoration.GeneralGridSpacesDecoration;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.IndImageMo;

import java.util.List;

@SuppressLint("ParcelCreator")
public class IndicatorImgGridDF extends BaseListDialogFragment implements IndImageGridDFAction,
        IndGridAdapter.OnRefreshPreIconListener, AppToolBar.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener<IndGridAdapter.ViewHolder, IndImageMo> {
    /**
     * Receives the chosen image on confirm; cleared in onDestroy.
     */
    private IndicatorImgGridDF.OnSelectImageListener onSelectImageListener;
    private IndImageGridDFPresenter presenter;

    private PlaceSmoothLayout sList;
    private IndGridAdapter adapter;

    /**
     * The current pick: it starts from the arguments and is replaced on each grid tap. It can stay
     * null if no argument was given and nothing is tapped.
     */
    private IndImageMo selectIndImageMo;

    private AppCompatImageView ivPreview;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument is read in onAttach so it is ready before initViews builds the preview
            // and the adapter.
            selectIndImageMo = bundle.getParcelable("selectIndImageMo");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onSelectImageListener = null;
        selectIndImageMo = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenNoTitleStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_ind_img_grid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
    }

    private void initData() {
        loadData();
    }

    private void initViews(View view) {
        presenter = new IndImgGridDFPresenterImpl(this);
        AppToolBar appToolBar = view.findViewById(R.id.toolBar);
        appToolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        appToolBar.setCenterText(getString(R.string.string_dialog_fragment_ind_img_grid));
        appToolBar.setRightText(getString(R.string.string_dialog_fragment_alert_pwd_bar_commit));
        appToolBar.setItemsOnClickListener(this);
        ivPreview = view.findViewById(R.id.ivPreview);
        // ivPreview must already be found here; with no starting selection the preview is left as
        // laid out.
        bindSelectIcon();
        sList = view.findViewById(R.id.srList);
        // The adapter receives the starting selection. Later taps update this dialog's field, and
        // the adapter reports back through onRefreshPreIcon.
        adapter = new IndGridAdapter(selectIndImageMo);
        adapter.setOnItemClickListener(this);
        adapter.setOnRefreshPreIcon(IndicatorImgGridDF.this);
        sList.setAdapter(adapter);
        // Load-more is turned off, so the whole list arrives from a single request.
        sList.setLoadMoreEnabled(false);
        sList.setOnSwipeListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        sList.getRecyclerView().setLayoutManager(gridLayoutManager);
        // The 15 dp gap is converted to pixels for this screen before it is given to the grid
        // decoration.
        int itemSpan = ViewUtils.dip2px(getContext().getApplicationContext(), 15.0F);
        sList.getRecyclerView().addItemDecoration(new GeneralGridSpacesDecoration(gridLayoutManager.getSpanCount(), itemSpan, false,false));
    }

    private void bindSelectIcon(){
        if (selectIndImageMo == null) return;
        bindPreImage(selectIndImageMo);
    }

    @Override
    protected void loadData() {
        // The loading dialog is shown before the request; its result comes back through
        // bindImageList.
        getParentActivity().loadingDialog(false);
        presenter.reqIndImges();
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
        // No diff callback is given to the base list.
        return null;
    }

    @Override
    public void leftOnclick(View v) {
        dismiss();
    }

    @Override
    public void rightOnclick(View v) {
        // Reports only when both a listener and a selection exist, but the dialog closes either
        // way.
        if (onSelectImageListener !=null && selectIndImageMo !=null) onSelectImageListener.onSelectImageListener(selectIndImageMo);
        dismiss();
    }

    @Override
    public void centerOnclick(View v) {

    }


    @Override
    public void bindImageList(List<IndImageMo> images) {
        // Hands the loaded images to the base list handling.
        setDatas(images);
    }

    public void setOnSelectImageListener(OnSelectImageListener onSelectImageListener) {
        this.onSelectImageListener = onSelectImageListener;
    }

    @Override
    public void onItemClickListener(IndGridAdapter.ViewHolder holder, IndImageMo indImageMo, int position) {
        selectIndImageMo = indImageMo;
        bindPreImage(selectIndImageMo);
    }

    /**
     * Expects a non-null image; bindSelectIcon checks for null before calling this.
     */
    private void bindPreImage(IndImageMo indImageMo) {
        ImageLoader.loadUrlCropped(getContext(),ivPreview, indImageMo.getUrl(), R.drawable.selector_bg_item_viewholder_ind_grid_ivicon);
    }

    @Override
    public void onRefreshPreIcon(IndImageMo indImageMo) {
        bindPreImage(indImageMo);
    }

    public interface OnSelectImageListener {
        void onSelectImageListener(IndImageMo indImageMo);
    }
}
