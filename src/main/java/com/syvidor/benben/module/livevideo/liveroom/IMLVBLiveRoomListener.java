/*
 * Declares the callbacks a live room reports to its UI: anchors and audience coming and going,
 * link-mic and PK requests, text and custom room messages, room destruction, warnings, errors and
 * debug lines.
 */
package com.syvidor.benben.module.livevideo.liveroom;

import android.os.Bundle;

import com.syvidor.benben.module.livevideo.liveroom.roomutil.commondef.AnchorInfo;
import com.syvidor.benben.module.livevideo.liveroom.roomutil.commondef.AudienceInfo;

/**
 * 直播间事件回调，在主线程调用。
 */
public interface IMLVBLiveRoomListener {

    void onAnchorEnter(AnchorInfo anchorInfo);

    void onAnchorExit(AnchorInfo anchorInfo);

    void onDebugLog(String log);

    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    void onKickoutJoinAnchor();

    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onQuitRoomPK(AnchorInfo anchorInfo);

    void onRecvRoomTextMsg(String roomid, String userid, String userName, String userIcon, String message);

    void onRecvRoomCustomMsg(String roomid, String userid, String userName, String userIcon, String cmd, String message);

    void onRoomDestroy(String roomid);

    /**
     * Unlike onError, onWarning has no non-null promise for extraInfo, so handlers should check it
     * before use.
     */
    void onWarning(int errCode, String errMsg, Bundle extraInfo);

    /** extraInfo is never null. */
    void onError(int errCode, String errMsg, Bundle extraInfo);
}
