// Stand-in for the streaming SDK (a camera/encoder/renderer with native code and a room sign-in
// service, which can't run here). Camera preview and publisher: it opens no camera and encodes
// nothing; it records the preview, the camera side and the publishing state in the preview view.
// Publishing needs a licence, which the stand-in always refuses.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private TXCloudVideoView previewView;
    private TXLiveEventListener listener;
    private boolean frontCamera = true;

    public TXLivePusher(Context context) {
    }

    public void setListener(TXLiveEventListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        if (previewView != null && previewView != view) {
            stopCameraPreview();
        }
        previewView = view;
        if (view != null) {
            // Only flags the view here; the real pusher opens the camera and draws its preview
            // into the view.
            view.setCameraPreview(true);
            view.setFrontCamera(frontCamera);
        }
    }

    public void stopCameraPreview() {
        if (previewView != null) {
            previewView.setCameraPreview(false);
            previewView.setPublishing(false);
            previewView = null;
        }
    }

    /** Returns TXLiveCode.OK, or an error code after reporting an error event. */
    public int startPush(String url) {
        if (!TXLiveLicence.isValid()) {
            report(TXLiveCode.ERR_LICENCE, TXLiveLicence.REFUSAL);
            return TXLiveCode.ERR_LICENCE;
        }
        // The url is ignored and nothing is sent here; the real pusher publishes the stream to it.
        if (previewView != null) {
            previewView.setPublishing(true);
        }
        return TXLiveCode.OK;
    }

    public void stopPush() {
        if (previewView != null) {
            previewView.setPublishing(false);
        }
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        if (previewView != null) {
            previewView.setFrontCamera(frontCamera);
        }
    }

    private void report(int code, String msg) {
        if (listener != null) {
            Bundle param = new Bundle();
            param.putString(TXLiveCode.EVT_MSG, msg);
            listener.onEvent(code, param);
        }
    }
}
