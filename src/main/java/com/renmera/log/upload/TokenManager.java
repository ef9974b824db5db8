/*
 * Fetches and caches a temporary STS credential for log upload, turning the asynchronous token API
 * into a blocking call. getTokenBlock reuses the cached token until its Expiration, in seconds, is
 * at or before the synchronized current time. Otherwise it posts to the token endpoint and parks
 * the calling thread on a local lock until one of the three callbacks fires. The method is
 * synchronized, so concurrent callers queue behind one request instead of each sending their own.
 */
package com.renmera.log.upload;

import com.common.business.api.FitApiInfo;
import com.renmera.log.utils.DebugLogger;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.request.RequestFactory;
import com.renmera.sdk.common.time.TimeSyncUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Request;

public class TokenManager {

    public static final String TAG = "TokenManager";

    private static volatile TokenManager instance;

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null)
                    instance = new TokenManager();
            }
        }
        return instance;
    }

    private TokenManager() {
    }

    /**
     * Last token received. Error and failure callbacks leave it unchanged, so after a failed
     * refresh the caller gets the previous value, which may be null.
     */
    private TokenResult.Token token;

    private Call requestToken(ApiCallback<TokenResult> callback) {
        FitApiInfo upApi = new FitApiInfo("app/api/v1/sts/token");
        // The returned Call is not used by getTokenBlock; only the callback drives its result.
        Call call = RequestFactory.getInstance().post(upApi, null, callback);
        return call;
    }

    synchronized TokenResult.Token getTokenBlock() {
        DebugLogger.d(TAG, "getTokenBlock---start");

        long startTime = System.currentTimeMillis();
        // 如果token为空或者已过期，则重新同步请求token
        if (token == null || (token.Expiration <= TimeSyncUtils.currentTimeMillis() / 1000)) {
            final Object latch = new Object();
            // The flag covers a callback that runs before this thread reaches wait(): the while
            // loop then sees true and does not wait. It also absorbs spurious wakeups.
            final AtomicBoolean requestFinish = new AtomicBoolean(false);
            requestToken(new ApiCallback<TokenResult>() {
                @Override
                public void onSuccess(TokenResult result) {
                    // The token is written before the callback enters the latch monitor and read
                    // here after wait returns holding it, so the new value is visible to the
                    // waiting thread.
                    token = result.data;
                    synchronized (latch) {
                        requestFinish.compareAndSet(false,true);
                        latch.notify();
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    synchronized (latch) {
                        requestFinish.compareAndSet(false,true);
                        latch.notify();
                    }
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request httpRequest) {
                    synchronized (latch) {
                        requestFinish.compareAndSet(false,true);
                        latch.notify();
                    }
                }
            });
            synchronized (latch) {
                while (!requestFinish.get()) {
                    try {
                        // There is no timeout. The thread resumes only after a callback sets the
                        // flag, and an interrupt is printed while the wait goes on.
                        latch.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        DebugLogger.i(TAG, "getTokenBlock---end, duration(ms)=" + (System.currentTimeMillis() - startTime));
        return token;
    }

}
