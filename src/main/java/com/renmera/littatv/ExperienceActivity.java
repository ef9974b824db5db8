/*
 * Shows a cached promotional image with a close button and records in a static flag that the
 * screen has been shown. The ad bean is read as JSON from the shared store under the key
 * "experienceActivity" and parsed with Gson. Its image is then loaded with Glide. The image view
 * and close button are made visible only once the image is ready, so an empty cache or a failed
 * load leaves them as the layout defines them.
 */
package com.renmera.littatv;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.BaseActivity;
import com.google.gson.Gson;
import com.renmera.littatv.entry.AdvertiseInfoResponse;
import com.renmera.screenadaptation.util.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ExperienceActivity extends BaseActivity {

    /**
     * Set in onCreate and static, so it stays true for the rest of the process once this screen
     * has been created.
     */
    public static boolean mHasShow; //是否显示过体验活动，
    private RoundedImageView mIvExperience;
    private Button mBtnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenAdapter.match(this, 960.0f);
        setContentView(R.layout.activity_experience);
        mHasShow = true;
        initView();
        initData();
    }

    private void initView() {
        mIvExperience = findViewById(R.id.iv_experience);
        mBtnClose = findViewById(R.id.btn_close);
        // Closing only finishes this screen; the click is reported to analytics afterwards.
        mBtnClose.setOnClickListener((v) -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        //获取缓存数据
        String experienceBean = mSP.getString("experienceActivity");
        // An empty cache skips parsing and loading entirely.
        if (!TextUtils.isEmpty(experienceBean)) {
            Gson gson = new Gson();
            // Gson maps the stored JSON onto the nested bean class, of which only adImg is used
            // here.
            AdvertiseInfoResponse.AdvertiseInfoResponseBean.AdvertiseInfoBean advertiseInfoBean = gson.fromJson(experienceBean, AdvertiseInfoResponse.AdvertiseInfoResponseBean.AdvertiseInfoBean.class);
            if (advertiseInfoBean != null) {
                String imgUrl = advertiseInfoBean.adImg;
                Glide.with(this).load(imgUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure in its usual way, and
                        // nothing is made visible.
                        return false;
                    }

                    // Visibility changes wait for the image, so the close button never appears
                    // over an empty frame.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        //图片加载成功显示图片界面
                        mIvExperience.setVisibility(View.VISIBLE);
                        mBtnClose.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(mIvExperience);
            }
        }
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setWindowLightBar(this, true);
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }
}
