package com.renmera.littatv;

import android.app.Activity;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import java.io.File;

/**
 * Shown in its own process while the first MultiDex.install runs on a VM without multidex support;
 * SophixStubApplication waits until this screen deletes cache/load_dex.tmp.
 */
public class LoadMultiDexActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Thread(new Runnable() {
            @Override
            public void run() {
                MultiDex.install(getApplication());
                new File(getCacheDir().getAbsolutePath(), "load_dex.tmp").delete();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }).start();
    }
}
