/*
 * Launcher activity that keeps the stock PandoraEntry behaviour and only adds logging under the
 * tag SSSSSSSS. It logs after creation, before the back press is handled, and before each key-down
 * with that key's code.
 */
package com.syvidor.plugin;

import android.os.Bundle;
import android.view.KeyEvent;

import com.syvidor.commoncore.utils.LogUtils;

import io.dcloud.PandoraEntry;

/**
 * 自定义Pandora Entry
 */
public class JiXiuPandoraEntry extends PandoraEntry {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LogUtils.e("SSSSSSSS","JiXiuPandoraEntry  onCreate");
    }

    @Override
    public void onBackPressed() {
        LogUtils.e("SSSSSSSS","onBackPressed");
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.e("SSSSSSSS","onKeyDown"+keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
