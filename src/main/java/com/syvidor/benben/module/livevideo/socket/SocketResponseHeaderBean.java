/*
 * Models a socket frame as a return code and message, both strings, plus the list of message
 * bodies.
 */
package com.syvidor.benben.module.livevideo.socket;

import com.syvidor.commoncore.utils.JSONUtils;

import java.util.List;

/**
 * A socket frame: return code, message and the bodies. toString is the JSON that goes on the wire.
 */
public class SocketResponseHeaderBean {
    private String retcode;
    private String retmsg;
    /**
     * Serialized under the key msg. When the list is null, Gson's default skips the key in
     * toString's output.
     */
    private List<SocketResponseBodyBean> msg;

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public List<SocketResponseBodyBean> getMsg() {
        return msg;
    }

    public void setMsg(List<SocketResponseBodyBean> msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return JSONUtils.toJsonString(this);
    }
}
