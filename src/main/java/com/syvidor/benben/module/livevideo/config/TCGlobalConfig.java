package com.syvidor.benben.module.livevideo.config;

/**
 * These are compile-time constants inlined into callers; changing one needs callers recompiled.
 */
public class TCGlobalConfig {
    
    public static final String APP_SVR_URL    = "";
    public static final String BUGLY_APPID    = "YOUR_BUGLY_APPID";

}
