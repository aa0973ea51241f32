// Stand-in for the streaming SDK (a camera/encoder/renderer with native code and a room sign-in
// service, which can't run here). This video view renders nothing; it only records what the
// stand-in's player and pusher would be showing in it, so the screens and tests can read it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private String playUrl;
    private boolean cameraPreview;
    private boolean frontCamera = true;
    private boolean publishing;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The URL a player is playing into this view, or null. */
    public String getPlayUrl() {
        return playUrl;
    }

    /** Whether a camera preview is shown in this view. */
    public boolean isCameraPreview() {
        return cameraPreview;
    }

    /** Which camera the preview uses (front by default). */
    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** Whether the stream previewed in this view is being published. */
    public boolean isPublishing() {
        return publishing;
    }

    // Set by the stand-in's TXLivePlayer and TXLivePusher only.
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setCameraPreview(boolean cameraPreview) {
        this.cameraPreview = cameraPreview;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }
}
