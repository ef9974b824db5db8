package com.dalsaria.dangbeipaysdknew;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

/**
 * The pay SDK's own screen. While one is alive, request failures are reported with its context
 * and channel (see HttpPoster); getInstance() is null otherwise.
 */
public class DalsaRiaPayActivity extends Activity {

    private static DalsaRiaPayActivity sInstance;

    public static DalsaRiaPayActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }

    /**
     * The package's Walle channel, "DB_os" when it carries none.
     */
    public String getChannelStr() {
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        return TextUtils.isEmpty(channel) ? "DB_os" : channel;
    }
}
