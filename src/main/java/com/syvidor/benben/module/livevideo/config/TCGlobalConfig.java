package com.syvidor.benben.module.livevideo.config;

/**
 * These are compile-time constants inlined into callers; changing one needs callers recompiled.
 */
public class TCGlobalConfig {
    
    public static final String APP_SVR_URL    = "";
    public static final String BUGLY_APPID    = "YOUR_BUGLY_APPID";
    // WeChat open platform app id used for sharing; replace with the app's own.
    public static final String WX_APP_ID      = "YOUR_WX_APPID";

    // 直播 licence：填入申请到的地址和 key（此处留空）
    public static final String LICENCE_URL    = "";
    public static final String LICENCE_KEY    = "";

}
