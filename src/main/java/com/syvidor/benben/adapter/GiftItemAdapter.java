/*
 * Shows selectable gifts with icon, name and price. Each item's select flag drives its text
 * selectors and its row background. A tap reports the gift to the item listener, then moves the
 * single selection to that gift and redraws every row.
 */
package com.syvidor.benben.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvidor.benben.R;
import com.syvidor.benben.bean.GiftInfoBean;
import com.syvidor.commoncore.utils.ImageUtils;

public class GiftItemAdapter extends AFinalRecyclerViewAdapter<GiftInfoBean> {

    public GiftItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(m_Context).inflate(R.layout.item_gift,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof ViewHolder)
            ((ViewHolder) holder).showData(position);
    }

    class ViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.iv_gift_img)
        ImageView ivGiftImg;
        @BindView(R.id.tv_gift_name)
        TextView tvGiftName;
        @BindView(R.id.tv_gift_price)
        TextView tvGiftPrice;
        @BindView(R.id.llyt_root)
        View llytRoot;

        public ViewHolder(View view) {
            super(view);
        }

        public void showData(int position){
            ImageUtils.getPic(getItem(position).getIcon(),ivGiftImg,m_Context);
            tvGiftName.setText(getItem(position).getName());
            tvGiftPrice.setText(getItem(position).getMoney());
            // Name and price use the selected state, so their drawables or colours follow the
            // item's flag.
            tvGiftName.setSelected(getItem(position).isSelect());
            tvGiftPrice.setSelected(getItem(position).isSelect());

            // The listener gets the position captured at bind time. It is called before the
            // selection moves, so it still sees the old flags.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, getItem(position));
                }
                // Clearing every item before marking this one keeps at most one gift selected.
                for (int i = 0; i < getItemCount(); i++) {
                    getItem(i).setSelect(false);
                }
                getItem(position).setSelect(true);
                // A full refresh rebinds every row, which updates the old row's background as well
                // as the new one's.
                notifyDataSetChanged();
            });

            if (getItem(position).isSelect()){
                llytRoot.setBackgroundResource(R.drawable.selector_gift_bg);
            }else {
                llytRoot.setBackgroundResource(R.color.transparent);
            }
        }
    }
}
