/*
 * Base screen for buying a membership by scanning a payment QR code; subclasses decide only what
 * to do with the final payment response. On creation it binds its views, fills a fixed list of
 * rights and the user's name, avatar and membership expiry, then loads the goods list. Three
 * requests run in a chain: a goods order for the selected SKU (the first SKU by default), the
 * payment channel list for that order, then a payment order whose payment code is picked by build
 * flavor and whose response goes to onCreatePayOrderSuccess. Any failure along the chain switches
 * the QR area to its error state, and choosing another item cancels the pending calls and starts
 * the chain again. A payment event with status 9 opens the success screen, and coming back from
 * that screen closes this one.
 */
package com.renmera.littatv.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.base.BaseActivity;
import com.google.gson.Gson;
import com.renmera.sdk.common.utils.ScreenUtils;
import com.renmera.commonui.view.CircleImageView;
import com.renmera.littatv.ExperienceActivity;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.entry.AdvertiseInfoResponse;
import com.renmera.littatv.logging.TvEventLogger;
import com.renmera.littatv.personalcenter.UserSessionManager;
import com.renmera.littatv.util.FlavorUtils;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.littatv.widget.SpaceItemDecoration;
import com.renmera.merchantpaycenter.PayApi;
import com.renmera.merchantpaycenter.payment.ChannelListResponse;
import com.renmera.merchantpaycenter.payment.PayResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.screenadaptation.util.StatusBarUtil;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.superplayer.model.entity.LoginStatusResponse;
import com.lantedor.sensordata.SensorsDataTracker;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

public abstract class BasePaymentForLantedorAndDalsaRiaActivity extends BaseActivity {

    private LinearLayout mLlQrCodeError;

    private RecyclerView mRvMembershipRights;

    private TextView mTvMembershipValidity;

    private CardView mCvQrCode;

    private RecyclerView mRvCommodity;

    private PayCommodityAdapter mPayCommodityAdapter;

    private ImageView mIvQrCodeLoading;

    /**
     * Protected so subclasses can put the generated code image here from onCreatePayOrderSuccess;
     * it is only bound in initView.
     */
    protected ImageView mIvPayQrCode;

    private CircleImageView mCivUserAvatar;

    private TextView mTvUserNickName;

    /**
     * Order number returned by the goods-order request and passed on to getPayMode; it is
     * overwritten each time the chain restarts.
     */
    protected String mOrderNo;

    /**
     * The SKU the current chain was started for, set both for the default first item and for a
     * user selection.
     */
    protected PayGoodsResponse.PayGoodsData.GoodsSku mCurrentSelectedGoodsBean;

    /**
     * The three in-flight calls of the order chain are kept so that a new selection or onDestroy
     * can cancel them.
     */
    private Call mCreateOrderCall;

    private Call mPayModeCall;

    private Call mPayOrderCall;
    private TextView tvMembershipTip;
    private ImageView ivMembershipDetail;

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        // Cleared after the superclass call, so the inherited flag ends up false whatever the
        // superclass set.
        isSetStatusBar = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applied once the window is attached, so the light status bar is set on a window that
        // really exists.
        StatusBarUtil.setWindowLightBar(this, true);
    }

    /**
     * Picking an item shows the loading state and restarts the chain for that SKU; a null item is
     * ignored and the current QR view stays as it is.
     */
    PayCommodityAdapter.GoodsItemSelectListener mGoodsItemSelectListener = new PayCommodityAdapter.GoodsItemSelectListener() {
        @Override
        public void onGoodItemSelected(PayGoodsResponse.PayGoodsData.GoodsSku goodsBean, int selectPos) {
            if (goodsBean != null) {
                mCurrentSelectedGoodsBean = goodsBean;
                //设置二维码状态为loading
                setQrCodeViewByStatus(1);
                createGoodsOrder(goodsBean.goodsNo, goodsBean.skuId, goodsBean.couponIds, goodsBean.activityId);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Registered before any request starts, so a payment event cannot arrive before this
        // screen is listening for it.
        EventBus.getInstance().register(this);
        // initView has to run before initData: initData and getPayGoods use the recycler views and
        // the QR status views bound there.
        initView();
        initData();
        SensorsDataTracker.getInstance().trackProductDetailPage();
    }

    private void initView() {
        tvMembershipTip = findViewById(R.id.tv_membership_tip);
        ivMembershipDetail = findViewById(R.id.iv_membership_detail);
        mCivUserAvatar = findViewById(R.id.civ_user_avatar_payment_activity);
        mTvUserNickName = findViewById(R.id.tv_user_nick_name_payment_activity);
        mTvMembershipValidity = findViewById(R.id.tv_membership_validity_date_payment_activity);
        mRvCommodity = findViewById(R.id.rv_commodity_payment_activity);
        mRvMembershipRights = findViewById(R.id.rv_membership_rights);
        mCvQrCode = findViewById(R.id.cv_qr_code_payment_activity);
        mIvQrCodeLoading = findViewById(R.id.iv_qr_code_loading_payment_activity);
        mIvPayQrCode = findViewById(R.id.iv_payment_qr_code);
        mLlQrCodeError = findViewById(R.id.ll_error_qr_code_payment_activity);
        mRvCommodity.setLayoutManager(new LinearLayoutManager(this));
        mRvCommodity.addItemDecoration(new SpaceItemDecoration.Builder(this).size(R.dimen.margin_25).build());
        // Starts with no data; getPayGoods fills the list through setNewData once the goods
        // arrive.
        mPayCommodityAdapter = new PayCommodityAdapter(null);
        mPayCommodityAdapter.setGoodsItemSelectListener(mGoodsItemSelectListener);
        mRvCommodity.setAdapter(mPayCommodityAdapter);
    }

    private void initData() {
        // Fixed list of five rights with local icons; it does not depend on any server reply.
        List<MembershipRightAdapter.MembershipRight> membershipRightBeans = Arrays.asList(
                new MembershipRightAdapter.MembershipRight(R.mipmap.icon_membership_rights_1,
                        "上千课程", "免费看"),
                new MembershipRightAdapter.MembershipRight(R.mipmap.icon_membership_rights_2,
                        "专业计划", "无限练"),
                new MembershipRightAdapter.MembershipRight(R.mipmap.icon_membership_rights_3,
                        "明星教练", "亲自教"),
                new MembershipRightAdapter.MembershipRight(R.mipmap.icon_membership_rights_4,
                        "每日上新", "天天看"),
                new MembershipRightAdapter.MembershipRight(R.mipmap.icon_membership_rights_5,
                        "litta会员", "多端通用")
        );
        MembershipRightAdapter membershipRightAdapter = new MembershipRightAdapter(membershipRightBeans);
        mRvMembershipRights.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvMembershipRights.addItemDecoration(new SpaceItemDecoration.Builder(this)
                .size(R.dimen.margin_10)
                .orientation(RecyclerView.HORIZONTAL)
                .build());
        mRvMembershipRights.setAdapter(membershipRightAdapter);
        // With no user info the avatar, nickname and validity keep their layout defaults, but the
        // goods are still loaded below.
        LoginStatusResponse.UserInfoBean userInfo = UserSessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            Glide.with(mCivUserAvatar).load(userInfo.headImg).into(mCivUserAvatar);
            mTvUserNickName.setText(userInfo.nickName);
            if (mSP.getBoolean("isMemberShip")) {
                // For a member, the stored expiry timestamp is formatted as year-month-day and the
                // suffix is added; non-members get a fixed text instead.
                String validateDate = CommonUtils.getStrTime(mSP.getString("membershipValidateTimeStamp"), "yyyy-MM-dd");
                mTvMembershipValidity.setText(validateDate + "到期");
            } else {
                mTvMembershipValidity.setText("暂未开通LITTA会员");
            }
        }
        // Called here on every path, so the goods list and QR code load whether or not a user is
        // logged in.
        getPayGoods();
    }

    private void getPayGoods() {
        //设置二维码状态为loading
        setQrCodeViewByStatus(1);
        TvEventLogger.setTvPayProcess("request-queryLiveMemberGoods-商品列表查询",null);
        PaymentApi.getPayGoods(new ApiCallback<PayGoodsResponse>() {
            @Override
            public void onSuccess(PayGoodsResponse response) {
                TvEventLogger.setTvPayProcess("request-queryLiveMemberGoods-onSuccess", response);
                // On a null or empty goods list nothing further runs, and the QR area switches to
                // its error state.
                if (response != null
                        && response.data != null
                        && response.data.goodsSkuResults != null
                        && response.data.goodsSkuResults.size() > 0) {
                    List<PayGoodsResponse.PayGoodsData.GoodsSku> list = response.data.goodsSkuResults;
                    mPayCommodityAdapter.setNewData(list);
                    // The first SKU is selected automatically and its order is created at once, so
                    // a QR code appears without any key press.
                    PayGoodsResponse.PayGoodsData.GoodsSku defaultSelectBean = list.get(0);
                    mCurrentSelectedGoodsBean = defaultSelectBean;
                    createGoodsOrder(defaultSelectBean.goodsNo, defaultSelectBean.skuId, defaultSelectBean.couponIds, defaultSelectBean.activityId);
                } else {
                    //设置二维码状态为error
                    setQrCodeViewByStatus(3);
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback exception, Request request1) {
                super.onFailure(request, exception, request1);
                //设置二维码状态为error
                setQrCodeViewByStatus(3);
                TvEventLogger.setTvPayError("request-queryLiveMemberGoods-onFailure", null);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                //设置二维码状态为error
                setQrCodeViewByStatus(3);
                TvEventLogger.setTvPayError("request-queryLiveMemberGoods-onError", response);
            }
        });

    }

    private void createGoodsOrder(String goodsNo, int skuId, List<String> couponIds, String activityId) {
        // All three earlier calls are cancelled before a new order starts, so the chain for a
        // previous selection does not go on to fetch its pay mode or create a pay order.
        if (mCreateOrderCall != null && mCreateOrderCall.isExecuted()) {
            mCreateOrderCall.cancel();
        }
        if (mPayModeCall != null && mPayModeCall.isExecuted()) {
            mPayModeCall.cancel();
        }
        if (mPayOrderCall != null && mPayOrderCall.isExecuted()) {
            mPayOrderCall.cancel();
        }
        // The stored membership flag picks the order type: a member gets 2 and a non-member gets
        // 1.
        int orderType = mSP.getBoolean("isMemberShip") ? 2 : 1;
        TvEventLogger.setTvPayProcess("request-payOrder-创建商品订单",null);
        mCreateOrderCall = PaymentApi.createGoodsOrder(goodsNo, skuId, couponIds, activityId, orderType, new ApiCallback<GoodsOrderResponse>() {
            @Override
            public void onSuccess(GoodsOrderResponse response) {
                TvEventLogger.setTvPayProcess("request-payOrder-onSuccess", response);
                // A missing or empty orderNo ends the chain here, and the error state is
                // shown.
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.orderNo)) {
                    mOrderNo = response.data.orderNo;
                    getPayMode(mOrderNo);
                } else {
                    //设置二维码状态为error
                    setQrCodeViewByStatus(3);
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback exception, Request request1) {
                super.onFailure(request, exception, request1);
                //设置二维码状态为error
                setQrCodeViewByStatus(3);
                TvEventLogger.setTvPayError("request-payOrder-onFailure", null);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                //设置二维码状态为error
                setQrCodeViewByStatus(3);
                TvEventLogger.setTvPayError("request-payOrder-onError", response);
            }
        });
    }

    public void getPayMode(String orderNo) {
        // Only the pay-mode call is cancelled here; createGoodsOrder has already cancelled the
        // others when the chain starts from a selection.
        if (mPayModeCall != null && mPayModeCall.isExecuted()) {
            mPayModeCall.cancel();
        }
        TvEventLogger.setTvPayProcess("request-paymode-中台获取支付方式",null);
        mPayModeCall = PayApi.getPayMode(orderNo, new ApiCallback<ChannelListResponse>() {
            @Override
            public void onSuccess(ChannelListResponse response) {
                TvEventLogger.setTvPayProcess("request-paymode-onSuccess", null);
                // The channel list is only checked for being non-empty; which payment code is
                // requested depends on the build flavor, not on the list's entries.
                if (response != null && response.data != null && response.data.list != null
                        && response.data.list.size() > 0) {
                    // The checks run in order and the first matching flavor wins; for example the
                    // DalsaRia flavor asks for "LKPAY_DB_NATIVE", and a flavor that matches none
                    // of the branches keeps this default.
                    String paymentCode = "LKPAY_WX_NATIVE";
                    if (FlavorUtils.isLantedorTv() ||
                            FlavorUtils.isLantedorSharp() ||
                            FlavorUtils.isChangHong() ||
                            FlavorUtils.isJianGuo() ||
                            FlavorUtils.isXiaoPai() ||
                            FlavorUtils.isFengMi()) {
                        paymentCode = "LKPAY_WX_NATIVE";
                    } else if (FlavorUtils.isDalsaRia()) {
                        paymentCode = "LKPAY_DB_NATIVE";
                    } else if (FlavorUtils.isAli()) {
                        paymentCode = "LKPAY_AL_NATIVE";
                    } else if (FlavorUtils.isXiaomi()) {
                        paymentCode = "LKPAY_XM_NATIVE";
                    }
                    createPayOrder(orderNo, paymentCode);
                } else {
                    //设置二维码状态为error
                    setQrCodeViewByStatus(3);
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback exception, Request request1) {
                super.onFailure(request, exception, request1);
                //设置二维码状态为error
                setQrCodeViewByStatus(3);
                TvEventLogger.setTvPayError("request-paymode-onFailure", null);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                //设置二维码状态为error
                setQrCodeViewByStatus(3);
                TvEventLogger.setTvPayError("request-paymode-onError", response);
            }
        });
    }

    public void createPayOrder(String orderNo, String paymentCode) {
        // A pay order still pending for an earlier order number is cancelled before the new one is
        // sent.
        if (mPayOrderCall != null && mPayOrderCall.isExecuted()) {
            mPayOrderCall.cancel();
        }
        TvEventLogger.setTvPayProcess("request-payment-中台创建支付订单",null);
        mPayOrderCall = PayApi.createPayOrder(orderNo, paymentCode, new ApiCallback<PayResponse>() {
            @Override
            public void onSuccess(PayResponse response) {
                TvEventLogger.setTvPayProcess("request-payment-onSuccess", response);
                // The response is passed on unchecked, and nothing here leaves the loading state
                // on success, so the subclass has to show the QR code (status 2) or an error
                // itself.
                onCreatePayOrderSuccess(response);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback exception, Request request1) {
                super.onFailure(request, exception, request1);
                //设置二维码状态为error
                setQrCodeViewByStatus(3);
                TvEventLogger.setTvPayError("request-payment-onFailure", null);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                //设置二维码状态为error
                setQrCodeViewByStatus(3);
                TvEventLogger.setTvPayError("request-payment-onError", response);
            }
        });
    }


    /**
     * Called with the payment-order response that ends the chain; it receives whatever the success
     * callback got, including null.
     */
    public abstract void onCreatePayOrderSuccess(PayResponse response);

    protected Bitmap createPayQrCodeImage(String url) {
        LogUtils.d("PaymentActivity", "createLoginQrCodeImage: " + url);
        // The same 250 dp value, converted to pixels, is used for width and height, so the
        // generated code image is square.
        return CommonUtils.createImage(url, ScreenUtils.dip2px(LantedorApplication.sAppContext, 250f), ScreenUtils.dip2px(LantedorApplication.sAppContext, 250f),
                null);
    }

    protected void setQrCodeViewByStatus(int status) {
        // Status 1 shows the animated loading image, status 2 shows the QR card, and any other
        // value, as used with 3 throughout, shows the error layout.
        if (status == 1) {
            mIvQrCodeLoading.setVisibility(View.VISIBLE);
            Glide.with(this).asGif().load(R.drawable.loading).into(mIvQrCodeLoading);
            mCvQrCode.setVisibility(View.GONE);
            mLlQrCodeError.setVisibility(View.GONE);
        } else if (status == 2) {
            mIvQrCodeLoading.setVisibility(View.GONE);
            // Clearing the loading image in both non-loading states stops the GIF from staying in
            // the hidden view.
            mIvQrCodeLoading.setImageBitmap(null);
            mCvQrCode.setVisibility(View.VISIBLE);
            mLlQrCodeError.setVisibility(View.GONE);
        } else {
            mIvQrCodeLoading.setVisibility(View.GONE);
            mIvQrCodeLoading.setImageBitmap(null);
            mCvQrCode.setVisibility(View.GONE);
            mLlQrCodeError.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(PaymentEvent event) {
        // status 9: payment succeeded
        if (event.getStatus() == 9){
            TvEventLogger.setTvPayProcess("base-接收到支付成功事件", null);
            // Request code 1; whatever result comes back, onActivityResult then closes this
            // screen.
            startActivityForResult(new Intent(this, PaySuccessActivity.class), 1);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key on key-down is handled specially; every other key and action goes
        // straight to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // A non-member with a cached experience ad whose displayTime is above 0, and
                    // which has not been shown yet, is sent to ExperienceActivity instead of going
                    // back; for example displayTime 5 with mHasShow false opens it, finishes this
                    // screen and consumes the key.
                    if (!mSP.getBoolean("isMemberShip")) {
                        String experienceCache = mSP.getString("experienceActivity");
                        if (!TextUtils.isEmpty(experienceCache)) {
                            AdvertiseInfoResponse.AdvertiseInfoResponseBean.AdvertiseInfoBean bean = new Gson()
                                    .fromJson(experienceCache, AdvertiseInfoResponse.AdvertiseInfoResponseBean.AdvertiseInfoBean.class);
                            // A member, a missing or unparsable cache, a displayTime of 0 or less,
                            // or an ad already shown all fall through to the normal back handling.
                            if (bean == null || bean.displayTime <= 0 || ExperienceActivity.mHasShow) {
                                break;
                            } else {
                                startActivity(new Intent(this, ExperienceActivity.class));
                                finish();
                                return true;
                            }
                        } else {
                            break;
                        }

                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes whatever the request or result code, so returning from the success screen also
        // closes the payment screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // All three calls are cancelled whether or not they have run, so no callback acts on the
        // views after the screen is gone.
        if (mCreateOrderCall != null) {
            mCreateOrderCall.cancel();
        }
        if (mPayModeCall != null) {
            mPayModeCall.cancel();
        }
        if (mPayOrderCall != null) {
            mPayOrderCall.cancel();
        }
        super.onDestroy();
        // Unregistered only after super.onDestroy, so events can still arrive while destruction
        // runs.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }
}
