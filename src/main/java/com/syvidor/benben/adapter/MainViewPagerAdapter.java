/*
 * FragmentPagerAdapter over a list of fragments supplied by the caller: position i shows the
 * list's i-th fragment, and the page count is the list size.
 */
package com.syvidor.benben.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvidor.benben.base.LazyBaseFragments;

import java.util.List;

/**
 * Pages of lazy fragments. The pager tells each page when it becomes visible (setUserVisibleHint),
 * which is what LazyBaseFragments loads on.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference as passed; a null list shows zero pages.
     */
    private final List<LazyBaseFragments> mFragments;

    public MainViewPagerAdapter(FragmentManager fm, List<LazyBaseFragments> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
