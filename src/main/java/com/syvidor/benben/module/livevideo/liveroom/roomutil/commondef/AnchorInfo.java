/*
 * Plain holder for one anchor or link-mic participant; the constructor sets all four public
 * fields, and they stay mutable afterwards.
 */
package com.syvidor.benben.module.livevideo.liveroom.roomutil.commondef;

/**
 * 主播（连麦者）信息；accelerateURL 是其播放地址。
 */
public class AnchorInfo {

    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;

    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }
}
