/*
 * Data classes for a live anchor's friend-list answer: a link-mic flag and a list of FriendInfo
 * entries, all plain getters and setters with no logic.
 */
package com.syvidor.benben.bean;

import com.syvidor.benben.base.BasicBean;

import java.util.List;

/**
 * The anchor's friends who are live now, and whether the anchor takes link-mic invites (is_invit 1).
 */
public class FriendList extends BasicBean {
    /**
     * Named in the server's snake_case; an int that is never set stays 0.
     */
    private int is_invit;
    /**
     * Null until set, so callers must handle a missing list as well as an empty one.
     */
    private List<FriendInfo> friends_info;

    public int getIs_invit() {
        return is_invit;
    }

    public void setIs_invit(int is_invit) {
        this.is_invit = is_invit;
    }

    public List<FriendInfo> getFriends_info() {
        return friends_info;
    }

    public void setFriends_info(List<FriendInfo> friends_info) {
        this.friends_info = friends_info;
    }

    /**
     * One friend: id, avatar, name and room title.
     */
    public static class FriendInfo extends BasicBean {
        /**
         * friend_id is a String, unlike the int NewLiveRoomBean.user_id.
         */
        private String friend_id;
        private String thumb;
        private String title;
        private String content;

        public String getFriend_id() {
            return friend_id;
        }

        public void setFriend_id(String friend_id) {
            this.friend_id = friend_id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
