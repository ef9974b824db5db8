/*
 * Screen shown after a payment. It shows the membership expiry date, counts down ten seconds and
 * then closes itself, and the Done button closes it earlier. When it is destroyed, by either path,
 * it cancels the timer and posts RefreshMemberEvent so that subscribers reload membership state.
 */
package com.renmera.littatv.payment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.renmera.littatv.R;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.screenadaptation.util.StatusBarUtil;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.superplayer.model.event.RefreshMemberEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PaySuccessActivity extends BaseActivity {

    private TextView mTvMembershipValidateDate;
    private TextView mTvCountDown;
    private Button   mBtnDone;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        Log.d( "PaySuccessActivity", "onCreate: PaymentSuccess" );
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_pay_success );

        initView();
        // initView must run first, because initData writes to mTvMembershipValidateDate and starts
        // the timer whose onTick writes to mTvCountDown.
        initData();
    }

    private void initData() {
        // mSP comes from BaseActivity. The stored value is a timestamp string that
        // CommonUtils.getStrTime formats as a yyyy-MM-dd date.
        String membershipValidateTimeStamp = mSP.getString( "membershipValidateTimeStamp" );
        mTvMembershipValidateDate.setText( String.format( "您的LITTA会员有效期至%s",
                                                          CommonUtils.getStrTime( membershipValidateTimeStamp, "yyyy-MM-dd" ) ) );
        mCountDownTimer.start();
    }

    private void initView() {
        mTvMembershipValidateDate = findViewById( R.id.tv_membership_validate_date_pay_success_activity );
        mTvCountDown = findViewById( R.id.tv_count_down );
        mBtnDone = findViewById( R.id.btn_done );
        mBtnDone.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        } );
    }

    /**
     * Runs for 10 000 ms with a 1 000 ms tick. onTick shows whole seconds left through integer
     * division, so 9 400 ms left shows as 9 followed by the seconds suffix string. The timer is
     * created when the activity is constructed but only starts in initData.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer( 1000 * 10, 1000 ) {
        @Override
        public void onTick( long millisUntilFinished ) {
            mTvCountDown.setText( String.format( "%d%s", millisUntilFinished / 1000, getString( R.string.seconds_count_down_back ) ) );
        }

        @Override
        public void onFinish() {
            finish();
        }
    };

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        // Clears the flag after the base implementation runs, so this screen keeps the status-bar
        // setup it makes itself.
        this.isSetStatusBar = false;
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window exists, because the light-bar flag is applied to the window.
        StatusBarUtil.setWindowLightBar(this, true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops onTick from writing to the views and onFinish from calling finish
        // again after the screen is gone.
        mCountDownTimer.cancel();
        super.onDestroy();
        // Posted on every destroy, whether the user pressed Done, the countdown ended or the
        // system closed the screen.
        EventBus.getInstance().post( new RefreshMemberEvent() );
    }
}
