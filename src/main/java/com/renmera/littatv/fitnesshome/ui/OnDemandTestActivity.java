/*
 * Test screen where a course id typed into a field opens the course player. On creation it sets
 * the layout and a light status bar, focuses the input, and shows the soft keyboard 998 ms later
 * through a Timer. The button wraps the trimmed id in a ContentPoolBean with fixed duration,
 * calorie and empty video URL values and passes it to ViewHelper. Blank input shows a toast
 * instead.
 */
package com.renmera.littatv.fitnesshome.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.common.business.base.BaseActivity;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.screenadaptation.util.StatusBarUtil;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 点播测试界面
 */
public class OnDemandTestActivity extends BaseActivity {
    public final static String TAG = "OnDemandTestActivity";

    private EditText et_input;
    private Button bt_goto_player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_demand_test);
        StatusBarUtil.setWindowLightBar(this, true);
        initView(); // 初始化
    }

    private void initView() {
        et_input = (EditText) findViewById(R.id.et_input);
        et_input.requestFocus();// 输入框获取焦点
        // The Timer task runs on the Timer's own background thread, so showSoftInput is called
        // from there rather than from the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() { // 延迟弹出软键盘
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_input, 0);
            }
        }, 998L);

        bt_goto_player = (Button) findViewById(R.id.bt_goto_player);
        bt_goto_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed for the check and trimmed again for the id, so " 123 "
                // becomes "123", and input made only of spaces shows the toast.
                if (CommonUtils.isNotNullOrZeroLenght(et_input.getText().toString().trim())) {
                    ContentPoolBean bean = new ContentPoolBean();
                    bean.setId(et_input.getText().toString().trim());
                    // Only the id comes from the input; duration, calorie and video URL are always
                    // the same fixed strings.
                    bean.setDuration("300");
                    bean.setCal("20");
                    bean.setVideoUrl("");
                    ViewHelper.goToCoursePlayerActivity(OnDemandTestActivity.this, bean, 0);
                } else {
                    ToastUtils.showLong("请输入直播课程id");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }
}
