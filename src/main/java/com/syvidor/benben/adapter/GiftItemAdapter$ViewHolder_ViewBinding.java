/*
 * Binds the gift-grid row views of a GiftItemAdapter.ViewHolder from its item view, and nulls them
 * on unbind. A second unbind throws because the target is already cleared.
 */
package com.syvidor.benben.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvidor.benben.R;

public class GiftItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftItemAdapter.ViewHolder target;

  public GiftItemAdapter$ViewHolder_ViewBinding(GiftItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivGiftImg = Utils.findRequiredViewAsType(source, R.id.iv_gift_img, "field 'ivGiftImg'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'tvGiftPrice'", TextView.class);
    // The root is looked up as a plain View without a type check, matching the field's declared
    // type.
    target.llytRoot = Utils.findRequiredView(source, R.id.llyt_root, "field 'llytRoot'");
  }

  @Override
  public void unbind() {
    GiftItemAdapter.ViewHolder target = this.target;
    // The target is cleared before its fields, so a failing second call leaves nothing
    // half-unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGiftImg = null;
    target.tvGiftName = null;
    target.tvGiftPrice = null;
    target.llytRoot = null;
  }
}
