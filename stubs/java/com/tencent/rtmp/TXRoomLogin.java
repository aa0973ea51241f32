// Stand-in for the streaming SDK (a camera/encoder/renderer with native code and a room sign-in
// service, which can't run here). Room sign-in: no service is asked; a non-empty user id and
// signature are accepted, anything else is refused. Answers at once on the caller's thread.
package com.tencent.rtmp;

public final class TXRoomLogin {

    public interface Callback {
        void onSuccess();

        void onError(int code, String msg);
    }

    private TXRoomLogin() {
    }

    public static void login(long sdkAppId, String userId, String userSig, Callback callback) {
        if (userId == null || userId.isEmpty()) {
            callback.onError(TXLiveCode.ERR_LOGIN, "Room sign-in refused: empty user id");
        } else if (userSig == null || userSig.isEmpty()) {
            callback.onError(TXLiveCode.ERR_LOGIN, "Room sign-in refused: empty user signature");
        } else {
            callback.onSuccess();
        }
    }
}
