/*
 * Plain data holder for a live room answer. It mixes viewer-facing details (titles, names,
 * avatars, counts, like and follow flags), streaming details (push and pull addresses, stream
 * name, app ID and signature) and the chat socket address with its handshake. The nested PullInfo
 * and SocketHandle types carry the grouped parts. There is no logic; every member is a getter or
 * setter over one field.
 */
package com.syvidor.benben.bean;

import com.syvidor.benben.base.BasicBean;

/**
 * One live room as the server returns it (createRoom, getLivesInfo, getLivesList). Field names are
 * the JSON keys. live_type 1 is free, 2 paid/VIP; create is true on the anchor's own room.
 */
public class NewLiveRoomBean extends BasicBean {
    /**
     * The spelling mixes camelCase and snake_case to match the keys, so renaming a field stops
     * that key from reaching it.
     */
    private int user_id;
    private String title;
    /**
     * userName, user_name, nickname and liveName are separate fields; each holds only what was set
     * on it, and none is derived from another here.
     */
    private String userName;
    /**
     * A long, so an app ID beyond int range still fits.
     */
    private long sdkAppID;
    private String userAvatar;
    private String userSig;
    /**
     * Null until set, so getPull_info() must be checked before calling getRtmp().
     */
    private PullInfo pull_info;
    private String push_url;
    private String stream;
    /**
     * socket_url and socket_handle go together: the address of the room's socket and the data sent
     * on it as the conn event.
     */
    private String socket_url;
    private SocketHandle socket_handle;
    /**
     * The product shown with the room; null until set.
     */
    private ProductBean goods_info;
    private String liveName;
    private String avatar;
    private String liveAvatar;
    private String nickname;
    private String user_name;
    /**
     * 0 when never set, which is neither free (1) nor paid (2).
     */
    private int live_type;
    /**
     * is_vip, is_unlock, is_like and is_follow are int flags rather than booleans, and they stay 0
     * until set.
     */
    private int is_vip;
    private int is_unlock;
    private int is_like;
    private int is_follow;
    /**
     * Counts are long, so totals beyond int range fit.
     */
    private long like_total;
    private long watch_total;
    /**
     * Unlike the int flags, create is a real boolean.
     */
    private boolean create;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getSdkAppID() {
        return sdkAppID;
    }

    public void setSdkAppID(long sdkAppID) {
        this.sdkAppID = sdkAppID;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public PullInfo getPull_info() {
        return pull_info;
    }

    public void setPull_info(PullInfo pull_info) {
        this.pull_info = pull_info;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getSocket_url() {
        return socket_url;
    }

    public void setSocket_url(String socket_url) {
        this.socket_url = socket_url;
    }

    public SocketHandle getSocket_handle() {
        return socket_handle;
    }

    public void setSocket_handle(SocketHandle socket_handle) {
        this.socket_handle = socket_handle;
    }

    public ProductBean getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(ProductBean goods_info) {
        this.goods_info = goods_info;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLiveAvatar() {
        return liveAvatar;
    }

    public void setLiveAvatar(String liveAvatar) {
        this.liveAvatar = liveAvatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(int is_unlock) {
        this.is_unlock = is_unlock;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public long getLike_total() {
        return like_total;
    }

    public void setLike_total(long like_total) {
        this.like_total = like_total;
    }

    public long getWatch_total() {
        return watch_total;
    }

    public void setWatch_total(long watch_total) {
        this.watch_total = watch_total;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    /**
     * Pull addresses of the room.
     */
    public static class PullInfo extends BasicBean {
        /**
         * The RTMP pull address, the only address this type holds.
         */
        private String rtmp;

        public String getRtmp() {
            return rtmp;
        }

        public void setRtmp(String rtmp) {
            this.rtmp = rtmp;
        }
    }

    /**
     * Handshake sent as the socket "conn" event: whose socket it is and which room it joins.
     */
    public static class SocketHandle extends BasicBean {
        /**
         * uid and room_id are Strings here, although NewLiveRoomBean.user_id is an int.
         */
        private String uid;
        private String room_id;
        private String user_nickname;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }
    }
}
