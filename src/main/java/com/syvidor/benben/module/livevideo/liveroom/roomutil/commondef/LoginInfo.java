/*
 * Public fields for the live-room login, filled in one by one after construction.
 */
package com.syvidor.benben.module.livevideo.liveroom.roomutil.commondef;

/**
 * 直播间登录信息。
 */
public class LoginInfo {

    public long sdkAppID;
    public String userID;
    public String userAvatar;
    public String userName;
    public String userSig;
}
