/*
 * Web page screen, routed at "/web/h5", that loads the "url" intent extra in a full-screen WebView
 * with JavaScript and zoom enabled. The Back key and clicks on the WebView both go back one step
 * in the page history, and the activity finishes once there is no history left. onDestroy detaches
 * the WebView from its parent before destroying it.
 */
package com.renmera.littatv;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.base.BaseActivity;
import com.renmera.screenadaptation.util.StatusBarUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Route(path = "/web/h5")
public class WebviewActivity extends BaseActivity {
    WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mWebView = findViewById(R.id.web_view);
        mWebView.setBackgroundColor(getResources().getColor(R.color.black));
        // Any click on the WebView also counts as back navigation, not only the Back key.
        mWebView.setOnClickListener(view -> {
            onBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持JavaScript
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setSupportZoom(true);//支持缩放
        // Setting a plain WebViewClient keeps link navigation inside this WebView rather than
        // handing it to an external browser.
        mWebView.setWebViewClient( new WebViewClient());
        Bundle bundle = getIntent().getExtras();
        // Without extras the WebView stays blank, but it is still configured and back handling
        // still works.
        if (bundle == null) {
            return;
        }
        String url = bundle.getString("url");
        mWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setWindowLightBar(this, true);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is removed from the view tree first, because destroy() is meant for a
            // WebView that is no longer attached.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is handled, and it returns true so that super never receives this
        // key-down.
        if( event.getAction()==KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_BACK ){
            onBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void onBack(){
        if (mWebView.canGoBack()){
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
