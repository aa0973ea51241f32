/*
 * RecyclerView holder base that runs ButterKnife on the item view during construction, so subclass
 * holders can use their bound views right after super(itemView).
 */
package com.syvidor.benben.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Binds the subclass's @BindView fields on the item view.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
