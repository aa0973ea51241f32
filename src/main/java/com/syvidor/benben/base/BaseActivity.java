/*
 * Base for the app's FragmentActivity screens. It gives subclasses a layout hook and a data hook
 * that runs after views are bound, plus a toast helper and a camera/microphone permission request.
 * The ButterKnife binding made in onCreate is released in onDestroy.
 */
package com.syvidor.benben.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvidor.commoncore.utils.ToastUtils;

/**
 * Sets the layout, binds its views and then calls initData.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected String TAG = "";
    protected Activity mContext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Holds the simple name of the runtime subclass, not BaseActivity's.
        TAG = getClass().getSimpleName();
        setContentView(getLayoutId());
        // Binding must follow setContentView because the fields are looked up in that layout;
        // initData runs last so it can use them.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected void toast(String data) {
        ToastUtils.show(mContext, data);
    }

    /**
     * Asks for the camera and the microphone when either is not granted yet.
     */
    protected void checkPermissions() {
        // Before Android M, permissions are granted at install time, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
            // Both permissions are requested together with request code 100, even when only one is
            // missing.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 100);
        }
    }

    @Override
    protected void onDestroy() {
        // unbinder is set in onCreate, so this relies on onCreate having completed.
        unbinder.unbind();
        super.onDestroy();
    }
}
