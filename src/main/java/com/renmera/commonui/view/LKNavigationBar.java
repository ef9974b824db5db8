/*
 * A reusable top navigation bar that inflates its own layout into itself and fills it from XML
 * attributes (title, right title, left and right icons, and a white or dark style). The back icon
 * closes the hosting Activity. The right text and the right click area both call the single-button
 * listener, while setRightButtons fills a horizontal list whose clicks go to the position-based
 * listener. Listeners are read when a click happens, so they can be set before or after the
 * buttons are configured. Each click is also reported through the Sensors Data auto-track helper.
 */
package com.renmera.commonui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.R;
import com.renmera.commonui.adapter.RightOptionAdapter;
import com.renmera.commonui.callback.NavbarInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LKNavigationBar extends RelativeLayout {


    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_right;
    private View rootview;
    private RecyclerView lv_right_option;
    private View iv_right_click;

    private TextView tv_righttitle;

    private String title = "";
    private String rightTitle = "";
    /**
     * -1 means no icon was given in XML, because it is the default passed to getResourceId in
     * init.
     */
    private int leftIcon = -1;
    private int rightIcon = -1;
    private int navbarStyle;

    /**
     * Public and read only inside click handlers, so assigning or replacing it at any time takes
     * effect on the next click.
     */
    public RightButtonsClickListener rightOptionsClickListener;
    public RightButtonClickListener rightOptionClickListener;

    /**
     * These must match the integer values of the navbarStyle attribute, since init compares the
     * raw int against them.
     */
    private final int WHITE_STYLE = 0;
    private final int DARK_STYLE = 1;

    public LKNavigationBar(Context context) {
        this(context, null);
    }

    public LKNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so init runs exactly once for every way the view is
     * created.
     */
    public LKNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Attributes missing from XML give null strings and the -1 or WHITE_STYLE defaults below,
        // so a bar with no attributes gets the white style.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.LKNavigationBar);
        title = mTypedArray.getString(R.styleable.LKNavigationBar_title);
        rightTitle = mTypedArray.getString(R.styleable.LKNavigationBar_rightTitle);
        leftIcon = mTypedArray.getResourceId(R.styleable.LKNavigationBar_leftIcon, -1);
        rightIcon = mTypedArray.getResourceId(R.styleable.LKNavigationBar_rightIcon, -1);
        navbarStyle = mTypedArray.getInt(R.styleable.LKNavigationBar_navbarStyle, WHITE_STYLE);
        mTypedArray.recycle();

        // The layout is attached to this view, which is why the findViewById calls below can find
        // its children.
        inflate(getContext(), R.layout.commonui_lknavbar, this);

        rootview = findViewById(R.id.rootview);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_righttitle = (TextView) findViewById(R.id.tv_righttitle);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right_click = findViewById(R.id.iv_right_click);
        lv_right_option = (RecyclerView) findViewById(R.id.lv_right_option);

        //设置白色主题
        if (navbarStyle == WHITE_STYLE) {
            rootview.setBackgroundColor(Color.WHITE);
            iv_back.setImageResource(R.mipmap.navbar_icon_back_black);
            tv_title.setTextColor(Color.BLACK);
        } else if (navbarStyle == DARK_STYLE) {
            //显示深色风格
            rootview.setBackgroundColor(Color.parseColor("#322D46"));
            iv_back.setImageResource(R.mipmap.navbar_icon_back_white);
            tv_title.setTextColor(Color.WHITE);
        }

        // 设置返回键图片
        if (leftIcon == -1) {
            if (navbarStyle == DARK_STYLE) {
                iv_back.setImageResource(R.mipmap.navbar_icon_back_white);
            } else {
                iv_back.setImageResource(R.mipmap.navbar_icon_back_black);
            }
        } else {
            iv_back.setImageResource(leftIcon);
        }
        tv_title.setText(title);
        tv_righttitle.setText(rightTitle);
        if (rightIcon != -1) {
            iv_right.setImageResource(rightIcon);
        }

        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is not an Activity, for example a wrapped context, the tap does
                // nothing except get tracked.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        tv_righttitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightOptionClickListener != null) {
                    rightOptionClickListener.rightButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // This separate view carries the right icon's click, and it calls the same listener as the
        // right text.
        iv_right_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightOptionClickListener != null) {
                    rightOptionClickListener.rightButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

    }


    /**
     * 设置右上角的标题
     * @param title 标题
     */
    public void setRightTitle(String title) {
        // The colour is reset from the style on every call, so a colour from
        // setRightTitleColorAndText must be applied after this call to stick.
        if (navbarStyle == WHITE_STYLE) {
            tv_righttitle.setTextColor(Color.BLACK);
        } else if (DARK_STYLE == navbarStyle) {
            tv_righttitle.setTextColor(Color.WHITE);
        }
        tv_righttitle.setText(title);
    }

    /**
     * 设置右上角标题颜色
     * @param titleColor  颜色
     */
    public void setRightTitleColorAndText(int titleColor) {
        try {
            tv_righttitle.setTextColor(titleColor);
        }catch (Exception e){

        }

    }


    public void setLeftIcon(int leftIcon) {
        iv_back.setImageResource(leftIcon);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitleColor(int color) {
        tv_title.setTextColor(color);
    }

    public void setTitleTextStyle(int style) {
        tv_title.setTypeface(Typeface.defaultFromStyle(style));
    }

    /**
     * The default line height is 1dp converted to pixels with dip2px.
     */
    public void setLineColor(int lineColor) {
        setLineColor(lineColor, dip2px(getContext(), 1));
    }

    // 空实现
    public void setLineColor(int lineColor, int lineHeight) {
    }

    public void setLeftIconColor(int color) {
        // Only the built-in arrow is recoloured. setLeftIcon does not update the leftIcon field,
        // so calling this afterwards still replaces that icon unless an XML icon was set.
        if (leftIcon == -1) {
            if (color == Color.WHITE)
                iv_back.setImageResource(R.mipmap.navbar_icon_back_white);
            else {
                iv_back.setImageResource(R.mipmap.navbar_icon_back_black);
            }
        }
    }

    /**
     * 设置背景色
     */
    public void setBarColor(int color) {
        rootview.setBackgroundColor(color);

    }


    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 1dp at density
        // 2.75 gives 3.25, which becomes 3.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;

        // Looks up the platform's own dimension by name in the android package, then reads it as a
        // pixel size.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }


    public void setRightIcon(int rightIcon) {
        iv_right.setImageResource(rightIcon);
    }


    public void setRightButtons(NavbarInfo info) {

        // The adapter needs the bar's context to be an Activity, so this bar must be created with
        // an Activity context.
        RightOptionAdapter adapter = new RightOptionAdapter((Activity) getContext(), info);
        // reverseLayout is true, so the first item sits at the right end and later items extend to
        // the left.
        lv_right_option.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        lv_right_option.setAdapter(adapter);
        // Positions come from the adapter, so they count in adapter order starting from the
        // rightmost button.
        adapter.setOnItemClicklistener(new RightOptionAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (rightOptionsClickListener != null) {
                    rightOptionsClickListener.rightButtonsClick(position);
                }
            }
        });
    }

    /**
     * 设置右侧点击监听事件
     */
    public void setRightOptionsClickListener(RightButtonsClickListener rightOptionsClickListener) {
        this.rightOptionsClickListener = rightOptionsClickListener;
    }

    public void setRightOptionClickListener(RightButtonClickListener rightOptionClickListener) {
        this.rightOptionClickListener = rightOptionClickListener;
    }

    //导航条右侧按钮 点击监听
    public interface RightButtonClickListener {
        void rightButtonClick();
    }

    //导航条右侧按钮 点击监听
    public interface RightButtonsClickListener {
        void rightButtonsClick(int position);
    }


}
