/*
 * Connects PullStreamActivity's two @BindView fields to their views by id, and clears them again
 * in unbind.
 */
package com.syvidor.benben.module.livevideo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvidor.benben.R;
import com.syvidor.benben.widget.NoScrollViewPager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PullStreamActivity_ViewBinding implements Unbinder {
  private PullStreamActivity target;

  public PullStreamActivity_ViewBinding(PullStreamActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  public PullStreamActivity_ViewBinding(PullStreamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has a different type; the quoted field
    // name is used in that error.
    target.txcvLive = Utils.findRequiredViewAsType(source, R.id.txcv_live, "field 'txcvLive'", TXCloudVideoView.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    PullStreamActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txcvLive = null;
    target.vpMain = null;
  }
}
