/*
 * Application subclass that creates the shared preference provider and keeps the static
 * FROM_ACTIVITY record; the superclass does the rest of startup.
 */
package com.syvidor.benben;

import com.syvidor.benben.module.livevideo.TechnologyAllianceApplication;
import com.syvidor.benben.utils.PreferenceProvider;

/**
 * The manifest's application: sets the streaming licence (super) and opens the preferences.
 */
public class MyApplication extends TechnologyAllianceApplication {
    public static PreferenceProvider mPreferenceProvider;
    /**
     * Simple name of the live screen that opened SDK_WebApp; JiXiuPlugin.back returns to it.
     */
    public static String FROM_ACTIVITY = "";

    @Override
    public void onCreate() {
        // Set before super.onCreate, so the provider already exists while the superclass starts
        // up.
        mPreferenceProvider = new PreferenceProvider(this);
        super.onCreate();
    }
}
