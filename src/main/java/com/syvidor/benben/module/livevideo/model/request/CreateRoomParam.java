/*
 * Carries the fields of a create-room request as private strings plus one int, with a getter and
 * setter per field. ServerPresenter.createRoom serializes it to JSON and turns every top-level key
 * into a POST parameter. The field names are therefore the wire names, and renaming one changes
 * the request.
 */
package com.syvidor.benben.module.livevideo.model.request;

import com.syvidor.benben.base.BasicBean;

/**
 * Form of lives/createRoom; the web page hands it to JiXiuPlugin.push as JSON with these keys.
 */
public class CreateRoomParam extends BasicBean {
    private String token;
    private String user_token;
    private String username;
    private String userid;
    private String live_type;
    private String topic_id;
    private String content;
    private String title;
    private String thumb;
    private String cate_id;
    private String goods_id;
    /**
     * The only non-string field; it still goes out as text, because createRoom sends every value
     * through getAsString. An unset value is 0.
     */
    private int is_anchor_management;

    /**
     * The accessors do no checking or conversion: setters store exactly what they are given, null
     * included.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getIs_anchor_management() {
        return is_anchor_management;
    }

    public void setIs_anchor_management(int is_anchor_management) {
        this.is_anchor_management = is_anchor_management;
    }
}
