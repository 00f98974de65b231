/*
 * Pager adapter that builds one CityListFragment per CityVo entry and hands it the page index and
 * that entry's tag list as arguments. setDatas swaps in a copy of the caller's list. destroy drops
 * the list, so no further pager calls may follow it.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.melrevik.app.deyu.fragment.CityListFragment;

import com.android.tolin.vo.CityVo;

import java.util.ArrayList;
import java.util.List;

public class AddressPagerAdapter extends FragmentStatePagerAdapter {

    private List<CityVo> datas = new ArrayList<>(0);

    public AddressPagerAdapter(FragmentManager fm) {
        super(fm);

    }


    public void setDatas(List<CityVo> datas) {
        this.datas.clear();
        // Copying keeps later edits to the caller's list from changing the page count behind the
        // pager; the new count shows after notifyDataSetChanged.
        this.datas = new ArrayList<>(datas);
    }

    public void destroy(){
        this.datas.clear();
        this.datas = null;
    }

    /**
     * 返回页面的个数
     */
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Fragment getItem(int position) {
        CityListFragment fragment = new CityListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The tag is cast to an ArrayList of Parcelables, so every CityVo tag must be such a list
        // or getItem throws ClassCastException.
        bundle.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) datas.get(position).getTag());
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        Object obj = super.instantiateItem(container, position);
        return obj;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE: pages are always recreated on notifyDataSetChanged
        return -2;
    }
}
