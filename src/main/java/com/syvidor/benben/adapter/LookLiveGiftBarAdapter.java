/*
 * Supplies the gift-bar callbacks for the gift animation layout. It inflates each bar, loads the
 * sender's face and the gift image into it, and reports the count stored on the gift model. The
 * other callbacks only log.
 */
package com.syvidor.benben.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.qssq666.giftmodule.bean.GiftDemoModel;
import cn.qssq666.giftmodule.interfacei.GiftModelI;
import cn.qssq666.giftmodule.interfacei.UserInfoI;
import cn.qssq666.giftmodule.periscope.GiftAnimLayout;
import cn.qssq666.giftmodule.ui.StrokeTextView;

import com.syvidor.benben.R;
import com.syvidor.commoncore.utils.ImageUtils;

public class LookLiveGiftBarAdapter implements GiftAnimLayout.GiftCallBack {

    private static final String TAG = "GiftBarAdapter";
    private Context mContext;
    public LookLiveGiftBarAdapter(Activity context) {

        this.mContext = context;
    }

    /**
     * When an animation finishes, the gift's stored show count is set to 3. This needs the model
     * to be a GiftDemoModel, or the cast throws.
     */
    @Override
    public void onGiftAnimOver(GiftModelI giftModel) {

        ((GiftDemoModel) giftModel).setShowcount(3);

        Log.e(TAG, "onGiftAnimOver:" + giftModel);
    }

    @Override
    public void onFindExistGiftAnim(GiftModelI giftModel) {
        Log.e(TAG, "onFindExistGiftAnim:" + giftModel);
    }

    @Override
    public void onAddNewGift(GiftModelI giftModel) {
        Log.e(TAG, "onAddNewGift:" + giftModel);
    }

    @Override
    public void onAddWaitUnique(GiftModelI giftModel) {
        Log.e(TAG, "onAddWaitUnique:" + giftModel);
    }

    /**
     * Returns the count stored on the model; the count view passed in is left untouched here.
     */
    @Override
    public int onRequestShowGiftCount(GiftModelI giftModel, StrokeTextView gift_count_show) {
        GiftDemoModel giftDemoModel = (GiftDemoModel) giftModel;
        int showCount = giftDemoModel.getShowcount();
        Log.e(TAG, "onRequestShowGiftCount :showCount:" + showCount);
        return showCount;
    }

    @Override
    public ViewGroup getGiftLayout(GiftAnimLayout giftAnimLayout) {
        // Inflating with attach set to false returns the bar unattached, so the animation layout
        // can add it itself.
        return (ViewGroup) LayoutInflater.from(giftAnimLayout.getContext()).inflate(
                R.layout.layout_live_gift_bar_prescro, giftAnimLayout, false);
    }

    @Override
    public boolean onBindPic(UserInfoI sendUser, GiftModelI giftModel, GiftAnimLayout.GiftHolder mHolder) {
        // The sender face and the gift image both use the default avatar as their placeholder
        // image.
        ImageUtils.getPic(sendUser.getFace(),mHolder.ivFace,mContext,R.mipmap.ic_default_avatar);
        ImageUtils.getPic(giftModel.getGiftImage(),mHolder.ivGift,mContext,R.mipmap.ic_default_avatar);
        return true;
    }
}
