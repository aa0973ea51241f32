/*
 * Callback that lets a caller wire up a shown dialog's views.
 */
package com.syvidor.benben.module.livevideo.dialog;

import android.app.AlertDialog;
import android.view.View;

public interface InitView {

    void initView(AlertDialog dialog, View view);

}
