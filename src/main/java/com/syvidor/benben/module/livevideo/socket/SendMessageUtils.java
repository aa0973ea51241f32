/*
 * Builds the outgoing JSON text for each kind of live-room socket message. Every builder makes the
 * same wrapper: a SocketResponseHeaderBean with retmsg "ok", retcode "000000" and a one-element
 * list holding a single SocketResponseBodyBean. The body gets a method name, an action code, a
 * msgtype and a content string, and some builders add sender fields. Sender fields are read from
 * MyApplication.mPreferenceProvider at call time, so they reflect whoever is stored there when the
 * method runs. Each result comes from JSONUtils.toJsonString and is built fresh, with no state
 * kept between calls.
 */
package com.syvidor.benben.module.livevideo.socket;

import com.syvidor.benben.MyApplication;
import com.syvidor.commoncore.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 发送消息状态处理工具类
 */
public class SendMessageUtils {

    /**
     * The sender uid is the argument and the display name is fixed, but the content text joins the
     * current stored user name with a fixed suffix. So a user named "A" produces content "A"
     * followed by that suffix. touid is the literal "0".
     */
    public static String getSendSystemNotBean(String uid) {
        SocketResponseHeaderBean responseHeaderA = new SocketResponseHeaderBean();
        responseHeaderA.setRetmsg("ok");
        responseHeaderA.setRetcode("000000");

        // The msg list always holds exactly one body here and in every other builder.
        List<SocketResponseBodyBean> listA = new ArrayList<>();
        SocketResponseBodyBean a = new SocketResponseBodyBean();
        a.set_method_("SystemNot");
        a.setAction("13");
        a.setCt(MyApplication.mPreferenceProvider.getUserName() + "关注了主播");
        a.setMsgtype("4");
        a.setTouid("0");
        a.setUid(uid);
        a.setUname("系统消息");
        listA.add(a);
        responseHeaderA.setMsg(listA);
        return JSONUtils.toJsonString(responseHeaderA);
    }

    /**
     * Sends msg unchanged as the content to touid. The sender id comes from getId(), unlike the
     * builders below, which use getUId(). Level is fixed at "10".
     */
    public static String getSendChatMsgBean(String touid, String msg) {
        SocketResponseHeaderBean responseHeaderA = new SocketResponseHeaderBean();
        responseHeaderA.setRetmsg("ok");
        responseHeaderA.setRetcode("000000");

        List<SocketResponseBodyBean> listA = new ArrayList<>();
        SocketResponseBodyBean a = new SocketResponseBodyBean();
        a.set_method_("SendMsg");
        a.setAction("0");
        a.setCt(msg);
        a.setMsgtype("2");
        a.setTouid(touid);
        a.setUid(MyApplication.mPreferenceProvider.getId());
        a.setUname(MyApplication.mPreferenceProvider.getUserName());
        a.setLevel("10");
        listA.add(a);
        responseHeaderA.setMsg(listA);
        return JSONUtils.toJsonString(responseHeaderA);
    }

    /**
     * The gift body is the only one carrying the sender's photo, as uhead, next to uid and name.
     */
    public static String getSendGiftBean(String msg) {

        SocketResponseHeaderBean responseHeaderA = new SocketResponseHeaderBean();
        responseHeaderA.setRetmsg("ok");
        responseHeaderA.setRetcode("000000");

        List<SocketResponseBodyBean> listA = new ArrayList<>();
        SocketResponseBodyBean a = new SocketResponseBodyBean();
        a.set_method_("SendGift");
        a.setAction("0");
        a.setCt(msg);
        a.setMsgtype("1");
        // Concatenating with "" turns the epoch-millisecond long into its decimal text, for
        // example 1500 becomes "1500".
        a.setTimestamp(System.currentTimeMillis() + "");
        a.setUid(MyApplication.mPreferenceProvider.getUId());
        a.setUname(MyApplication.mPreferenceProvider.getUserName());
        a.setUhead(MyApplication.mPreferenceProvider.getPhoto());
        a.setLevel("10");
        listA.add(a);
        responseHeaderA.setMsg(listA);
        return JSONUtils.toJsonString(responseHeaderA);
    }

    /**
     * Sets no sender fields and no timestamp. It holds only the method, action "80", content, type
     * "1" and level.
     */
    public static String getSendRedEnvelopesBean(String msg) {
        SocketResponseHeaderBean responseHeaderA = new SocketResponseHeaderBean();
        responseHeaderA.setRetmsg("ok");
        responseHeaderA.setRetcode("000000");

        List<SocketResponseBodyBean> listA = new ArrayList<>();
        SocketResponseBodyBean a = new SocketResponseBodyBean();
        a.set_method_("SendRedEnvelopes");
        a.setAction("80");
        a.setCt(msg);
        a.setMsgtype("1");
        a.setLevel("10");
        listA.add(a);
        responseHeaderA.setMsg(listA);
        return JSONUtils.toJsonString(responseHeaderA);
    }

    /**
     * Uses the same method name as getSendRedEnvelopesBean, so a receiver can tell the two apart
     * only by action ("81" vs "80") and msgtype ("2" vs "1").
     */
    public static String getSendRedEnvelopesResultBean(String msg) {
        SocketResponseHeaderBean responseHeaderA = new SocketResponseHeaderBean();
        responseHeaderA.setRetmsg("ok");
        responseHeaderA.setRetcode("000000");

        List<SocketResponseBodyBean> listA = new ArrayList<>();
        SocketResponseBodyBean a = new SocketResponseBodyBean();
        a.set_method_("SendRedEnvelopes");
        a.setAction("81");
        a.setCt(msg);
        a.setMsgtype("2");
        a.setLevel("10");
        // String.valueOf gives the same decimal text as the concatenation used in getSendGiftBean.
        a.setTimestamp(String.valueOf(System.currentTimeMillis()));
        listA.add(a);
        responseHeaderA.setMsg(listA);
        return JSONUtils.toJsonString(responseHeaderA);
    }


    public static String getCloseLiveMsgBean() {
        //直播关闭
        SocketResponseHeaderBean responseHeaderA = new SocketResponseHeaderBean();
        responseHeaderA.setRetmsg("ok");
        responseHeaderA.setRetcode("000000");

        List<SocketResponseBodyBean> listA = new ArrayList<>();
        SocketResponseBodyBean a = new SocketResponseBodyBean();

        a.set_method_("CloseLive");
        a.setAction("10");
        a.setMsgtype("4");
        a.setCt("直播关闭");
        // The sender is taken from stored preferences rather than from a parameter, so the caller
        // needs no arguments.
        a.setUid(MyApplication.mPreferenceProvider.getUId());
        a.setUname(MyApplication.mPreferenceProvider.getUserName());
        listA.add(a);
        responseHeaderA.setMsg(listA);
        return JSONUtils.toJsonString(responseHeaderA);
    }

    /**
     * Takes no arguments. The body carries no user fields, only method, action "1", type "4",
     * fixed text and level.
     */
    public static String getShutUpUserMsgBean() {

        SocketResponseHeaderBean responseHeaderA = new SocketResponseHeaderBean();
        responseHeaderA.setRetmsg("ok");
        responseHeaderA.setRetcode("000000");

        List<SocketResponseBodyBean> listA = new ArrayList<>();
        SocketResponseBodyBean a = new SocketResponseBodyBean();
        a.set_method_("ShutUpUser");
        a.setAction("1");
        a.setMsgtype("4");
        a.setCt("已禁言");
        a.setLevel("10");
        listA.add(a);
        responseHeaderA.setMsg(listA);
        return JSONUtils.toJsonString(responseHeaderA);
    }

    public static String getSendHeartBean() {

        SocketResponseHeaderBean responseHeaderA = new SocketResponseHeaderBean();
        responseHeaderA.setRetmsg("ok");
        responseHeaderA.setRetcode("000000");

        List<SocketResponseBodyBean> listA = new ArrayList<>();
        SocketResponseBodyBean a = new SocketResponseBodyBean();
        // The method name is "light", and heart is set to the string "1". No sender or level
        // fields are added.
        a.set_method_("light");
        a.setAction("2");
        a.setMsgtype("0");
        a.setCt("点亮了");
        a.setHeart("1");
        listA.add(a);
        responseHeaderA.setMsg(listA);
        return JSONUtils.toJsonString(responseHeaderA);
    }

    public static String getSendDisconnect() {
        //断开连接
        SocketResponseHeaderBean responseHeaderA = new SocketResponseHeaderBean();
        responseHeaderA.setRetmsg("ok");
        responseHeaderA.setRetcode("000000");

        List<SocketResponseBodyBean> listA = new ArrayList<>();
        SocketResponseBodyBean a = new SocketResponseBodyBean();
        // Sender fields are set before the rest, and the order does not matter because each setter
        // fills its own field. The remaining action, type, text and heart values match the light
        // message except for the method name and action.
        a.setUid(MyApplication.mPreferenceProvider.getUId());
        a.setUname(MyApplication.mPreferenceProvider.getUserName());

        a.set_method_("disconnect");
        a.setAction("1");
        a.setMsgtype("0");
        a.setCt("点亮了");
        a.setHeart("1");
        listA.add(a);
        responseHeaderA.setMsg(listA);
        return JSONUtils.toJsonString(responseHeaderA);

    }
}
