/*
 * Binds a list of live rooms to rows inflated from item_live_room, writing each room's title and
 * anchor name into two text views found once per holder.
 */
package com.syvidor.benben.module.livevideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvidor.benben.R;
import com.syvidor.benben.adapter.AFinalRecyclerViewAdapter;
import com.syvidor.benben.adapter.BaseRecyclerViewHolder;
import com.syvidor.benben.bean.NewLiveRoomBean;

/**
 * TestMainActivity's room list: one row per live room with its title and anchor name.
 */
public class MyAdapter extends AFinalRecyclerViewAdapter<NewLiveRoomBean> {

    public MyAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView adds the row itself while the parent's
        // layout params still apply.
        return new ViewHolder(m_Inflater.inflate(R.layout.item_live_room, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // getItem must return a room here; a null entry would fail at getTitle.
        NewLiveRoomBean room = getItem(position);
        h.tvRoomTitle.setText(room.getTitle());
        h.tvRoomAnchor.setText(room.getLiveName());
    }

    static class ViewHolder extends BaseRecyclerViewHolder {
        TextView tvRoomTitle;
        TextView tvRoomAnchor;

        /**
         * The lookups happen once per holder, so binding a recycled row only sets the two texts.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvRoomTitle = itemView.findViewById(R.id.tv_room_title);
            tvRoomAnchor = itemView.findViewById(R.id.tv_room_anchor);
        }
    }
}
