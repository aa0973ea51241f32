/*
 * Builds and shows AlertDialogs whose window content is a layout chosen by the caller, either at
 * the bottom at full screen width or in the center at wrap size. Each method shows the dialog,
 * then sets the content and window attributes, then passes the dialog and decor view to the
 * optional InitView so the caller can wire up the views. The static isShow flag is set to true
 * only by the centered variant.
 */
package com.syvidor.benben.module.livevideo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.syvidor.benben.R;

public class DialogHelper {
    public static boolean isShow = false;


    public static AlertDialog showBottomDialog(Context context, int layout, InitView initView) {
        AlertDialog dialog = new AlertDialog
                .Builder(context, R.style.DialogStyleBottom).create();
        // show() runs first because content set on the window before the AlertDialog is created
        // would be replaced by its own layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width comes from the display metrics in pixels, for example 1080 on a
        // 1080-pixel-wide screen, so the dialog spans edge to edge.
        params.width = window.getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        // Clearing this flag lets text fields in the layout bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(true);
        // The callback runs last, once the layout is in place, so it can find its views.
        if (initView != null) {
            initView.initView(dialog, window.getDecorView());
        }


        return dialog;
    }


    public static AlertDialog showCenterDialog(Context context, int layout, InitView initView) {
        AlertDialog dialog = new AlertDialog
                .Builder(context, R.style.DialogStyleBottom).create();
        dialog.show();
        isShow = true;
        Window window = dialog.getWindow();
        window.setContentView(layout);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(true);
        if (initView != null) {
            initView.initView(dialog, window.getDecorView());
        }
        return dialog;
    }
}
