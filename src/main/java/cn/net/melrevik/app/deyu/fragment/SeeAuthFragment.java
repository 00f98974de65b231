/*
 * Shows the classes fetched by the presenter as a selectable list and hands the chosen subset back
 * to the host activity. onViewCreated creates the presenter in initView and then requests the
 * class list. notifyData fills the adapter and preselects the host's earlier selection or, if
 * there is none, every class. The right toolbar button requires at least one selected class,
 * stores the selection and the total class count on the host as a ClassMoVo and pops the back
 * stack. The left button pops without saving.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.SeeAuthFragmentAction;
import cn.net.melrevik.app.deyu.adapter.SeeAuthAdapter;
import cn.net.melrevik.app.deyu.base.BaseClassCircleFragment;
import cn.net.melrevik.app.deyu.presenter.SeeAuthFragmentPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.SeeAuthFragmentPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.PlaceSwipeRecycler;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.model.ClassMo;
import com.android.tolin.model.RepClass;
import com.android.tolin.vo.ClassMoVo;

import java.util.List;

@SuppressLint("ParcelCreator")
public class SeeAuthFragment extends BaseClassCircleFragment implements SeeAuthFragmentAction, AppToolBar.OnClickListener {
    private PlaceSwipeRecycler sList;

    private SeeAuthAdapter adapter;
    private SeeAuthFragmentPresenter presenter;

    /**
     * Number of classes in the last notifyData call; saved next to the selection as the ClassMoVo
     * num, and 0 if no list has arrived.
     */
    private int allCount = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_see_auth, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initView(view);
        this.initData();
    }

    private void initData() {
        this.presenter.getClassList();
    }

    private void initView(View view) {
        this.presenter = new SeeAuthFragmentPresenterImpl(this);
        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(this.getString(R.string.string_fragment_see_auth_toolbar_left_txt));
        // Clears the drawables of the left text so it shows as plain text.
        toolBar.getLeftTxt().setCompoundDrawables(null, null, null, null);
        toolBar.setCenterText(this.getString(R.string.string_fragment_see_auth_toolbar_title_txt));
        toolBar.getRightTxt().setText(this.getString(R.string.string_fragment_see_auth_toolbar_right_txt));
        toolBar.getRightTxt().setVisibility(View.VISIBLE);
        toolBar.setItemsOnClickListener(this);
        this.sList = view.findViewById(R.id.srList);
        // Placeholder UI, pull-to-refresh and load-more are all off; the single getClassList call
        // fills the list.
        this.sList.setEnablePlaceUI(false);
        this.sList.setRefreshEnabled(false);
        this.sList.setLoadMoreEnabled(false);
        this.adapter = new SeeAuthAdapter();
        this.sList.setAdapter(this.adapter);
        this.sList.getSwipeToLoadLayout().setBackgroundColor(Color.parseColor("#F1F1F1"));
    }

    @Override
    public void leftOnclick(View view) {
        // Leaves without touching the host's ClassMoVo, so any earlier selection stays as it was.
        this.getParentActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {
        // This is the adapter's own selection list, the same one notifyData clears and refills.
        List<ClassMo> selectList = this.adapter.getSelectList();
        if (ListUtils.isEmpty(selectList)) {
            Toast.makeText(this.getContext(), this.getString(R.string.string_toast_min_one_class_txt), Toast.LENGTH_SHORT).show();
            return;
        }
        ClassMoVo classMoVo = new ClassMoVo();
        // With 5 classes loaded and 2 ticked, the ClassMoVo carries num 5 and two classes.
        classMoVo.setNum(this.allCount);
        classMoVo.setClassMos(selectList);
        this.getParentActivity().setClassMoVo(classMoVo);
        this.getParentActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void resetUI() {
        this.getParentActivity().loadingDialogDismiss();
    }

    @Override
    public void notifyData(RepClass repClass) {
        // getClasses must not return null, since its size is read directly.
        List<ClassMo> classes = repClass.getClasses();
        this.allCount = classes.size();
        ClassMoVo classMoVo = this.getParentActivity().getClassMoVo();
        // Clearing before refilling stops a second delivery from adding duplicates.
        this.adapter.getSelectList().clear();
        // No earlier choice means all classes start selected, e.g. all 5 of 5; an earlier choice
        // of 2 restores just those 2.
        if (null == classMoVo || ListUtils.isEmpty(classMoVo.getClassMos())) {
            this.adapter.getSelectList().addAll(classes);
        } else {
            this.adapter.getSelectList().addAll(classMoVo.getClassMos());
        }
        // Items are set after the selection is rebuilt, and a full notifyDataSetChanged redraws
        // every row.
        adapter.setDatas(classes);
        adapter.notifyDataSetChanged();
    }
}
