/*
 * Feeds a ViewPager from a fragment list that can be swapped at runtime. Because getItemPosition
 * returns POSITION_NONE, each notifyDataSetChanged makes the pager drop and re-create every page.
 * instantiateItem and destroyItem add or remove fragments directly through the same
 * FragmentManager, so fragments from the new list get attached and fragments dropped from it get
 * detached.
 */
package com.braredor.scan.scanningking.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonViewPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private List<Fragment> fragmentList;

    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragmentManager = fm;
        this.fragmentList = list;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList != null && fragmentList.size() > 0 ? fragmentList.get(position) : null;
    }

    public void bindFragment(List<Fragment> fragments) {
        if (fragments == null) {
            return;
        }
        // If the caller passes the adapter's own list, that list has already changed in place, so
        // only the notify is needed; clearing it first would empty both.
        if (fragmentList != fragments) {
            fragmentList.clear();
            fragmentList.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        Fragment fragment = fragmentList.get(position);
        // The superclass may return a fragment it already tracks for this position. When that is
        // not the list's current fragment, the list's fragment is added to the container here and
        // returned instead.
        if (obj == fragment) {
            return obj;
        }
        fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fg = (Fragment) object;
        // Fragments still in the list go through the normal state-saving removal, while fragments
        // no longer in the list are removed at once.
        if (fragmentList.contains(fg)) {
            super.destroyItem(container, position, fg);
        } else {
            fragmentManager.beginTransaction().remove(fg).commitNowAllowingStateLoss();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no page state is kept when the pager saves and restores its state.
        return null;
    }
}
