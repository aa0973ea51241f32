/*
 * Pages a ViewPager through a fixed list of ready-made views. Each page adds its view to the
 * container when it is created and removes it when it is destroyed. The page object is the view
 * itself.
 */
package com.syvidor.benben.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private Context mContext;

    public ViewPagerAdapter(List<View> mViewList, Context mContext) {
        this.mViewList = mViewList;
        this.mContext = mContext;
    }




    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same View instances are reused, and a view can have only one parent, so it must be
        // removed here before it is added again.
        container.removeView(mViewList.get(position));
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
            container.addView(view);

        return view;
    }

    @Override
    public int getCount() {

        // A null list gives zero pages instead of throwing.
        return mViewList == null ? 0 : mViewList.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so checking identity is enough.
        return view == object;
    }
}
