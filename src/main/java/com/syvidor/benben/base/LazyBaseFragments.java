/*
 * Fragment base class that inflates and binds its layout once and caches the root view for reuse.
 * It runs loadData only when the fragment is both prepared (its view has been created) and marked
 * visible through setUserVisibleHint. Both onViewCreated and setUserVisibleHint call lazyLoad, so
 * whichever of the two arrives second triggers the load. Hiding the fragment calls onInvisible
 * instead. Subclasses supply the layout id, initView and initData.
 */
package com.syvidor.benben.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvidor.commoncore.utils.ToastUtils;

/**
 * 懒加载
 */
public abstract class LazyBaseFragments extends Fragment {
    protected String TAG = "";
    protected boolean isVisible;
    protected Activity mContext;
    private boolean isPrepared;
    protected View mRootView;
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        TAG = getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, ButterKnife binding, initView and initData happen only on the first call;
        // later calls return the cached view unchanged.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            initView();
            initData();
        }
        return mRootView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = view;
        }
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the flag keeps a later visible hint from loading into a detached fragment.
        isPrepared = false;

    }

    public abstract int getLayoutId();
    /**
     * 是否可加载数据
     */
    public boolean isPrepared() {
        return isPrepared;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    private void lazyLoad() {
        if (isVisible && isPrepared) {
            loadData();
            // Resetting both flags makes the load one-shot: hiding and reshowing the fragment does
            // not reload until onViewCreated runs again.
            isVisible = false;
            isPrepared = false;
        }
    }

    public abstract void initView();
    public abstract void initData();

    /**
     * 视图加载完成加载数据
     */
    protected  void loadData(){

    }
    protected  void onInvisible(){

    };
    protected void showProgress(){};
    protected void closeProgress(){};
    /**
     * Toast failures are printed, not thrown.
     */
    protected void toast(String data){
        try{
            ToastUtils.show(mContext,data);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
