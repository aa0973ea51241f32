/*
 * Shows one page of gifts as a four-column grid and reports back through GiftDismissCallback.
 * initView finds the grid and hooks the blank area, then initData fills the grid from the list
 * passed in the arguments. Both taps do nothing while no callback is set, so setCallback must come
 * before the user can tap.
 */
package com.syvidor.benben.module.livevideo;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvidor.benben.R;
import com.syvidor.benben.adapter.AFinalRecyclerViewAdapter;
import com.syvidor.benben.adapter.GiftItemAdapter;
import com.syvidor.benben.base.LazyBaseFragments;
import com.syvidor.benben.bean.GiftInfoBean;

import java.util.List;

/**
 * One page of the gift panel: a grid of the gifts under "data_key". A tap selects a gift; a tap
 * on the page's empty area closes the panel.
 */
public class GiftFragment extends LazyBaseFragments {
    /**
     * The dismiss tap and the gift selection both read this field when they fire, so setting it
     * later still takes effect.
     */
    private GiftDismissCallback callback;
    private RecyclerView rlvGift;

    public void setCallback(GiftDismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_gift;
    }

    @Override
    public void initView() {
        rlvGift = mRootView.findViewById(R.id.rlv_gift);
        mRootView.findViewById(R.id.view_gift_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.callback();
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        GiftItemAdapter adapter = new GiftItemAdapter(mContext);
        adapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<GiftInfoBean>() {
            @Override
            public void onItemClick(View v, int position, GiftInfoBean data) {
                if (callback != null) {
                    callback.selectedGift(data);
                }
            }

            @Override
            public void onItemLongClick(View v, int position, GiftInfoBean data) {
            }
        });
        // Four columns: twelve gifts fill three full rows, and a thirteenth starts a fourth.
        rlvGift.setLayoutManager(new GridLayoutManager(mContext, 4));
        rlvGift.setAdapter(adapter);
        // Needs arguments that hold a serializable list under data_key; if the fragment has no
        // arguments, getArguments() returns null and this line throws.
        adapter.refreshList((List<GiftInfoBean>) getArguments().getSerializable("data_key"));
    }

    public interface GiftDismissCallback {
        void callback();

        void selectedGift(GiftInfoBean gift);
    }
}
