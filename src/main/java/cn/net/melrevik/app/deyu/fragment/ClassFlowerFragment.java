/*
 * Shows the flower ranking list for the class circle held by the parent activity, with a header of
 * bouquet and flower counts, the teacher name and a formatted time. onAttach copies the circle
 * from the parent activity. After the view is built, the fragment wires the toolbar, the header
 * text views and a paging list backed by FlowersAdapter, then fills the header with zero counts
 * and asks the presenter for the current page. Results come back through the ClassFlowerFAction
 * callbacks such as bindUIData. The list, adapter, diff callback and reload hook are handed to the
 * base class through the overridden getters and loadData.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.ClassFlowerFAction;
import cn.net.melrevik.app.deyu.adapter.FlowersAdapter;
import cn.net.melrevik.app.deyu.adapter.diff.FlowersAdapterDiff;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseFlowerFragment;
import cn.net.melrevik.app.deyu.presenter.FlowerRankingFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.FlowerRankingFPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.model.ClassCircleMo;
import com.android.tolin.model.FlowerRankingMo;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("ParcelCreator")
public class ClassFlowerFragment extends BaseFlowerFragment
        implements ClassFlowerFAction, AppToolBar.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    private PlaceSmoothLayout sList;

    private FlowersAdapter adapter;

    private ClassCircleMo circleMo;

    private TextView tvFsNum;

    private TextView tvFlowerNum;

    private TextView tvTecher;

    private TextView tvDate;

    private FlowerRankingFPresenter presente;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // getData and bindUIData both read circleMo, and it is set only here. If it is null,
        // getData sends no request, and bindUIData throws inside its try block, so the header
        // stays as laid out.
        circleMo = getParentActivity().getCircleMo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_flower_ranking_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // Passing null fills the header with "0" counts and the circle's teacher and time before
        // any server data arrives.
        bindUIData(null);

        initData();

    }

    private void initData() {

        getData();

    }

    private void getData() {

        if (null == circleMo) {
            return;
        }

        String classRingKey = circleMo.getClassRingKey();

        // currPage and pageSize are inherited fields. The presenter answers through this
        // fragment's action methods, because it was built with this.
        presente.getFlowerList(classRingKey, currPage, pageSize);

    }

    private void initView(View view) {

        // The presenter has to exist before initData reaches getData, which is why initView runs
        // first in onViewCreated.
        presente = new FlowerRankingFPresenterImpl(this);

        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_fragment_flower_list_toolbar_title));
        toolBar.setRightText(getString(R.string.string_fragment_flower_list_toolbar_right_txt));

        toolBar.setItemsOnClickListener(this);

        tvFsNum = view.findViewById(R.id.tvFsNum);
        tvFlowerNum = view.findViewById(R.id.tvFlowerNum);
        tvTecher = view.findViewById(R.id.tvTecher);
        tvDate = view.findViewById(R.id.tvDate);

        sList = view.findViewById(R.id.srList);

        adapter = new FlowersAdapter();
        adapter.setOnItemClickListener(this);
        sList.setAdapter(adapter);
        sList.setLoadMoreEnabled(true);
        // Load-more is enabled, and this fragment is registered as the list's swipe listener, so
        // pull and load-more events reach it and its base class.
        sList.setOnSwipeListener(this);
    }

    @Override
    public void onItemClickListener(Object view, Object data, int position) {

    }

    @Override
    public void leftOnclick(View view) {
        getParentActivity().closeFragment(this);
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {
        // Index 1 is interpreted by the parent activity, which decides which UI it shows.
        getParentActivity().switchUI(1);

    }

    @Override
    protected void loadData() {
        // Reloading reuses getData, so it requests whatever currPage currently holds.
        getData();
    }

    @Override
    protected SmoothStateListener getListLayout() {
        return sList;
    }

    @Override
    public void bindUIData(FlowerRankingMo mo) {
        try {
            // These defaults are shown whenever mo is null, as in the first call from
            // onViewCreated.
            String bouquetStr = "0";
            String flowerStr = "0";

            if (null != mo) {
                bouquetStr = mo.getBouquet() + "";
                flowerStr = mo.getFlower() + "";
            }

            // Appending "" turns a null field into the text "null". For time, that makes
            // Long.parseLong throw before any setText call, so none of the four views change.
            String realName = circleMo.getRealName() + "";
            String time = circleMo.getTime() + "";

            // time is treated as epoch milliseconds and formatted with the device's default time
            // zone and locale, giving a pattern such as 2024/01/05 08:30.
            String date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(Long.parseLong(time)));

            tvTecher.setText(realName);
            tvDate.setText(date);

            tvFsNum.setText(bouquetStr);
            tvFlowerNum.setText(flowerStr);

        } catch (Exception e) {
            e.printStackTrace();
        }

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
        // A new diff callback is created on each call rather than being cached.
        return new FlowersAdapterDiff();
    }
}
