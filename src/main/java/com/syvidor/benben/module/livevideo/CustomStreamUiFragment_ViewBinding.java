/*
 * Wires the room fragment's layout to its fields. Each id is looked up in the inflated source
 * view, cast to the field's type and stored on the target, and the clickable ones all get one
 * shared listener that forwards to onViewClicked. The binder keeps the target and every clickable
 * view so that unbind can later clear the fields and detach the listeners. The constructor runs
 * once per binding and unbind may follow it at most once.
 */
package com.syvidor.benben.module.livevideo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qssq666.giftmodule.periscope.GiftAnimLayout;

import com.syvidor.benben.R;
import com.syvidor.benben.widget.RollAdsLayout;
import com.syvidor.commoncore.widget.CircleImageView;

import org.limlee.hiframeanimationlib.FrameAnimationView;

/**
 * Butter Knife binder for the room fragment: its view fields, and clicks on every @OnClick id
 * routed to onViewClicked.
 */
public class CustomStreamUiFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here means the bindings were already cleared.
   */
  private CustomStreamUiFragment target;
  /**
   * Clickable views get their own fields here so unbind can detach their listeners after the
   * target's view fields are already null.
   */
  private View viewIvCamera;
  private View viewIvLiveLink;
  private View viewIvGift;
  private View viewIvLiveClose;
  private View viewTvAttention;
  private View viewTvOpenVip;
  private View viewLlytProduct;
  private View viewIvMsg;
  private View viewIvSend;
  private View viewIvLike;
  private View viewIvShare;
  private View viewIvProductImg;
  private View viewTvProductName;
  private View viewTvProductPrice;
  private View viewTvSendGift;
  private View viewLlytTopBar;
  private View viewLlytBottomBar;

  /**
   * Every lookup is required, so a layout that lacks one of these ids, or holds it under another
   * view type, fails here. The exception names the field, instead of a null pointer showing up
   * later.
   */
  public CustomStreamUiFragment_ViewBinding(final CustomStreamUiFragment target, View source) {
    this.target = target;

    // One debouncing listener serves every clickable view: a click that follows another too
    // quickly is dropped, so a double tap does not run onViewClicked twice.
    DebouncingOnClickListener onViewClicked = new DebouncingOnClickListener() {
      // doClick runs only for clicks that the debouncing base class lets through.
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on unchanged, so onViewClicked must tell the buttons apart by
        // its id.
        target.onViewClicked(clicked);
      }
    };
    // Reused for each clickable id: findRequiredView fetches it, castView checks the type and
    // stores it on the target, and then the same view is kept for unbind and given the shared
    // listener.
    View view;
    // The quoted description only feeds the exception message when the id is missing or mistyped;
    // it has no effect on a successful bind.
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    viewIvCamera = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.iv_live_link, "field 'ivLiveLink' and method 'onViewClicked'");
    target.ivLiveLink = Utils.castView(view, R.id.iv_live_link, "field 'ivLiveLink'", ImageView.class);
    viewIvLiveLink = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onViewClicked'");
    target.ivGift = Utils.castView(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    viewIvGift = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.iv_live_close, "field 'ivLiveClose' and method 'onViewClicked'");
    target.ivLiveClose = Utils.castView(view, R.id.iv_live_close, "field 'ivLiveClose'", ImageView.class);
    viewIvLiveClose = view;
    view.setOnClickListener(onViewClicked);
    // Display-only views are found and cast in one step with findRequiredViewAsType, and they get
    // neither a listener nor a binder field.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    viewTvAttention = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'tvOpenVip' and method 'onViewClicked'");
    target.tvOpenVip = Utils.castView(view, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    viewTvOpenVip = view;
    view.setOnClickListener(onViewClicked);
    target.tvGuideNum = Utils.findRequiredViewAsType(source, R.id.tv_guide_num, "field 'tvGuideNum'", TextView.class);
    target.tvGuideNumBak = Utils.findRequiredViewAsType(source, R.id.tv_guide_num_bak, "field 'tvGuideNumBak'", TextView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.rlvChatList = Utils.findRequiredViewAsType(source, R.id.rlv_chat_list, "field 'rlvChatList'", RecyclerView.class);
    target.rlytParent = Utils.findRequiredViewAsType(source, R.id.rlyt_parent, "field 'rlytParent'", RelativeLayout.class);
    target.tvBobi = Utils.findRequiredViewAsType(source, R.id.tv_bobi, "field 'tvBobi'", TextView.class);
    target.vpGift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'vpGift'", ViewPager.class);
    target.rlytGift = Utils.findRequiredViewAsType(source, R.id.rlyt_gift, "field 'rlytGift'", RelativeLayout.class);
    target.frameAnimation = Utils.findRequiredViewAsType(source, R.id.frame_animation, "field 'frameAnimation'", FrameAnimationView.class);
    target.galtLittleGift = Utils.findRequiredViewAsType(source, R.id.galt_little_gift, "field 'galtLittleGift'", GiftAnimLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    viewIvSend = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    viewIvMsg = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    viewIvLike = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(onViewClicked);
    // inProduct is bound for display only; the product image, name and price after it each carry
    // the click listener themselves.
    target.inProduct = Utils.findRequiredViewAsType(source, R.id.in_product, "field 'inProduct'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_product_img, "field 'ivProductImg' and method 'onViewClicked'");
    target.ivProductImg = Utils.castView(view, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    viewIvProductImg = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName' and method 'onViewClicked'");
    target.tvProductName = Utils.castView(view, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    viewTvProductName = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice' and method 'onViewClicked'");
    target.tvProductPrice = Utils.castView(view, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    viewTvProductPrice = view;
    view.setOnClickListener(onViewClicked);
    target.rollAdsMsg = Utils.findRequiredViewAsType(source, R.id.roll_ads_msg, "field 'rollAdsMsg'", RollAdsLayout.class);
    target.etInputTxt = Utils.findRequiredViewAsType(source, R.id.et_input_txt, "field 'etInputTxt'", EditText.class);
    // These four ids have no field on the target: they are found only to attach the listener, so
    // the binder's own fields are the only references unbind has to detach it.
    view = Utils.findRequiredView(source, R.id.llyt_product, "method 'onViewClicked'");
    viewLlytProduct = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.tv_send_gift, "method 'onViewClicked'");
    viewTvSendGift = view;
    view.setOnClickListener(onViewClicked);
    // The top and bottom bars forward taps as well, so onViewClicked also receives these bar ids
    // along with the buttons'.
    view = Utils.findRequiredView(source, R.id.llyt_top_bar, "method 'onViewClicked'");
    viewLlytTopBar = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.llyt_bottom_bar, "method 'onViewClicked'");
    viewLlytBottomBar = view;
    view.setOnClickListener(onViewClicked);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before any clearing, so a second call
    // finds null and throws IllegalStateException instead of clearing twice.
    CustomStreamUiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field on the target is nulled so the views can be collected while the fragment
    // object lives on; touching these fields after unbind gives a NullPointerException.
    target.ivCamera = null;
    target.ivLiveLink = null;
    target.ivGift = null;
    target.ivLiveClose = null;
    target.civAvatar = null;
    target.tvAttention = null;
    target.tvOpenVip = null;
    target.tvGuideNum = null;
    target.tvGuideNumBak = null;
    target.tvLikeCount = null;
    target.tvUsername = null;
    target.rlvChatList = null;
    target.rlytParent = null;
    target.tvBobi = null;
    target.vpGift = null;
    target.rlytGift = null;
    target.frameAnimation = null;
    target.galtLittleGift = null;
    target.ivSend = null;
    target.ivMsg = null;
    target.ivLike = null;
    target.ivShare = null;
    target.inProduct = null;
    target.ivProductImg = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.rollAdsMsg = null;
    target.etInputTxt = null;

    // Each clickable view drops the shared listener, which holds the target, before its reference
    // is released, so a later click cannot reach a fragment whose view fields are already null.
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
    viewIvLiveLink.setOnClickListener(null);
    viewIvLiveLink = null;
    viewIvGift.setOnClickListener(null);
    viewIvGift = null;
    viewIvLiveClose.setOnClickListener(null);
    viewIvLiveClose = null;
    viewTvAttention.setOnClickListener(null);
    viewTvAttention = null;
    viewTvOpenVip.setOnClickListener(null);
    viewTvOpenVip = null;
    viewLlytProduct.setOnClickListener(null);
    viewLlytProduct = null;
    viewIvMsg.setOnClickListener(null);
    viewIvMsg = null;
    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvProductImg.setOnClickListener(null);
    viewIvProductImg = null;
    viewTvProductName.setOnClickListener(null);
    viewTvProductName = null;
    viewTvProductPrice.setOnClickListener(null);
    viewTvProductPrice = null;
    viewTvSendGift.setOnClickListener(null);
    viewTvSendGift = null;
    viewLlytTopBar.setOnClickListener(null);
    viewLlytTopBar = null;
    viewLlytBottomBar.setOnClickListener(null);
    viewLlytBottomBar = null;
  }
}
