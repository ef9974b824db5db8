/*
 * Drives a QR-code payment screen: once the base activity reports a created pay order, it looks up
 * the DalsaRia goods id for the selected SKU, computes a price from the selected goods item and
 * asks QrPayClient for a QR code. Control runs onCreatePayOrderSuccess, then getDalsaRiaGoods,
 * then toDalsaRiaPay, and each step reads the shared mCurrentSelectedGoodsBean from the base
 * class. A failure at any step sets the QR view to status 3, while a drawn QR code sets status 2
 * and starts PaymentService with mOrderNo.
 */
package com.renmera.littatv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.base.BaseActivity;
import com.dalsaria.dangbeipaysdknew.QrPayCallback;
import com.dalsaria.dangbeipaysdknew.QrPayClient;
import com.renmera.littatv.payment.BasePaymentForLantedorAndDalsaRiaActivity;
import com.renmera.littatv.payment.PaymentApi;
import com.renmera.littatv.payment.PaymentService;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.merchantpaycenter.payment.PayResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.meituan.android.walle.WalleChannelReader;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当贝扫码支付页面
 */
@Route(path = "/tv/pay")
public class PaymentActivity extends BasePaymentForLantedorAndDalsaRiaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the QR view's error state when the order response lacks appExtra or no goods item is
     * selected.
     */
    @Override
    public void onCreatePayOrderSuccess(PayResponse response) {
        if (response == null || response.data == null ||
                response.data.appExtra == null || mCurrentSelectedGoodsBean == null) {
            //设置二维码状态为error
            setQrCodeViewByStatus(3);
            return;
        }
        // The payNo from the created order is what the DalsaRia client later receives as its order
        // number.
        getDalsaRiaGoods(mCurrentSelectedGoodsBean.skuId, response.data.appExtra.payNo);

    }


    /**
     * Fetches the goods record for skuId asynchronously and, on success, passes its data.goodsId
     * with payNo to toDalsaRiaPay; a network failure, an API error or a malformed body all end in
     * QR status 3, so the screen always gets a result state.
     */
    public void getDalsaRiaGoods(int skuId, String payNo) {
        PaymentApi.getDalsaRiaGoods(skuId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                Log.d(BaseActivity.TAG, "onSuccess: " + resp);
                String goodsId = "";
                try {
                    // getJSONObject and getString throw JSONException when a key is absent, which
                    // sends a body without data or goodsId to the catch below instead of calling
                    // toDalsaRiaPay with an empty id.
                    JSONObject jsonObject = new JSONObject(resp);
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    goodsId = dataJsonObject.getString("goodsId");
                    toDalsaRiaPay(goodsId, payNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    setQrCodeViewByStatus(3);
                }


            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                setQrCodeViewByStatus(3);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                setQrCodeViewByStatus(3);
            }
        });
    }


    public void toDalsaRiaPay(String goodsId, String payNo) {
        // Expects mCurrentSelectedGoodsBean to be non-null, which onCreatePayOrderSuccess checks
        // before the chain starts.
        final String goodsName = mCurrentSelectedGoodsBean.skuName;
        final String describe = TextUtils.isEmpty(mCurrentSelectedGoodsBean.describe) ? "" : mCurrentSelectedGoodsBean.describe;
        String money = "";
        // Prices are read as whole cents and turned into a decimal string, with activityPrice
        // taking priority over sellPrice; for example, activityPrice "1990" gives 1990 / 100.0 =
        // 19.9, so money is "19.9". If both are empty, money stays empty.
        if (!TextUtils.isEmpty(mCurrentSelectedGoodsBean.activityPrice)) {
            money = String.valueOf(CommonUtils.getParseLongString(mCurrentSelectedGoodsBean.activityPrice) / 100.0);
        } else if (!TextUtils.isEmpty(mCurrentSelectedGoodsBean.sellPrice)) {
            money = String.valueOf(CommonUtils.getParseLongString(mCurrentSelectedGoodsBean.sellPrice) / 100.0);
        }
        // The channel is read from the APK's Walle channel info, and "DB_os" is sent when none is
        // present.
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        channel = TextUtils.isEmpty(channel) ? "DB_os" : channel;
        Log.d(TAG, "channel: " + channel);
        Log.d(TAG, "appIdKey:" + "YOUR_DALSARIA_APP_KEY");
        // The arguments are positional, so their order must match getPayQRInfo's parameters; the
        // QR code arrives only through the callback below.
        QrPayClient.getPayQRInfo(payNo, goodsId, goodsName, describe, "YOUR_DALSARIA_APP_KEY", "", "0",
                money, "", channel, "", "YOUR_DALSARIA_PAY_KEY",
                new QrPayCallback() {
                    @Override
                    public void onCallBack(final String qrCode) {
                        //返回扫码支付的qrCode编码
                        Log.d(BaseActivity.TAG, "onCallBack: qrCodeUrl:" + qrCode);
                        // View changes are posted to the UI thread because the callback's thread
                        // is not assumed to be the main one.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap qrBitmap = createPayQrCodeImage(qrCode);
                                // If no bitmap could be built, nothing changes: there is no status
                                // update and no service start.
                                if (qrBitmap != null) {
                                    mIvPayQrCode.setImageBitmap(qrBitmap);
                                    setQrCodeViewByStatus(2);
                                    // The service receives mOrderNo from the base class, not the
                                    // payNo used for the QR request.
                                    Intent serviceIntent = new Intent(PaymentActivity.this, PaymentService.class);
                                    serviceIntent.putExtra("orderNo", mOrderNo);
                                    startService(serviceIntent);
                                }

                            }
                        });
                    }

                    @Override
                    public void onCallError(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setQrCodeViewByStatus(3);
                            }
                        });
                    }
                });

    }


}
