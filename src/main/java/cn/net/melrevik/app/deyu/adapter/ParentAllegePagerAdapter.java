package cn.net.melrevik.app.deyu.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.net.melrevik.app.deyu.base.BaseParentAllegeFragment;
import cn.net.melrevik.app.deyu.fragment.AgreeFragment;
import cn.net.melrevik.app.deyu.fragment.RejectFragment;
import cn.net.melrevik.app.deyu.fragment.WaitAgreeFragment;

/**
 * The three tabs of the parents' complaints, in the order of MsgParentAllegeFragment's titles:
 * waiting (status "2"), agreed ("1"), rejected ("3").
 */
public class ParentAllegePagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled by instantiateItem, not by getItem. A slot stays null until the pager creates that
     * page, and the array's length is the page count.
     */
    private final BaseParentAllegeFragment[] fragments = new BaseParentAllegeFragment[3];

    public ParentAllegePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions follow the tab order; any other position falls back to the waiting tab.
        switch (position) {
            case 1:
                return new AgreeFragment();
            case 2:
                return new RejectFragment();
            default:
                return new WaitAgreeFragment();
        }
    }

    /**
     * Keeps the page the FragmentManager really shows, which after a restore is the re-created
     * fragment rather than one made by getItem.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // position must be 0 to 2, and the cast needs every page to be a BaseParentAllegeFragment.
        fragments[position] = (BaseParentAllegeFragment) item;
        return item;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * The page at this position, or null while the pager has not created it.
     */
    public BaseParentAllegeFragment getSelectFragment(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }
}
