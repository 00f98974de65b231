/*
 * Turns a list of EvalPointerMo into one StuEvalIndFragment page each, passing each model in that
 * fragment's arguments bundle.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.net.melrevik.app.deyu.fragment.StuEvalIndFragment;

import com.android.tolin.model.EvalPointerMo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are built once in setData; FragmentPagerAdapter then caches each by item id in the
 * FragmentManager.
 */
public class EvalCatePagerAdapter extends FragmentPagerAdapter {

    private List<StuEvalIndFragment> fragmentList = new ArrayList<>(0);
    /**
     * Offset added to positions to form item ids. setData raises it by the old page count so no id
     * is reused: three pages get ids 0 to 2, then a four-page set gets ids 3 to 6.
     */
    private long baseId = 0;

    public EvalCatePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager drop and re-request every page on notifyDataSetChanged.
        // With the fresh ids, it then shows the new fragments instead of cached ones.
        return POSITION_NONE;
    }

    public Fragment getSelectFragment(int currentItem) {
        return fragmentList.get(currentItem);
    }

    /**
     * No notification is sent here; callers must call notifyDataSetChanged for the pager to show
     * the new pages.
     */
    public void setData(List<EvalPointerMo> evalPointerMos) {
        baseId += fragmentList.size();
        fragmentList = new ArrayList<>(0);
        StuEvalIndFragment stuEvalIndFragment;
        Bundle bundle;
        for (EvalPointerMo mo : evalPointerMos) {
            stuEvalIndFragment = new StuEvalIndFragment();
            bundle = new Bundle();
            bundle.putParcelable("evalPointer", mo);
            stuEvalIndFragment.setArguments(bundle);
            fragmentList.add(stuEvalIndFragment);
        }
    }
}
