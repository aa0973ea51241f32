/*
 * Shows the sub-topic tabs of a horizontal tab strip. The selected tab is drawn larger, bold and
 * darker. A tap moves the single selection to that tab and then tells an optional listener. The
 * adapter itself does not redraw on a tap, so the new styling shows only when rows are rebound.
 */
package com.syvidor.benben.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvidor.benben.R;
import com.syvidor.benben.bean.LiveTopicTagBean;

public class MainTuiJianSubTabAdapter extends AFinalRecyclerViewAdapter<LiveTopicTagBean> {

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Optional; without it a tap still changes the selection.
     */
    private OnButtonClickListener onButtonClickListener;
    public MainTuiJianSubTabAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(m_Inflater.inflate(R.layout.item_main_tuijian_sub_tab, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // Every holder comes from onCreateCustomerViewHolder, so the cast to MyViewHolder holds.
        MyViewHolder mHolder = (MyViewHolder) holder;
        mHolder.tvTabTitle.setText(getList().get(position).getTitle());
        // setTextSize takes sp, so the selected tab is 17sp bold on dark text and the others are
        // 15sp regular on lighter text.
        if (getList().get(position).isSelect()) {
            mHolder.tvTabTitle.setTextColor(m_Activity.getResources().getColor(R.color.color_text_black_33));
            mHolder.tvTabTitle.setTextSize(17);
            mHolder.tvTabTitle.getPaint().setFakeBoldText(true);
        } else {
            mHolder.tvTabTitle.setTextColor(m_Activity.getResources().getColor(R.color.color_text_black_66));
            mHolder.tvTabTitle.setTextSize(15);
            mHolder.tvTabTitle.getPaint().setFakeBoldText(false);
        }
        mHolder.llytRoot.setTag(position);
        mHolder.llytRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every tab before marking this one keeps at most one tab selected.
                for (int i = 0; i < getList().size(); i++) {
                    getList().get(i).setSelect(false);
                }
                getList().get(position).setSelect(true);
                // The selection is already changed when there is no listener; the method just
                // returns before the callback.
                if(onButtonClickListener==null) return;
                onButtonClickListener.onClickTab(getList().get(position),position);

            }
        });
    }

    public interface OnButtonClickListener  {
        void onClickTab(LiveTopicTagBean liveTopicTagBean,int position);

    }

    /**
     * Looks up its views by id in the constructor instead of using generated bindings.
     */
    class MyViewHolder extends BaseRecyclerViewHolder {
        TextView tvTabTitle;
        RelativeLayout llytRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTabTitle =  itemView.findViewById(R.id.tv_tab_title);
            llytRoot =  itemView.findViewById(R.id.llyt_root);
        }
    }
}
