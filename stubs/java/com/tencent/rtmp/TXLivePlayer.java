// Stand-in for the streaming SDK (a camera/encoder/renderer with native code and a room sign-in
// service, which can't run here). Player: it fetches and decodes nothing; it checks the URL,
// records it in the player view and reports the play-begin event. Playing needs no licence.
// Stopping reports nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    private TXCloudVideoView playerView;
    private TXLiveEventListener listener;
    private String playUrl;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        if (playerView != null && playerView != view) {
            playerView.setPlayUrl(null);
        }
        playerView = view;
        if (view != null) {
            view.setPlayUrl(playUrl);
        }
    }

    public void setListener(TXLiveEventListener listener) {
        this.listener = listener;
    }

    /** Accepts rtmp:// and http(s):// URLs; returns TXLiveCode.OK, or an error code after an error event. */
    public int startPlay(String url) {
        if (url == null || !(url.startsWith("rtmp://") || url.startsWith("http://") || url.startsWith("https://"))) {
            report(TXLiveCode.ERR_INVALID_URL, "Invalid play URL: " + url);
            return TXLiveCode.ERR_INVALID_URL;
        }
        playUrl = url;
        if (playerView != null) {
            playerView.setPlayUrl(url);
        }
        // Reported at once on the caller's thread, with nothing fetched; the real player reports
        // play-begin only after the stream starts arriving.
        report(TXLiveCode.PLAY_EVT_PLAY_BEGIN, "Play begin: " + url);
        return TXLiveCode.OK;
    }

    public void stopPlay() {
        playUrl = null;
        if (playerView != null) {
            playerView.setPlayUrl(null);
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
