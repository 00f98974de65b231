/*
 * Pages through a list of image paths full screen, with the toolbar showing the current position
 * as "n/total". The start position and whether deletion is allowed come from the host in onAttach,
 * when it is an ImgPreviewActivity. The image list is taken from the application's value stack
 * under "imgs" when the view is built. When deletion is allowed, the right toolbar item opens a
 * bottom popup whose confirm button asks the presenter to delete the current index. deleteUI is
 * the action callback that removes that entry, refreshes the pager, and finishes the activity once
 * nothing is left.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.net.melrevik.app.deyu.action.ImagePreviewFAction;
import cn.net.melrevik.app.deyu.activity.ImgPreviewActivity;
import cn.net.melrevik.app.deyu.adapter.VpImagePreviewAdapter;
import cn.net.melrevik.app.deyu.presenter.ImageAttDialogFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.ImageAttDialogFPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.core.base.BaseCoreFragment;
import com.android.tolin.frame.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览的Fragment
 */
@SuppressLint("ParcelCreator")
public class ImagePreviewFragment extends BaseCoreFragment implements ViewPager.OnPageChangeListener, ImagePreviewFAction, AppToolBar.OnClickListener {
    private TextView toolbarCenter;
    private ViewPager vpImgs;

    private VpImagePreviewAdapter previewAdapter;
    private List<String> imgs;
    /**
     * Index of the page shown; kept current by onPageSelected and used as the index for deletion.
     */
    private int postion = 0;

    private boolean deleteFlag;
    private PopupWindow popupWindow;
    private View rootView;

    private ImageAttDialogFPresenter imageAttDialogFragmentPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ImgPreviewActivity) {
            ImgPreviewActivity previewActivity = (ImgPreviewActivity) context;
            // Only an ImgPreviewActivity host supplies these values; any other host leaves
            // position 0 and deletion off.
            this.postion = previewActivity.getPosition();
            deleteFlag = previewActivity.isDeleteFlag();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_image_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * The list stored here is replaced in initViews by the value-stack list, so only the position
     * can carry through. The position also survives only when this is called after onAttach, which
     * otherwise overwrites it.
     */
    public void setImgs(List<String> imgs, int postion) {
        this.imgs = imgs;
        this.postion = postion;
    }

    @SuppressWarnings("unchecked")
    private void initViews(View view) {
        imgs = (List<String>) BaseCoreApplication.getApplication().getValueStack().get("imgs");
        // A missing or empty stack entry becomes an empty list, so the adapter and counter still
        // work and show "1/0".
        if (ListUtils.isEmpty(imgs)) {
            imgs = new ArrayList<>(0);
        }

        imageAttDialogFragmentPresenter = new ImageAttDialogFPresenterImpl(this);
        rootView = view;
        AppToolBar appToolBar = view.findViewById(R.id.toolBar);
        appToolBar.setCenterText(getString(R.string.string_fragment_class_circle_toolbar_title));
        appToolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        if (deleteFlag) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shanchuzhaopian);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            appToolBar.getRightTxt().setCompoundDrawables(null, null, drawable, null);
            appToolBar.getRightTxt().setVisibility(View.VISIBLE);
        }
        appToolBar.setItemsOnClickListener(this);
        toolbarCenter = appToolBar.getCenTxt();
        vpImgs = view.findViewById(R.id.vpImgs);
        vpImgs.addOnPageChangeListener(this);
        previewAdapter = new VpImagePreviewAdapter(imgs);
        vpImgs.setAdapter(previewAdapter);
        previewAdapter.notifyDataSetChanged();
        // Must follow setAdapter; the counter is then drawn once by hand because the position may
        // not change here.
        vpImgs.setCurrentItem(postion);
        updatePostionUI();

    }

    /**
     * 构建删除的UI
     */
    @Override
    public void promatDelteUI(View showPromptView) {
        // A fresh popup is built on every open; dissPopup nulls the field so no old instance is
        // reused.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_image_preview_dialog_fragment_delete, null, false);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is refreshed right after asking for deletion so the total reflects
                // any removal already applied.
                imageAttDialogFragmentPresenter.delete(postion);
                updatePostionUI();
                dissPopup();
            }
        });

        view.findViewById(R.id.tvReject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissPopup();
            }
        });
        //设置点击外部或者点击返回按钮PopupWindow可以消失
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.style_form_bottom_to_top_popupwindow);
        int[] location = new int[2];
        showPromptView.getLocationOnScreen(location);
        //在底部左侧弹出，纵向偏移为锚点View在屏幕上的位置
        popupWindow.showAtLocation(showPromptView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
    }

    /**
     * 关闭PopupWindow
     */
    private void dissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void updatePostionUI() {
        // The total comes from the pager's adapter rather than imgs. For example, position 0 with
        // three images shows "1/3".
        PagerAdapter adapter = vpImgs.getAdapter();
        int count = adapter.getCount();
        toolbarCenter.setText((postion + 1) + "/" + count);
    }

    @Override
    public void deleteUI(int position) {
        // Removes by index from the same list the adapter was built with. It then hands that list
        // back with setFiles so the pager redraws.
        if (ListUtils.isEmpty(imgs)) return;
        imgs.remove(position);
        if (ListUtils.isEmpty(imgs)) {
            // Deleting the last image closes the host activity instead of leaving an empty pager.
            this.getParentActivity().finish();
            return;
        }
        previewAdapter.setFiles(imgs);
        previewAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.postion = position;
        updatePostionUI();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void leftOnclick(View v) {
        // Going back closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void rightOnclick(View v) {
        promatDelteUI(v);
    }

    @Override
    public void centerOnclick(View v) {

    }
}
