/*
 * Listens for core lifecycle callbacks. When the core is ready, it logs, initializes the SDK with
 * that core and then requests all features; init-end and stop do nothing.
 */
package com.syvidor.benben;

import com.syvidor.commoncore.utils.LogUtils;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.feature.internal.sdk.SDK;

public class CoreStatusListenerImpl  implements ICore.ICoreStatusListener {
    @Override
    public void onCoreInitEnd(ICore iCore) {
    }

    @Override
    public void onCoreReady(ICore iCore) {
        LogUtils.e("sssssssssssss","我走了这个哈哈哈哈");
        SDK.initSDK(iCore);
        SDK.requestAllFeature();
    }

    @Override
    public boolean onCoreStop() {
        return false;
    }
}
