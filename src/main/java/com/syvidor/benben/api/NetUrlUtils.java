/*
 * Builds every backend endpoint URL as a static string when the class loads. A root URL, taken
 * from a system property or a default, gets "apis/" appended in the first static block, and each
 * endpoint field then appends its own path. Because initializers run in textual order, the
 * endpoint fields see the BASE_API_URL already set by that block. The values are fixed once the
 * class loads, so the property must be set before the class is first used.
 */
package com.syvidor.benben.api;

public class NetUrlUtils {


    /**
     * Starts empty and is filled by the static block below; any field initializer placed above
     * that block would see the empty string.
     */
    public static String BASE_API_URL="";
    public static String BASE_IMG_URL="";
    /**
     * ROOT_URL is declared above the static blocks, so it is already set when they run; Java runs
     * static initializers in textual order. The system property "liveshop.root" (e.g.
     * http://127.0.0.1:8899/, the stub server) overrides the default.
     */
    private static String ROOT_URL = System.getProperty("liveshop.root", "https://www.liveshop.example/");

    static {
        // The root must end with a slash, since "apis/" and each path are appended with no
        // separator; a root R yields R + "apis/lives/createRoom" for LIVES_CREATE_ROOM.
        BASE_API_URL = ROOT_URL+"apis/";

    }

    static {
        // Image URLs use the bare root, without the "apis/" segment.
        BASE_IMG_URL = ROOT_URL;
    }

    /**
     * Each field is concatenated once; reassigning the public BASE_API_URL later does not change
     * this or any other endpoint already built.
     */
    public static String UPLOAD_IMAGE = BASE_API_URL+ "QiNiuUploadImg/imgs";

    /**
     * 获取直播房间号
     */
    public static String LIVES_CREATE_ROOM = BASE_API_URL + "lives/createRoom";

    /**
     * 获取直播详情
     */
    public static String LIVES_GET_LIVES_INFO = BASE_API_URL + "lives/getLivesInfo";

    /**
     * 获取直播详情解锁后
     */
    public static String LIVES_GET_LIVES_UNLOCK_INFO = BASE_API_URL + "lives/getUnlockRoomInfo";

    /**
     * 添加用户解锁信息
     */
    public static String LIVES_GET_LIVES_UNLOCK = BASE_API_URL + "lives/addUserUnlockInfo";

    /**
     * 获取直播列表
     */
    public static String LIVES_GET_LIVES_LIST = BASE_API_URL + "lives/getLivesList";

    /**
     * 获取好友列表
     */
    public static String LIVES_GET_FRIEND_LIST = BASE_API_URL + "user/getAnchorFriendsList";

    /**
     * 发表弹幕
     */
    public static String POST_SEND_MSG = BASE_API_URL + "lives/addBarrageInfo";

    /**
     * 发起连麦邀请
     */
    public static String LIVES_SEND_INVITE_INFO = BASE_API_URL + "lives/sendLivesInviteInfo";

    /**
     * 获取连麦邀请信息
     */
    public static String LIVES_GET_INVITE_INFO = BASE_API_URL + "lives/getLivesInviteInfo";

    /**
     * 保存邀请类型
     */
    public static String LIVES_SAVES_INVITE_TYPE = BASE_API_URL + "lives/saveInviteType";


    /**
     * 关闭直播间
     */
    public static String LIVES_CLOSED = BASE_API_URL + "lives/closedLives";

    /**
     * VIP劵信息
     */
    public static String LIVES_GET_VIP_INFO = BASE_API_URL + "lives/getLivesVipInfo";

    /**
     * 直播VIP协议
     */
    public static String LIVES_VIP_PROTOCOL = BASE_API_URL + "config/getLivesVipProtocol";

    /**
     * 开通直播VIP
     */
    public static String LIVES_ADD_VIP = BASE_API_URL + "lives/addLivesVip";

    /**
     * 添加好友
     */
    public static String LIVES_ADD_USER_FRIENDS = BASE_API_URL + "user/addUserFriends";

    /**
     * 获取礼物列表
     */
    public static String LIVES_GET_GIFTS_LIST = BASE_API_URL + "lives/getLivesGiftsList";


    /**
     * 发送礼物
     */
    public static String LIVES_ADD_GIFTS = BASE_API_URL + "lives/addGifts";

    /**
     *  结束直播
     */
    public static String LIVES_QUITLIVES = BASE_API_URL + "lives/quitLives";

    /**
     * 关注
     */
    public static String POST_FOLLOW = BASE_API_URL + "user/saveFollowAdd";

    /**
     * 取消关注
     */
    public static String POST_FOLLOW_DEL = BASE_API_URL + "user/saveFollowDel";

    /**
     * 喜欢直播间
     */
    public static String POST_LIVE_LIKE = BASE_API_URL + "lives/saveUserCollectionType";


    /**
     * 获取分享链接
     */
    public static String POST_SHARE_INFO = BASE_API_URL + "lives/getShareUrlInfo";


    /**
     * 加载橱窗
     */
    public static String POST_LOAD_PRODUCT = BASE_API_URL + "goods/search_keywords";


    /**
     * Like the others, this resolves to the root plus "apis/user/getUserMb".
     */
    public static String POST_GET_BOBI = BASE_API_URL + "user/getUserMb";
}
