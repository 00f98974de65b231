/*
 * A full-screen address picker that walks down a tree of regions loaded from a bundled JSON asset,
 * one level per tab. selectList holds one CityVo per level: its title is the chosen name, or a
 * please-select label for the open level, and its tag is the option list for that level. The tab
 * indicator and the ViewPager both read selectList, and notityUI refreshes them together and jumps
 * to the last level. Picks arrive through onItemClickListener, which trims deeper levels, records
 * the choice, and then either opens the next level or, on a leaf, sends the path to the parent
 * EditExpAdressFragment and dismisses.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.net.melrevik.app.deyu.adapter.AddressPagerAdapter;
import cn.net.melrevik.app.deyu.fragment.EditExpAdressFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.frame.action.IAction;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.IOUtils;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.model.ExpAddressMo;
import com.android.tolin.vo.CityVo;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 选择地址
 * */
@SuppressLint("ParcelCreator")
public class ExprAddressDialogFragment extends CoreDialogFragment implements View.OnClickListener , IAction,
        BaseRecyclerAdapter.OnItemClickListener {

    //views
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;

    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private AddressPagerAdapter pagerAdapter;
    /**
     * Ordered path of levels, with index 0 as the province level; setSelectList replaces it with a
     * copy to reopen an earlier path.
     */
    private List<CityVo> selectList=new ArrayList<>(0);
    /**
     * Parsed address tree; it is null if the asset could not be read.
     */
    private ExpAddressMo addressMo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenNoTitleStyle();//设置全屏无标题
    }

    @Override
    public void onResume() {
        super.onResume();
        transparentBackground();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popup_express_address,container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Parsed on every view creation, before initData reads the province list from it.
        addressMo = inflateData(getContext());

        initView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        // Releases the pager adapter and empties the path before the base class tears down.
        this.pagerAdapter.destroy();
        this.selectList.clear();
        this.selectList=null;
        super.onDestroy();
    }

    /**
     * Updates the tab titles, then the pager data, then the current page. The last entry is always
     * the open level, so a path of 3 levels shows page 2.
     */
    public void notityUI(){
        this.navigatorAdapter.notifyDataSetChanged();
        this.pagerAdapter.setDatas(selectList);
        this.pagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(selectList.size()-1);
    }

    private void initData() {
        //初始默认省份
        if(ListUtils.isEmpty(selectList)){
            // Depends on addressMo having been parsed from the asset.
            CityVo vo=createFiexItem(addressMo.getProvinces().getProvince());
            selectList.add(vo);
        }

        this.notityUI();
    }

    /**
     * The new level's title comes from the please-select string resource, and its tag is the
     * option list to show on its page.
     */
    public CityVo createFiexItem(List list){
        CityVo vo=new CityVo();
        vo.setTitle(getContext().getString(R.string.string_expr_address_dialog_fragment_please_select_txt));
        vo.setTag(list);

        return vo;
    }

    private void initView(View view) {

        magicIndicator = view.findViewById(R.id.magicIndicator);

        mViewPager = view.findViewById(R.id.viewPager);
        mViewPager.setOffscreenPageLimit(0);

        view.findViewById(R.id.ivCancel).setOnClickListener(this);

        commonNavigator = new CommonNavigator(view.getContext());
        commonNavigator.setAdjustMode(false);
        // Reads selectList directly, so the tab count and titles follow the list after each
        // notifyDataSetChanged.
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return selectList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(""+selectList.get(index).getTitle());
                titleView.setTextSize(ViewUtils.dip2px(getContext(),12));
                titleView.setTextColor(Color.parseColor("#8a8a8a"));
                titleView.setClipColor(Color.parseColor("#f23838"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured for each title view, so a tap opens the page of that
                        // level.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(ViewUtils.dip2px(context,2));
                indicator.setXOffset(ViewUtils.dip2px(context,0));
                indicator.setColors(Color.parseColor("#f23838"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager, so the tab line follows swipes and page changes.
        ViewPagerHelper.bind(this.magicIndicator,this.mViewPager);

        pagerAdapter = new AddressPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * 解析地址
     * */
    public static ExpAddressMo inflateData(Context context){
        InputStream inputStream = null;
        Reader reader = null;

        try {
            inputStream = context.getAssets().open("json/express_citys.json");
            reader = new InputStreamReader(inputStream, java.nio.charset.StandardCharsets.UTF_8);

            Gson gson=new Gson();
            ExpAddressMo addressMo = gson.fromJson(reader,ExpAddressMo.class);

            return addressMo;
        } catch (IOException e) {
            return null;
        } finally {
            IOUtils.close(reader);
            IOUtils.close(inputStream);
        }
    }

    /********************************************************
     * implements Method
     */

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ivCancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClickListener(Object view, Object dataObject, int position) {
        // position is used as an index into selectList, that is, the level on which the pick was
        // made.
        CityVo vo= (CityVo) dataObject;
        String title=vo.getTitle();

        Object object=vo.getTag();

        // A CityVo with no tag has no deeper level, so this pick ends the walk.
        if(object==null){
            //设置
            this.selectList.get(selectList.size()-1).setTitle(title);

            //back
            EditExpAdressFragment fragment= (EditExpAdressFragment) getParentFragment();
            fragment.saveCityAddress(selectList);

            dismiss();
            return;
        }else{
            // A pick on an earlier level drops every level after it. E.g. with size 3 and position
            // 0, size is 3-0-1=2, and two removals leave 1 level. That level's title becomes the
            // pick, and a new please-select level is added for its children, giving 2 levels.
            if(position!=selectList.size()-1){
                int size=selectList.size()-position-1;
                for (int i=0;i<size;i++){
                    selectList.remove(selectList.size()-1);
                }
            }

            this.selectList.get(selectList.size()-1).setTitle(title);
        }

        // The picked item's tag becomes the option list of the next level.
        CityVo vo1=createFiexItem((List) object);
        this.selectList.add(vo1);

        this.notityUI();

    }

    /**
     * Ignores null or empty input and keeps a copy, so later changes to the caller's list don't
     * reach this dialog. Call it before the view is created so that initData sees the path.
     */
    public void setSelectList(List<CityVo> selectList) {
        if(ListUtils.isEmpty(selectList))
            return;

        this.selectList = new ArrayList<>(selectList);
    }

}
