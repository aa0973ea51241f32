/*
 * Looks up the four views of an invite-list row inside the given row view and assigns them into
 * the holder's fields, then clears them on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, so a missing id or a view of the wrong type fails while the holder
 * is being built, not later during binding.
 */
package com.syvidor.benben.module.livevideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvidor.benben.R;
import com.syvidor.commoncore.widget.CircleImageView;

public class InviteListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteListAdapter.ViewHolder target;

  public InviteListAdapter$ViewHolder_ViewBinding(InviteListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvFriendName = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field 'tvFriendName'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.tvFriendSign = Utils.findRequiredViewAsType(source, R.id.tv_friend_sign, "field 'tvFriendSign'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteListAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvFriendName = null;
    target.ivVideo = null;
    target.tvFriendSign = null;
  }
}
