/*
 * Extends the shared room fragment for the anchor side: it reveals the camera and link buttons,
 * then starts the push stream on its host.
 */
package com.syvidor.benben.module.livevideo;

import android.view.View;

/**
 * The anchor's room fragment: shows the anchor-only buttons and, once its views are ready,
 * starts the live on the host PushStreamActivity.
 */
public class CustomStreamPushUiFragment extends CustomStreamUiFragment {

    public CustomStreamPushUiFragment(AnchorStreamCallback anchorCallback) {
        super(anchorCallback);
    }

    @Override
    public void initData() {
        // The base setup runs first, so the extra buttons and the live start come after it.
        super.initData();
        ivCamera.setVisibility(View.VISIBLE);
        ivLiveLink.setVisibility(View.VISIBLE);
        // startLive runs only under PushStreamActivity; with any other host the buttons still show
        // but nothing goes live.
        if (mContext instanceof PushStreamActivity) {
            ((PushStreamActivity) mContext).startLive();
        }
    }
}
