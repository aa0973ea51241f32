/*
 * Binds PushStreamActivity's four view fields by id, and sends clicks on the close-link icon to
 * onViewClicked. unbind nulls the fields and detaches the click listener.
 */
package com.syvidor.benben.module.livevideo;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvidor.benben.R;
import com.syvidor.benben.widget.NoScrollViewPager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PushStreamActivity_ViewBinding implements Unbinder {
  private PushStreamActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View closeLinkView;

  public PushStreamActivity_ViewBinding(PushStreamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushStreamActivity_ViewBinding(final PushStreamActivity target, View source) {
    this.target = target;

    target.txcvLive = Utils.findRequiredViewAsType(source, R.id.txcv_live, "field 'txcvLive'", TXCloudVideoView.class);
    target.txcvLink = Utils.findRequiredViewAsType(source, R.id.txcv_link, "field 'txcvLink'", TXCloudVideoView.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScrollViewPager.class);
    // The same view backs a field and a click method, so it is found once and then cast
    // separately.
    View view = Utils.findRequiredView(source, R.id.iv_close_link, "field 'ivCloseLink' and method 'onViewClicked'");
    target.ivCloseLink = Utils.castView(view, R.id.iv_close_link, "field 'ivCloseLink'", ImageView.class);
    closeLinkView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PushStreamActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txcvLive = null;
    target.txcvLink = null;
    target.vpMain = null;
    target.ivCloseLink = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    closeLinkView.setOnClickListener(null);
    closeLinkView = null;
  }
}
