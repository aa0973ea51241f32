/*
 * Shows live-room chat messages in a RecyclerView, one message header per row. Each row reads only
 * the first body of its header. A "SendGift" body is shown as a gift line with the gift icon; any
 * other body is shown as a "name:content" line. The sender's name is red when sender and recipient
 * ids match, otherwise pale yellow.
 */
package com.syvidor.benben.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvidor.benben.R;
import com.syvidor.benben.module.livevideo.socket.SocketResponseBodyBean;
import com.syvidor.benben.module.livevideo.socket.SocketResponseHeaderBean;
import com.syvidor.commoncore.utils.ImageUtils;
import com.syvidor.commoncore.utils.StringUtils;
import com.syvidor.commoncore.widget.CircleImageView;

import java.util.List;

import org.json.JSONObject;

public class ChatListAdapter extends AFinalRecyclerViewAdapter<SocketResponseHeaderBean> {
    public ChatListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(m_Context).inflate(R.layout.item_chat,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Binding only acts on this adapter's own holder type; any other holder is left as it is.
        if (holder instanceof ViewHolder)
            ((ViewHolder) holder).showData(position);
    }

    class ViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_chat)
        TextView tvChat;
        @BindView(R.id.iv_gift)
        ImageView ivGift;

        public ViewHolder(View view) {
            super(view);
        }

        public void showData(int position){
            // Takes the first body only, so a header with an empty message list throws here.
            SocketResponseBodyBean bean = getItem(position).getMsg().get(0);
            ImageUtils.getPic(bean.getUhead(),ivAvatar,m_Context);
            int color = Color.rgb(250, 224, 140);
            // The colour stays pale yellow when either id is empty. Only equal, non-empty uid and
            // touid turn the name red.
            if (!StringUtils.isEmpty(bean.getUid()) &&!StringUtils.isEmpty(bean.getTouid()) ){
                if (bean.getUid().equals(bean.getTouid())){//主播发言
                    color = Color.RED;
                }else {
                    color = Color.rgb(250, 224, 140);
                }
            }
            switch (getItem(position).getMsg().get(0).get_method_()){
                case "SendGift":
                    try {
                        List<SocketResponseBodyBean> bodies = getItem(position).getMsg();
                        // The content field is parsed as JSON that carries gift_name and
                        // gift_thumb. On any exception the catch does nothing, so no text or icon
                        // is set for this row.
                        JSONObject object = new JSONObject(bodies.get(0).getCt());
                        String cts = bodies.get(0).getUname() + "送给主播1个" + object.optString("gift_name");
                        SpannableString spannableString = new SpannableString(cts);
                        // The whole text is made white first, then the name span is laid over it.
                        // For a sender named "Ann" only characters 0 to 3 take the name colour.
                        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),0,cts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(color),0,bodies.get(0).getUname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvChat.setText(spannableString);
                        ivGift.setVisibility(View.VISIBLE);
                        ImageUtils.getPic(object.optString("gift_thumb"),ivGift,m_Context);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    String cts = bean.getUname() + ":" + bean.getCt();
                    SpannableString spannableString = new SpannableString(cts);
                    spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),0,cts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The span runs one character past the name so the colon takes the name colour
                    // too: "Ann:hi" colours characters 0 to 4.
                    spannableString.setSpan(new ForegroundColorSpan(color),0,bean.getUname().length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvChat.setText(spannableString);
                    // Holders are recycled from gift rows that made the icon visible, so plain
                    // rows must hide it again.
                    ivGift.setVisibility(View.GONE);
                    break;
            }

        }
    }
}
