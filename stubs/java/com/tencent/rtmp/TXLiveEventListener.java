// Stand-in for the streaming SDK (a camera/encoder/renderer with native code and a room sign-in
// service, which can't run here). Receives the pusher's and the player's events; the message is
// in param under TXLiveCode.EVT_MSG. Called on the thread that called the pusher or player.
package com.tencent.rtmp;

import android.os.Bundle;

public interface TXLiveEventListener {

    void onEvent(int code, Bundle param);
}
