/*
 * Feeds a ViewPager from a caller-supplied list of fragments and rebuilds every page on each data
 * change. bindFragment replaces the list contents and notifies. getItemPosition then marks every
 * page as gone, and instantiateItem and destroyItem reconcile what the FragmentManager holds with
 * the current list. No page state is saved.
 */
package com.braredor.scan.scanningking.fragment.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonTabViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Shared with the caller: bindFragment clears and refills this same list object, so the list
     * passed to the constructor changes too.
     */
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;

    public CommonTabViewPagerAdapter(FragmentManager fm, List<Fragment> fragments){
        super(fm);
        this.fragmentManager = fm;
        this.fragmentList = fragments;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An empty list yields null instead of an index error.
        return fragmentList != null && fragmentList.size() > 0 ? fragmentList.get(position) : null;
    }

    //绑定Fragment
    public void  bindFragment(List<Fragment> fragments){
        if (fragments == null) {
            return;
        }
        // Skipped when the caller passes the held list itself, since clearing it first would leave
        // nothing to copy.
        if (fragmentList != fragments) {
            fragmentList.clear();
            fragmentList.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        //返回该值的时候，每次刷新数据时都会重新加载页面
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment it already had for this position; if that is not
        // the one now in the list, the listed fragment is added to the container directly instead.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment listedFragment = fragmentList.get(position);
        if (fragment == listedFragment){
            return fragment;
        }else {
            fragmentManager.beginTransaction().add(container.getId(),listedFragment).commitNowAllowingStateLoss();
            return listedFragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Fragments still in the list go through the base removal; ones dropped by bindFragment
        // are removed outright.
        if (fragmentList.contains(fragment)){
            super.destroyItem(container, position, fragment);
        }else {
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    //不保存页面状态
    @Override
    public Parcelable saveState() {
        return null;
    }
}
