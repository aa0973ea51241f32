/*
 * Mutable holder of a viewer's ID, name and avatar; it has no constructor arguments.
 */
package com.syvidor.benben.module.livevideo.liveroom.roomutil.commondef;

/**
 * 观众信息。
 */
public class AudienceInfo {

    public String userID;
    public String userName;
    public String userAvatar;
}
