/*
 * Builds a configurable top bar for an Android screen from the top_layout layout and the custom
 * attributes uiStyle, top_title and top_title2. The constructor reads the attributes, looks up the
 * child views, shows a preset group of them through setUi and routes every clickable child to the
 * single onClick. onClick closes the host Activity for the cancel and back views, passes each
 * click to the optional TopLayoutClickListener and reports it to SensorsData. Extra parts sit in
 * ViewStubs and are built on demand by the show and init methods, which must each run at most
 * once, before the setters for their views do anything.
 */
package com.renmera.commonui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.renmera.commonui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TopLayout extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = "TopLayout.java";
    Activity activity;
    ImageView iv_back;
    TextView tv_title;
    EditText et_search;
    TextView tv_message_num;
    TextView function_confirm;
    LinearLayout ll_center_city, ll_time_range;
    ImageView iv_function, iv_top_question, iv_electronic_history;
    TextView tv_center_city, tv_cancel, tv_title2, tv_time_range, tv_web_title;
    FrameLayout layout_search;
    TextView tv_function;
    Button btn_join_circle;
    RelativeLayout rl_message;
    RelativeLayout rl_top;
    BadgeView badgeView;

    LinearLayout ll_right_city_or_store;
    TextView tv_right_city_or_store;
    TextView btn_goto_private;

    /**
     * One listener at a time; setTopLayoutClickCallBack replaces it, and it hears every click that
     * reaches onClick, including the cancel and back views.
     */
    private TopLayoutClickListener callBack;

    /**
     * Zero hides the badge; any other value, negative included, shows it with that number as text,
     * so 12 shows "12".
     */
    public void setMsg_num(int msg_num) {
        if (msg_num == 0) {
            badgeView.hide();
        } else {
            badgeView.show();
            String text = String.valueOf(msg_num);
            badgeView.setText(text);
        }
    }

    /**
     * mutate() gives this bar its own copy of the background drawable, so changing its alpha does
     * not fade other views that share the same drawable; the titles turn black at the same alpha,
     * so 128 makes both half transparent.
     */
    public void setBgAlpha(int alpha) {
        rl_top.getBackground().mutate().setAlpha(alpha);
        tv_title.setTextColor(Color.argb(alpha, 0, 0, 0));
        if (tv_title2 != null) {
            tv_title2.setTextColor(Color.argb(alpha, 0, 0, 0));
        }
    }

    public TopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // All three attributes are read before the TypedArray is recycled; without a uiStyle the
        // bar uses preset 1.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopLayout);
        Integer ui_style = a.getInteger(R.styleable.TopLayout_uiStyle, 1);
        String title = a.getString(R.styleable.TopLayout_top_title);
        String title2 = a.getString(R.styleable.TopLayout_top_title2);

        inflate(getContext(), R.layout.top_layout, this);
        a.recycle();
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        rl_message = (RelativeLayout) findViewById(R.id.rl_message);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message_num = (TextView) findViewById(R.id.tv_message_num);
        ll_center_city = (LinearLayout) findViewById(R.id.ll_center_city);
        tv_web_title = (TextView) findViewById(R.id.tv_web_title);
        tv_center_city = (TextView) findViewById(R.id.tv_center_city);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        layout_search = (FrameLayout) findViewById(R.id.layout_search);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_function = (TextView) findViewById(R.id.tv_function);
        btn_goto_private = (TextView) findViewById(R.id.btn_goto_private);
        function_confirm = (TextView) findViewById(R.id.function_confirm);
        // The context must be an Activity, or this cast throws; the Activity is kept so that
        // cancel and back can finish it.
        activity = (Activity) context;
        tv_title.setText(title);

        // The second title exists only when top_title2 is set; otherwise tv_title2 stays null,
        // setBgAlpha skips it and setTitle2 has nothing to write to.
        if (title2 != null) {
            ViewStub viewStub = findViewById(R.id.vs_title2);
            viewStub.inflate();
            tv_title2 = findViewById(R.id.tv_title2);
            tv_title2.setText(title2);
        }

        // Presets only make views visible, so the lookups above must come first.
        setUi(ui_style);
        function_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_function.setOnClickListener(this);
        tv_function.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        ll_center_city.setOnClickListener(this);
        btn_goto_private.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // The badge is drawn on tv_message_num in white on the red text colour and is driven by
        // setMsg_num.
        badgeView = new BadgeView(context, tv_message_num);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.text_color_red));
    }

    /**
     * Each case only switches views to VISIBLE; every other view keeps the visibility set in the
     * layout, and any style outside 1 to 8 changes nothing.
     */
    private void setUi(Integer type) {
        switch (type) {
            case 1:
                ll_center_city.setVisibility(View.VISIBLE);
                iv_function.setVisibility(VISIBLE);
                break;
            case 2:
                tv_title.setVisibility(View.VISIBLE);
                break;
            case 3:// 返回+标题
                iv_back.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                break;
            case 4://返回+标题+文字
                iv_back.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_function.setVisibility(View.VISIBLE);
                break;
            case 5:
                layout_search.setVisibility(View.VISIBLE);
                break;
            case 6:
                rl_message.setVisibility(View.VISIBLE);
                tv_message_num.setVisibility(VISIBLE);
                tv_title.setVisibility(VISIBLE);
                break;
            case 7:
                iv_back.setVisibility(View.VISIBLE);
                break;
            case 8:
                iv_back.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                iv_function.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Rounds to the nearest pixel for positive input: 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28.0, which becomes 28.
     */
    public int dip2px(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setCenterCity(String city) {
        tv_center_city.setText(city);
    }

    /**
     * Needs top_title2 in the XML, because only the constructor inflates the view this writes to.
     */
    public void setTitle2(String title2) {
        tv_title2.setText(title2);
    }

    public void setTitle(String string) {
        tv_title.setText(string);
    }

    /**
     * Unlike setTitle, this also makes the web title visible on every call.
     */
    public void setWebTitle(String string) {
        tv_web_title.setVisibility(View.VISIBLE);
        tv_web_title.setText(string);
    }

    public void setFunction(String string) {
        tv_function.setText(string);
    }

    @Override
    public void onClick(View view) {
        // Cancel closes the Activity with no enter animation and R.anim.out as the exit animation.
        if (view.getId() == R.id.tv_cancel) {
            activity.finish();
            activity.overridePendingTransition(0, R.anim.out);
        }

        // The listener runs before the back view finishes the Activity, so it can still act on the
        // screen; it is also called for views this class does not handle itself.
        if (null != callBack) {
            callBack.onClick(view);
        }
        if (view.getId() == R.id.iv_back) {
            activity.finish();
        }
        // Every click is reported to SensorsData after all other handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only the first optional title is used; with no title the button shows the default label
     * "确定"; hiding it uses GONE, so it gives up its space.
     */
    public void isShowConfirmBtn(boolean isShow, String... title) {
        if (isShow) {
            function_confirm.setVisibility(View.VISIBLE);
            if (title.length > 0) {
                function_confirm.setText(title[0]);
            } else {
                function_confirm.setText("确定");
            }
        } else {
            function_confirm.setVisibility(View.GONE);
        }
    }

    public void setJoinCircle(String s) {
        if (null != btn_join_circle)
            btn_join_circle.setText(s);
    }

    /**
     * Can run only once, because a ViewStub leaves the hierarchy when inflated and a second
     * findViewById returns null; when isShowQusetion is false the question icon is hidden and gets
     * no click handler.
     */
    public void showElectronicHistory(boolean isShowQusetion) {
        ViewStub viewStub = findViewById(R.id.vs_electronic_btn);
        viewStub.inflate();

        iv_top_question = findViewById(R.id.iv_top_question);
        iv_electronic_history = findViewById(R.id.iv_electronic_history);

        iv_electronic_history.setOnClickListener(this);
        if (isShowQusetion) {
            iv_top_question.setOnClickListener(this);
        } else {
            iv_top_question.setVisibility(GONE);

        }
    }

    public void setTopLayoutClickCallBack(TopLayoutClickListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Run once before setTimeRange, which does nothing while tv_time_range is still null.
     */
    public void showTimeRange() {

        ViewStub viewStub = findViewById(R.id.vs_time_range);
        viewStub.inflate();

        ll_time_range = findViewById(R.id.ll_time_range);
        tv_time_range = findViewById(R.id.tv_time_range);
        ll_time_range.setOnClickListener(this);
    }

    /**
     * Only GONE becomes VISIBLE, so an INVISIBLE icon gets the new image but stays hidden.
     */
    public void showIvFunction(@DrawableRes int drawableId) {
        if (iv_function.getVisibility() == GONE) {
            iv_function.setVisibility(VISIBLE);
        }
        iv_function.setImageResource(drawableId);
    }

    public void goneIvFunction() {
        iv_function.setVisibility(GONE);
    }

    /**
     * Inflates the city or store view once and sets its first visibility; showRightCity and
     * setRightCity do nothing until this has run.
     */
    public void initRightCity(boolean isShow) {
        ViewStub viewStub = findViewById(R.id.vs_right_city_or_store);
        viewStub.inflate();
        ll_right_city_or_store = findViewById(R.id.ll_right_city_or_store);
        tv_right_city_or_store = findViewById(R.id.tv_right_city_or_store);
        ll_right_city_or_store.setOnClickListener(this);
        ll_right_city_or_store.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showRightCity(boolean isShow) {
        if (null != ll_right_city_or_store)
            ll_right_city_or_store.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setRightCity(String string) {
        if (null != tv_right_city_or_store)
            tv_right_city_or_store.setText(string);
    }

    public interface TopLayoutClickListener {
        void onClick(View v);
    }

    /**
     * Run once before setJoinCircle, which does nothing until btn_join_circle exists.
     */
    public void showCircleJoin() {
        ViewStub viewStub = findViewById(R.id.vs_join_circle);
        viewStub.inflate();
        btn_join_circle = findViewById(R.id.btn_join_circle);
        btn_join_circle.setOnClickListener(this);
    }

    public void setTimeRange(String string) {
        if (null != tv_time_range)
            tv_time_range.setText(string);
    }

    public EditText getSearchEditText() {
        return et_search;
    }

    /**
     * res is a colour resource id, resolved against the host Activity, not a colour value.
     */
    public void setTitleColor(int res) {
        int color = ContextCompat.getColor(activity, res);
        tv_title.setTextColor(color);
    }

    public void isShowTvFunction(boolean isShow) {
        tv_function.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showBack(boolean isBack) {
        if (isBack) {
            iv_back.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.GONE);
        }
    }

    public void showGotoPrivate() {
        btn_goto_private.setVisibility(View.VISIBLE);
    }
}
