/*
 * Carries one message body of a socket frame with every value as a string, so numeric-looking
 * fields such as level, timestamp or uid stay text and need converting where they are used. Being
 * Serializable, a body can be put into a Bundle or Intent extra as it is. Fields absent from a
 * frame stay null, since none has a default.
 */
package com.syvidor.benben.module.livevideo.socket;

import java.io.Serializable;

/**
 * One message body of a socket frame. _method_ names the kind (SendMsg, SendGift, LinkMic, ...).
 */
public class SocketResponseBodyBean implements Serializable {
    /**
     * SocketResponseHeaderBean.toString writes these fields through Gson under their own names, so
     * this key goes out as _method_, underscores included. Renaming the field changes the key.
     */
    private String _method_;
    private String action;
    /**
     * ct is itself a string, such as the JSON that CTMessageBean models, and needs a second parse
     * to be read.
     */
    private String ct;
    private String msgtype;
    private String touid;
    private String uid;
    private String uname;
    private String uhead;
    private String level;
    private String timestamp;
    private String heart;
    private String playurl;

    public String get_method_() {
        return _method_;
    }

    public void set_method_(String _method_) {
        this._method_ = _method_;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUhead() {
        return uhead;
    }

    public void setUhead(String uhead) {
        this.uhead = uhead;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }
}
