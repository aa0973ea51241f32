/*
 * At process start, builds a TencentPresenter with the application context and calls its
 * setLicence once.
 */
package com.syvidor.benben.module.livevideo;

import android.app.Application;

import com.syvidor.benben.module.livevideo.presenter.TencentPresenter;

public class TechnologyAllianceApplication extends Application {

    private TencentPresenter tencentPresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
        // init must run first so that tencentPresenter is not null.
        tencentPresenter.setLicence();
    }

    private void init() {
        tencentPresenter = new TencentPresenter(this);
    }
}
