/*
 * Started service that polls one order's status until it ends. onStartCommand takes the order
 * number, drops any earlier query and scheduled retry, restarts the overall timer and queries at
 * once. A pending status (0), a null body or a failed call schedules another query 5 s later
 * through ServiceHandler. Status 3 or 9 records membership through paySuccess and stops the
 * service; any other non-zero status stops it without doing so. A pushed QR_COMPLETE_PUSH event
 * ends polling the same way as a success. mHandler is the shared switch: once it is null, late
 * callbacks schedule nothing.
 */
package com.renmera.littatv.payment;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.renmera.littatv.PaymentActivity;
import com.renmera.littatv.logging.TvEventLogger;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.littatv.util.FlavorUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.AppVersion;
import com.renmera.superplayer.model.event.RefreshMemberEvent;
import com.renmera.superplayer.model.event.StopOrderPollingEvent;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

public class PaymentService extends Service {
    
    /**
     * Intent extra holding the order number. It is read again on every start.
     */
    public static final String KEY_ORDER_NO = "orderNo";
    
    /**
     * The message code ServiceHandler accepts. pollOrderStatusMessage sets what to 1, which equals
     * this value.
     */
    private static final int MSG_ORDER_STATUS = 1;
    
    /**
     * Created on the first start with an intent. It is set to null when polling ends, so
     * pollOrderStatusMessage stops scheduling.
     */
    private ServiceHandler mHandler = null;
    
    private String mOrderNo;

    /**
     * The most recent status query, replaced by each getOrderStatus call.
     */
    private Call mOrderCall;
    
    /**
     * Caps total polling time: 900 s on Lantedor TV, 600 s elsewhere. When it finishes, the service
     * stops even if the order is still pending.
     */
    CountDownTimer mOrderTimer = new CountDownTimer( getQrCheckStatusTime(), 1000 ) {
        // Ticks do nothing. Only the end of the window matters.
        @Override
        public void onTick( long millisUntilFinished ) {
        }
        
        @Override
        public void onFinish() {
            stopSelf();
        }
    };

    @Nullable
    @Override
    public IBinder onBind( Intent intent ) {
        // Start-only service; binding returns no interface.
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();

        // Registered here and unregistered in onDestroy, so onEvent gets StopOrderPollingEvent and
        // PaymentEvent only while the service is alive.
        EventBus.getInstance().register( this );
        TvEventLogger.setTvPayProcess( "轮询订单服务启动", null );
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        // super.onStartCommand returns START_STICKY, so the system may restart the service with a
        // null intent. In that case nothing is reset and no query is made.
        if ( intent != null ) {
            mOrderNo = intent.getStringExtra( KEY_ORDER_NO );
            
            // A new start, possibly for a different order, first drops the previous query and any
            // scheduled retry, so only the current mOrderNo is polled.
            if ( mOrderCall != null && mOrderCall.isExecuted() ) {
                mOrderCall.cancel();
            }

            if ( mHandler != null ) {
                mHandler.removeCallbacksAndMessages( null );
            } else {
                mHandler = new ServiceHandler( this );
            }
            
            // mOrderTimer is always non-null because its field initializer creates it. Cancel and
            // then start gives each new order a full window instead of the time left over from the
            // last one.
            if ( mOrderTimer != null ) {
                mOrderTimer.cancel();
                mOrderTimer.start();
            }

            // The first query goes out at once. Only retries wait 5 s.
            getOrderStatus();
        }
        return super.onStartCommand( intent, flags, startId );
    }

    private void getOrderStatus() {
        mOrderCall = PaymentApi.getOrderStatus( mOrderNo, new ApiCallback< OrderStatusResponse >() {
            @Override
            public void onSuccess( OrderStatusResponse result ) {

                if ( result != null && result.data != null ) {
                    int status = result.data.status;
                    // 0 means the order is still pending, so another query is scheduled.
                    if ( status == 0 ) {
                        pollOrderStatusMessage();
                        if ( status == 3 ) {
                            TvEventLogger.setTvPayProcess( "支付服务-getOrderInfo-status_3", result );
                        }
                    } else {
                        
                        // Any non-zero status ends polling. Setting mHandler to null makes a
                        // callback that arrives late a no-op instead of a new poll.
                        if ( mHandler != null ) {
                            mHandler.removeCallbacksAndMessages( null );
                            mHandler = null;
                        }
                        
                        // Only 3 or 9 count as paid. Other non-zero statuses stop the service
                        // without recording membership.
                        if ( status == 3 || status == 9 ) {
                            TvEventLogger.setTvPayProcess( "支付服务-getOrderInfo-onSuccess", result );
                            paySuccess( result.data );
                            Log.e( "YYY", "onSuccess: orderStatus: " + result.data.status );
                        }
                        stopSelf();
                    }
                } else {
                    // A missing body or missing data is treated as pending and retried.
                    TvEventLogger.setTvPayProcess( "支付服务-getOrderInfo-null", null );
                    pollOrderStatusMessage();
                }
            }

            @Override
            public void onFailure( ApiRequest apiRequest, ApiCallback error, Request response ) {
                
                // Transport failures and API errors are retried every 5 s until a final status
                // arrives, the service is stopped or the timer ends.
                pollOrderStatusMessage();
                TvEventLogger.setTvPayProcess( "支付服务-getOrderInfo-onFailure", null );
            }

            @Override
            public void onError( ApiResponse apiResponse ) {
                pollOrderStatusMessage();
                TvEventLogger.setTvPayProcess( "支付服务-getOrderInfo-onError", apiResponse );
            }
            
            // Sends MSG_ORDER_STATUS with a 5 000 ms delay. It does nothing when mHandler is null,
            // and that is how ending polling blocks later retries.
            private void pollOrderStatusMessage () {
                Message message = Message.obtain();
                message.what = 1;
                if ( mHandler != null ) {
                    mHandler.sendMessageDelayed( message, 5 * 1000 );
                }
            };
        } );
    }

    @Subscribe
    public void onEvent( Object event ) {
        // Cancels the current query and stops. onDestroy then clears the handler and the timer.
        if ( event instanceof StopOrderPollingEvent ) {
            if ( mOrderCall != null && mOrderCall.isExecuted() ) {
                mOrderCall.cancel();
            }
            stopSelf();
        }
        
        if ( event instanceof PaymentEvent ) {
            
            PaymentEvent paymentEvent = (PaymentEvent) event;
            // The push result and the polling result can both arrive. Clearing the handler and
            // cancelling the query first keeps the poll from reporting the same success again.
            if ( paymentEvent.getStatus() == PaymentEvent.QR_COMPLETE_PUSH ) {

                // 轮询支付结果，同时收到了支付结果推送，避免重复处理
                if ( mHandler != null ) {
                    mHandler.removeCallbacksAndMessages( null );
                    mHandler = null;
                }

                if ( mOrderCall != null && mOrderCall.isExecuted() ) {
                    mOrderCall.cancel();
                }
                TvEventLogger.setTvPayProcess( "支付服务-推送接收", paymentEvent.getPaySuccessBean() );
                // Uses the order data attached to the event, or an empty OrderStatusData when none
                // was set.
                paySuccess( paymentEvent.getPaySuccessBean() );
                Log.e( "YYY", "onEvent: orderStatus: " + paymentEvent.getPaySuccessBean().status );
                // 支付成功，退出轮询支付结果
                stopSelf();
            }
        }
        
    }

    private void paySuccess( OrderStatusResponse.OrderStatusData data ) {

        // Marks the user as a member before the expiry is stored.
        MMKVManager.getInstance().setBoolean( "isMemberShip", true);
        // endTime comes in seconds; the store keeps milliseconds, as the membership calls do.
        long endTimeMs = CommonUtils.getParseLongString( data.endTime ) * 1000;
        // Example: endTime "3600" becomes 3 600 000. If the product is not positive, the raw
        // endTime string is stored unchanged.
        MMKVManager.getInstance().setString( "membershipValidateTimeStamp", endTimeMs > 0 ? String.valueOf( endTimeMs ) : data.endTime );

        // RefreshMemberEvent goes out only when PaymentActivity is not the current activity. The
        // COMPLETE event is always posted.
        if ( !AppManager.getAppManager().isCurrentActivity( PaymentActivity.class ) ) {
            EventBus.getInstance().post( new RefreshMemberEvent() );
        }
        EventBus.getInstance().post( new PaymentEvent( PaymentEvent.COMPLETE ) );
        
        // Records the payment event only for the flavor checked inside
        // statisticsPaySuccessForXiaoMi.
        statisticsPaySuccessForXiaoMi(data);

        TvEventLogger.setTvPayProcess( "支付服务-支付成功", null );
    }

    /**
     * Total polling window in ms: Dalsaria 600 000, Lantedor TV 900 000, all others 600 000.
     */
    private int getQrCheckStatusTime() {

        // Called from mOrderTimer's field initializer, so it is evaluated once per service
        // instance, when the object is constructed and before onCreate.
        if ( FlavorUtils.isDalsaRia() ) {
            return 600 * 1000;
        } else if ( FlavorUtils.isLantedorTv() ) {
            return 900 * 1000;
        }
        return 600 * 1000;
    }
    /**
     * 小米应用商店支付打点
     */
    private void statisticsPaySuccessForXiaoMi( OrderStatusResponse.OrderStatusData data ) {
        
        // Returns at once for other flavors or when there is no order data.
        if ( !FlavorUtils.isXiaomi() || data == null ) {
            return;
        }
        // Builds the properties for the apk_pay_success event: package name and version name, the
        // order number, the paid price, the userId field and a client timestamp in milliseconds.
        Map<String, Object> payProperty = new HashMap<>();
        payProperty.put("package_name", getPackageName());

        payProperty.put("package_version", AppVersion.getVersionName( getApplicationContext() ));

        payProperty.put("order_id", data.orderNo);

        payProperty.put("real_price", data.factPrice);

        payProperty.put("prime_type", data.userId);

        payProperty.put("app_ts", System.currentTimeMillis());

        // Recorded with a count of 1 for each successful payment.
        com.fenrerex.instantstats.InstantStats.recordEvent("apk_pay_success", payProperty, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Drops pending retries and nulls the handler so an in-flight callback cannot schedule one
        // after the service is gone.
        if ( mHandler != null ) {
            mHandler.removeCallbacksAndMessages( null );
            mHandler = null;
        }
        // Stops the timer so onFinish does not call stopSelf on a destroyed service.
        mOrderTimer.cancel();
        EventBus.getInstance().unregister( this );
    }

    /**
     * 持有服务的弱引用，收到轮询消息且已登录时重新查询订单状态。
     */
    private static class ServiceHandler extends Handler {
        
        /**
         * Held weakly so that a delayed message still in the queue does not keep a destroyed
         * service reachable.
         */
        private final WeakReference< PaymentService > mWeakPaymentServices;
        
        public ServiceHandler( PaymentService services ) {
            mWeakPaymentServices = new WeakReference<>( services );
        }
        
        @Override
        public void handleMessage( Message msg ) {
            PaymentService paymentService = mWeakPaymentServices.get();
            if ( paymentService != null ) {
                String token = MMKVManager.getInstance().getString("sso_token");
                // Queries only while the sso_token in MMKV is non-empty. If it is empty, the
                // message is dropped without a query, so nothing schedules the next poll either.
                if ( msg.what == MSG_ORDER_STATUS && !TextUtils.isEmpty( token ) ) {
                    paymentService.getOrderStatus();
                }

            }
        }
    }
}
