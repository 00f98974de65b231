/*
 * Shows the class circle feed for the current class in a paged swipe-refresh list and lets the
 * user switch class, open posts, preview images, view flowers, delete posts and create a post.
 * Requests go through ClassCircleFPresenterImpl, and results come back through callbacks such as
 * setDatas, createClassUI, toogleCreateMsgUI and notifyRemoveAdapter. getData asks both for the
 * class list, without showing the picker, and for the feed page of currClass. The feed result sets
 * currClass and the class-list result sets mos, and together they decide whether the title shows
 * the class-picker arrow. A flag in the application value stack triggers a reload in onStart.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.action.ClassCircleFAction;
import cn.net.melrevik.app.deyu.adapter.ClassAdapter;
import cn.net.melrevik.app.deyu.adapter.ClassCircleAdapter;
import cn.net.melrevik.app.deyu.adapter.decoration.LinearSpacesDecoration;
import cn.net.melrevik.app.deyu.adapter.diff.ClassCircleAdapterDiff;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseListFragment;
import cn.net.melrevik.app.deyu.base.BaseMainFragment;
import cn.net.melrevik.app.deyu.dialog.AppDialogFragment;
import cn.net.melrevik.app.deyu.presenter.ClassCircleFragmentPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.ClassCircleFPresenterImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.model.ClassCircleMo;
import com.android.tolin.model.ClassMo;
import com.android.tolin.model.ClassPage;
import com.android.tolin.model.RepClass;
import com.android.tolin.router.navigation.RouterNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描    述：班级圈
 */
@SuppressLint("ParcelCreator")
public class ClassCircleFragment extends BaseListFragment implements ClassCircleFAction, ClassCircleAdapter.ClassCircleItemListener, BaseMainFragment, AppToolBar.OnClickListener {

    /**
     * Created in initView; every load, class-list and delete request goes through it.
     */
    private ClassCircleFragmentPresenter presenter;
    /**
     * Class list from the latest class-list response; null until then, which keeps the picker
     * arrow off the title.
     */
    private List<ClassMo> mos;
    private TextView centerTxt;
    /**
     * Create-post button, hidden until toogleCreateMsgUI sees isShow == 1.
     */
    private TextView titleRight;
    /**
     * Class whose feed is shown; while null, the feed request passes a null class key.
     */
    private ClassMo currClass;
    private PlaceSmoothLayout sList;
    private ClassCircleAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_circle, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, so a flag set while this fragment was stopped is picked up on
        // return.
        createMsgCompleteRefresh();
    }

    /**
     * 发送消息成功后通知刷新
     */
    private void createMsgCompleteRefresh() {
        try {
            Map<String, Object> valueStack = BaseCoreApplication.getApplication().getValueStack();
            // A missing flag means no refresh.
            Boolean isRefresh = (Boolean) valueStack.get("classMsgRefresh");
            if (Boolean.TRUE.equals(isRefresh)) {
                // The flag is removed before reloading, so each time it is set produces one
                // refresh.
                valueStack.remove("classMsgRefresh");
                refreshFragmentData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View view) {
        presenter = new ClassCircleFPresenterImpl(this);
        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        String title = getString(R.string.string_fragment_class_circle_toolbar_title);
        toolBar.setCenterText(title);
        // The left toolbar item is hidden but keeps its space in the layout.
        toolBar.getLeftTxt().setVisibility(View.INVISIBLE);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.banjiquan_zengjia);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to the
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        toolBar.getRightTxt().setCompoundDrawables(null, null, drawable, null);
        toolBar.setItemsOnClickListener(this);
        titleRight = toolBar.getRightTxt();
        // Starts invisible until the presenter reports whether posting is allowed.
        titleRight.setVisibility(View.INVISIBLE);
        centerTxt = toolBar.getCenTxt();
        sList = view.findViewById(R.id.srList);
        adapter = new ClassCircleAdapter();
        int space = ViewUtils.dip2px(getContext(), 5);
        LinearSpacesDecoration linearSpacesDecoration = new LinearSpacesDecoration(0, 0, space, 0, false, true);
        sList.getRecyclerView().addItemDecoration(linearSpacesDecoration);
        sList.setAdapter(adapter);
        sList.setOnSwipeListener(this);
        sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        sList.setLoadMoreEnabled(true);
        adapter.setOnItemClickListener(this);
    }

    private void initData() {
        loadData();
    }


    @Override
    protected void loadData() {
        getData();
    }

    @Override
    protected SmoothStateListener getListLayout() {
        return sList;
    }

    private void getData() {
        // On the first load no class is known, so the key is null and the class is then taken from
        // setDatas.
        String classKey = null;
        if (currClass != null) {
            classKey = currClass.getClassKey();
        }
        // false asks for the class list without opening the picker; createClassUI still records
        // mos from the response.
        presenter.getClassList(false);
        presenter.requestClassCircleList(classKey, currPage, pageSize);
    }

    @Override
    public void centerOnclick(View v) {
        // A title tap shows the loading dialog and requests the class list with true; in
        // selectClassDialog, an isShow of true is what opens the picker.
        getParentActivity().loadingDialog(false);
        presenter.getClassList(true);
    }

    @Override
    public void leftOnclick(View v) {

    }

    @Override
    public void rightOnclick(View v) {
        // Opens the create-post screen; the feed reloads on return only if classMsgRefresh has
        // been set to true.
        RouterNavigator.navigate("/users/class_circle_create_aty");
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
        // Supplies a fresh ClassCircleAdapterDiff each time it is asked.
        return new ClassCircleAdapterDiff<>();
    }

    @Override
    public void onItemClickListener(ClassCircleAdapter.ItemHolder holder, ClassCircleMo data, int position) {
        HashMap<String, Object> params = new HashMap<>(0);
        params.put("classCircleMo", data);
        RouterNavigator.navigate("/users/class_circle_msg_info_aty", params);
    }

    @Override
    public void onImgsClick(ClassCircleAdapter.ItemHolder holder, ClassCircleMo data, int which, int position) {
        // The adapter passes the tapped image's index as the third argument; the preview opens on it.
        ActivityJumpUtil.jumpImgPreviewAtyUI(data.getImgs(), which, false);
    }

    @Override
    public void onDeleteItem(ClassCircleAdapter.ItemHolder holder, final ClassCircleMo data, int position) {
        final AppDialogFragment dialogFragment = new AppDialogFragment.Builder()
                .setMsg(getString(R.string.string_dialog_fragment_delete_class_circle_msg_context_txt))
                .setPositiveTxt(getString(R.string.string_dialog_fragment_delete_class_circle_msg_button_yes))
                .setCancelTxt(getString(R.string.string_dialog_fragment_delete_class_circle_msg_cancel))
                .build();
        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading dialog, closes the confirmation, then sends the delete with
                // the item and its list position.
                getParentActivity().loadingDialog(false);
                dialogFragment.dismiss();
                presenter.deleteCircleMsg(data, position);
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

    @Override
    public void onBbsNoteClick(ClassCircleAdapter.ItemHolder holder, ClassCircleMo mo, int position) {
        // Handled exactly like an item tap, opening the detail screen.
        onItemClickListener(holder, mo, position);
    }

    @Override
    public void onFlowerClick(ClassCircleAdapter.ItemHolder holder, ClassCircleMo mo, int position) {
        HashMap<String, Object> params = new HashMap<>(0);
        params.put("circleMo", mo);
        RouterNavigator.navigate("/users/class_circle_flower_aty", params);
    }


    @Override
    public void notifyRemoveAdapter(ClassCircleMo circleMo, int position) {
        List<ClassCircleMo> datas = adapter.getDatas();
        // Removes by object but notifies by position, so position must be the row the object held.
        datas.remove(circleMo);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void createClassUI(boolean isShow, RepClass repClass) {
        // A null response is ignored, leaving mos and the title unchanged.
        if (repClass != null) {
            selectClassDialog(isShow, repClass);
        }
    }

    @Override
    public void toogleClass(ClassMo classMo) {
        // The class is stored first so that the reload that follows uses its key.
        this.currClass = classMo;
        reLoadData();
    }

    @Override
    public void toogleCreateMsgUI(ClassPage page) {
        // Only isShow == 1 shows the create button; any other value removes it from the layout
        // with GONE.
        if (page.getIsShow() == 1) {
            titleRight.setVisibility(View.VISIBLE);
        } else {
            titleRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDatas(ClassPage data) {
        // The feed response decides currClass, then the inherited setDatas fills the list, then
        // the title is redrawn from the new state.
        this.currClass = data.getClassInfo();
        setDatas(data.getPage());
        refreTitleUI();
    }

    private void refreTitleUI() {
        // The title gets no picker arrow while no class is known or fewer than two classes exist.
        // For example, with one class, mos.size() <= 1 holds and the arrow is cleared, and the
        // title text is left as it was.
        if (currClass == null || ListUtils.isEmpty(mos) || mos.size() <= 1) {
            notClickCenterTitle();
            return;
        }
        String title = getString(R.string.string_fragment_class_circle_toolbar_title);
        // For a class named A, the text becomes the toolbar title followed by "(A) ".
        centerTxt.setText(title + "(" + currClass.getName() + ") ");
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.xuanzebanji);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        centerTxt.setCompoundDrawables(null, null, drawable, null);
    }

    private void selectClassDialog(boolean isShow, RepClass repClass) {
        mos = repClass.getClasses();
        // With zero or one class there is nothing to pick, so the arrow is cleared even when the
        // user tapped the title.
        if (ListUtils.isEmpty(mos) || mos.size() <= 1) {
            notClickCenterTitle();
            return;
        }
        // isShow false only records mos, as on the automatic load in getData.
        if (!isShow) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_class_list, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
        RecyclerView recyclerView = view.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ClassAdapter adapter = new ClassAdapter();
        // Gives the adapter the current class so it can mark it in the list.
        adapter.setCurrMo(currClass);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(Object data, Object itemData, int position) {
                // A pick closes the dialog, shows loading and switches class, which triggers the
                // reload.
                dialog.dismiss();
                getParentActivity().loadingDialog(false);
                toogleClass((ClassMo) itemData);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setDatas(mos);
        adapter.notifyDataSetChanged();
        dialog.show();
    }

    private void notClickCenterTitle() {
        // Clears every compound drawable, removing the arrow; the text is not changed.
        centerTxt.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void refreshFragmentData() {
        // Also called from createMsgCompleteRefresh; it reloads the feed in the same way a class
        // switch does.
        reLoadData();
    }
}
