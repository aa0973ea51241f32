// Stand-in for the streaming SDK (a camera/encoder/renderer with native code and a room sign-in
// service, which can't run here). Event and error codes of the stand-in, and the key of the
// message in an event's Bundle.
package com.tencent.rtmp;

public final class TXLiveCode {

    public static final String EVT_MSG = "EVT_MSG";

    public static final int OK = 0;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;

    public static final int ERR_INVALID_URL = -1;
    public static final int ERR_LICENCE = -5;
    public static final int ERR_LOGIN = -7;

    private TXLiveCode() {
    }
}
