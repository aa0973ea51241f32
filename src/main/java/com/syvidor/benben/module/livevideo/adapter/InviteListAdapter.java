/*
 * Shows a friend list as rows with an avatar, a name and a sign text, and passes row taps to the
 * item-click listener from the base adapter. onCreateCustomerViewHolder inflates custom_item into
 * a ViewHolder. onBindCustomerViewHolder hands the row position to ViewHolder.showData, which
 * reads the item through getItem and fills the views.
 */
package com.syvidor.benben.module.livevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvidor.benben.R;
import com.syvidor.benben.adapter.AFinalRecyclerViewAdapter;
import com.syvidor.benben.adapter.BaseRecyclerViewHolder;
import com.syvidor.benben.bean.FriendList;
import com.syvidor.commoncore.utils.ImageUtils;
import com.syvidor.commoncore.widget.CircleImageView;

public class InviteListAdapter extends AFinalRecyclerViewAdapter<FriendList.FriendInfo> {
    public InviteListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(m_Context).inflate(R.layout.custom_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Only holders built by this adapter are filled; any other holder is left as it is.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).showData(position);
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_friend_name)
        TextView tvFriendName;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.tv_friend_sign)
        TextView tvFriendSign;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void showData(final int position) {
            // The avatar is loaded through ImageUtils with the adapter's context, and getItem is
            // called again for each field.
            ImageUtils.getPic(getItem(position).getThumb(),civAvatar, m_Context);
            tvFriendName.setText(getItem(position).getTitle());
            tvFriendSign.setText(getItem(position).getContent());
            // The listener is replaced on every bind and captures the final position, so a
            // recycled row reports its current item rather than the one it first showed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; with none set, taps on a row do nothing.
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(v, position, getItem(position));
                    }

                }
            });

        }
    }
}
