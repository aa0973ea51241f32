/*
 * Fragment pager used for the gift panel; it adds nothing to MainViewPagerAdapter, so paging and
 * counting work exactly as there.
 */
package com.syvidor.benben.adapter;

import androidx.fragment.app.FragmentManager;

import com.syvidor.benben.base.LazyBaseFragments;

import java.util.List;

/**
 * The gift panel's pages, one GiftFragment per 8 gifts.
 */
public class GiftAdapter extends MainViewPagerAdapter {

    public GiftAdapter(FragmentManager fm, List<LazyBaseFragments> fragments) {
        super(fm, fragments);
    }
}
