/*
 * Supplies the four main pages to a ViewPager: the home web page, message center, class circle and
 * my page, at positions 0 to 3 in that order. The fragments are created once, in the constructor,
 * and each getItem call returns the same instance. The home web fragment receives its page address
 * as the "url" argument.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.melrevik.app.deyu.base.BaseMainFragment;
import cn.net.melrevik.app.deyu.fragment.ClassCircleFragment;
import cn.net.melrevik.app.deyu.fragment.MainHomeWebFragment;
import cn.net.melrevik.app.deyu.fragment.MainMsgCenterFragment;
import cn.net.melrevik.app.deyu.fragment.MainMyFragment;
import cn.net.melrevik.app.deyu.utils.URIFactory;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentAdapter extends FragmentStatePagerAdapter {


    private List<Fragment> fragmentList = new ArrayList<>(0);
    public MainFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);

        MainHomeWebFragment mainHomeWebFragment = new MainHomeWebFragment();

        // When no URI is built, the home fragment gets no arguments at all rather than an empty
        // bundle.
        Uri uri = URIFactory.parseH5Page("index4H5");

        Bundle bundle=new Bundle();
        if (uri!=null) {
            bundle.putString("url",uri.toString());
            mainHomeWebFragment.setArguments(bundle);
        }

        fragmentList.add(mainHomeWebFragment);
        fragmentList.add(new MainMsgCenterFragment());
        fragmentList.add(new ClassCircleFragment());
        fragmentList.add(new MainMyFragment());

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 3 throws IndexOutOfBoundsException.
        return fragmentList.get(position);
    }


    @Override
    public int getCount() {
        return fragmentList.size();
    }


    public List<Fragment> getFragmentList() {
        // Returns the live list that backs the pager.
        return fragmentList;
    }

    public BaseMainFragment getMainFragment(int index) {
        // The cast throws ClassCastException if the fragment at that index is not a
        // BaseMainFragment.
        return (BaseMainFragment) fragmentList.get(index);
    }

}
