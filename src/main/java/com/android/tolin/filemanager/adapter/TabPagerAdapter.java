/*
 * Supplies two fixed tabs to a ViewPager. Position 0 is a FileMimeGridFragment. Position 1 is a
 * FileListFragment set to show its bottom bar and store title, with a FileItemClickHandler bound
 * to it. Tab titles come from string resources, and the number of titles sets the page count.
 */
package com.android.tolin.filemanager.adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.fragment.FileListFragment;
import com.android.tolin.filemanager.fragment.FileMimeGridFragment;
import com.android.tolin.frame.BaseTolinFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = null;
    private AppCompatActivity activity;

    public TabPagerAdapter(AppCompatActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        titles = new String[]{activity.getString(R.string.plugin_filemanager_tab_name_mime),
                activity.getString(R.string.plugin_filemanager_tab_name_phone)
        };
    }

    private TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseTolinFragment fragment = null;
        // Positions other than 0 and 1 return null, and getCount keeps the pager to two pages.
        switch (position) {
            case 0:
                fragment = new FileMimeGridFragment();
                break;
            case 1:
                fragment = new FileListFragment();
                final FileListFragment newFragment = (FileListFragment) fragment;
                newFragment.setShowBottom(true);
                newFragment.setShowStoreTitle(true);
                // Installs an empty anonymous subclass of the handler, built with the fragment it
                // acts for.
                newFragment.setItemClickHandler(new FileListFragment.FileItemClickHandler(newFragment) {
                });
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
