/*
 * Runs the TV home screen: a horizontal tab strip drives a ViewPager whose pages are a fixed
 * personal-center page, a fixed home page and up to eight server-supplied tabs, with a header
 * showing the user's avatar, name, membership flag and a notice line. The lists tabBeanList and
 * pagerItems are filled in step, so a tab's position in the strip is also its page index. onCreate
 * builds the fixed tabs before the tab request runs, and the popup ad is requested only after that
 * request ends. Event-bus events, login results, the home-key broadcast and network changes feed
 * back into tab switching, the header's login state and the player. Back-key handling needs two
 * presses to exit.
 */
package com.renmera.littatv;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.common.business.PlatformHelper;
import com.common.business.base.BaseActivity;
import com.common.business.queue.DialogQueue;
import com.common.business.event.UserEvents;
import com.common.business.event.LocationResult;
import com.common.business.event.SettingDialogEvent;
import com.common.business.event.TabRouteParams;
import com.common.business.event.TrackEvent;
import com.common.business.manager.LocationHelper;
import com.common.business.manager.UserInfoManager;
import com.common.business.helper.CityLocationManager;
import com.common.business.helper.NotificationHelper;
import com.fitness.network.NetworkManager;
import com.fitness.network.annotation.NetworkListener;
import com.igexin.sdk.PushManager;
import com.renmera.littatv.analytics.EventTracker;
import com.renmera.littatv.update.UpdateManager;
import com.renmera.littatv.fitnesshome.adapter.FragmentPagerItem;
import com.renmera.littatv.fitnesshome.adapter.HomeFragmentStatePagerAdapter;
import com.renmera.littatv.fitnesshome.adapter.MainTitleTabAdapter;
import com.renmera.littatv.fitnesshome.api.LantedorTabApi;
import com.renmera.littatv.fitnesshome.api.TabTitleHolder;
import com.renmera.littatv.fitnesshome.bean.AdvertisePopupBean;
import com.renmera.littatv.fitnesshome.bean.AdvertisePopupResult;
import com.renmera.littatv.fitnesshome.bean.LantedorTabBean;
import com.renmera.littatv.fitnesshome.bean.LantedorTabBeanResult;
import com.renmera.littatv.fitnesshome.callback.FragmentInteractionListener;
import com.renmera.littatv.fitnesshome.constants.FitnessHomeConstants;
import com.renmera.littatv.fitnesshome.event.FitnessEvent;
import com.renmera.littatv.fitnesshome.player.CoursePlayerController;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.fitnesshome.ui.CommonAdPopupDialog;
import com.renmera.littatv.fitnesshome.ui.FitnessFragment;
import com.renmera.littatv.fitnesshome.ui.HomeTabFragment;
import com.renmera.littatv.login.LoginActivity;
import com.renmera.littatv.main.bean.WhiteListFilterBean;
import com.renmera.littatv.manager.push.UserInfoEvent;
import com.renmera.littatv.personalcenter.PersonalCenterFragment;
import com.renmera.littatv.personalcenter.UserSessionManager;
import com.renmera.littatv.personalcenter.api.PersonalCenterApi;
import com.renmera.littatv.personalcenter.bean.MemberIdentityResponse;
import com.renmera.littatv.personalcenter.bean.MembershipRightsResponse;
import com.renmera.littatv.personalcenter.bean.UserInfoResponse;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.littatv.util.FlavorUtils;
import com.renmera.littatv.util.LaunchTimeUtils;
import com.renmera.littatv.util.RouterUtil;
import com.renmera.littatv.widget.LoginView;
import com.renmera.littatv.widget.SpaceItemDecoration;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.screenadaptation.util.StatusBarUtil;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.MemoryMannager;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.AppVersion;
import com.renmera.sdk.common.utils.CrashEvent;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.SdkStringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.superplayer.model.api.CourseApi;
import com.renmera.superplayer.model.entity.LoginStatusResponse;
import com.renmera.superplayer.model.event.HomeKeyEvent;
import com.renmera.superplayer.model.event.LoginEvent;
import com.renmera.superplayer.model.event.PaySuccessEvent;
import com.renmera.superplayer.model.event.RecentAppEvent;
import com.renmera.superplayer.model.event.ShowLoginEvent;
import com.renmera.superplayer.model.listener.HomeKeyReceiver;
import com.renmera.superplayer.model.util.SuperPlayerViewUtil;
import com.lantedor.sensordata.SensorsDataTracker;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity that owns the tab strip, the pager and the login header. It acts as the tab
 * adapter's selection listener and as the pages' interaction listener, and it subscribes itself to
 * the app event bus for the whole of its life.
 */
@Logable(id = "Home")
public class MainActivityTv extends BaseActivity implements View.OnClickListener, MainTitleTabAdapter.OnTabSelectListener, FragmentInteractionListener {

    private static final String TAG = "MainActivity";

    // 两次按返回键间隔不超过1500ms 才会退出程序
    private long exitTimeMillis = 0;
    /**
     * Container for the header shown when a page asks for the full title. handleTitleVisible
     * always shows either this or tvFitnessTitle, never both.
     */
    private View layoutTitleContent;
    /**
     * Plain page title, shown in place of the header when a page hides the full title; its text
     * color depends on which title it shows.
     */
    private TextView tvFitnessTitle;
    private ImageView ivUserAvatar;
    private ImageView ivMembershipFlag;
    private TextView tvAdContent;
    private TextView tvUserName;
    private TextView tvVersion;
    private ViewPager mViewPager;
    /**
     * Horizontal tab strip; each item position matches the pager page at the same index.
     */
    private TvRecyclerView rvTabContent;
    /**
     * Holds the fragments for the tabs; page 0 also receives this activity's onActivityResult
     * calls.
     */
    private HomeFragmentStatePagerAdapter mVPAdapter;
    /**
     * Registered in initReceiver and unregistered in onDestroy; the two calls must stay paired.
     */
    private HomeKeyReceiver mReceiver;       // home键监听器
    /**
     * Holder of the tab last drawn as selected, so its title can be switched back off when another
     * tab is chosen.
     */
    private TabTitleHolder mOldTabHolder; // 标签视图
    /**
     * Kept so the popup ad can be dismissed by a FitnessEvent or in onDestroy.
     */
    private CommonAdPopupDialog mCommonAdPopupDialog;
    private MainTitleTabAdapter mainTitleTabAdapter;
    /**
     * Meta-data key looked up on this activity's manifest entry by getSplashScreenFromManifest.
     */
    protected static final String SPLASH_SCREEN_META_DATA_KEY = "io.flutter.embedding.android.SplashScreenDrawable";
    /**
     * Request code for the login screen started from onTabSelect; onActivityResult matches on it.
     */
    private final int IS_LOGIN_REQUEST_CODE = 12;
    private boolean hasQueryDialog = false;
    /**
     * Index of the tab shown now. It starts at -1 so that the first selection of any tab,
     * including 0, passes the same-position check in onTabSelect.
     */
    private int mCurrentPageIndex = -1;
    /**
     * Login prompt view, started while the user is logged out and closed on pause or when a
     * close-login event arrives.
     */
    private LoginView mLoginView;
    /**
     * Launch time in milliseconds, saved by statisticsLauncherForXiaoMi and used by
     * statisticsExitForXiaoMi to work out how long the session lasted.
     */
    private long mLauncherStatisticsForXiaoMi;//小米市场统计启动时间戳
    /**
     * Set when a logged-out user picks the personal tab. A later login-success event then switches
     * to tab 0, and the login result clears it.
     */
    private boolean mNeedToPersonalCenterOnLogin = false;

    public int getmCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    /**
     * Pager pages in tab order: index 0 personal center, index 1 home, then the server tabs. Must
     * stay in step with tabBeanList.
     */
    private ArrayList<FragmentPagerItem> pagerItems = new ArrayList<>();
    /**
     * Tab beans in the same order as pagerItems. onTabSelect and findTabPositionAndSwitch index it
     * by strip position.
     */
    private List<LantedorTabBean> tabBeanList = new ArrayList<>();

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks for a light status bar once the window exists.
        StatusBarUtil.setWindowLightBar(this, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //发射启动时间
        LaunchTimeUtils.beginTimeCalculate("LKFirstViewDidRenderPointKey");

        // 提交启动时间打点
        LaunchTimeUtils.launcherLogClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate时间戳:" + System.currentTimeMillis());
        // Set before super.onCreate so the screen stays on for the activity's whole life, as a TV
        // screen playing video needs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Screen scaling is fixed before the layout is inflated, so views are measured at the
        // adapted density.
        ScreenAdapter.match(this, 960f);

        // Views must exist before initViews looks them up, and initViewPager needs mViewPager from
        // initViews.
        setContentView(R.layout.activity_main_tv_layout);

        // 保存主 app 版本号到静态内存中，方便取用
        saveAppVersionNameToMemory();

        initViews();
        initReceiver();
        initViewPager();

        // Records launch statistics only on the matching store flavor; the saved time is used
        // again on exit.
        statisticsLauncherForXiaoMi();
        // Registers for the sticky onEvent subscription. Any sticky events already posted are
        // delivered at once.
        EventBus.getInstance().register(this);
        // Web kernel setup is queued for main-thread idle time so it does not delay the first
        // frame.
        dealWebViewPreLoad();

        getMainDialogs();

        NetworkManager.getDefault().registerObserver(this);

        // Membership data is fetched only for a logged-in session, and the analytics login is sent
        // only when a user id is present.
        if (UserSessionManager.getInstance().isLogin()) {
            getUserMemberIdentity();

            // 如果用户已经登录,则调用神策的登录方法
            if (!TextUtils.isEmpty(UserSessionManager.getInstance().getUserId())) {
                SensorsDataTracker.getInstance().trackLogin(UserSessionManager.getInstance().getUserId());
            }
        }

        LogUtils.e(TAG, " MainActivityAll onCreate 后：  " + Calendar.getInstance().getTimeInMillis() + Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.SDK_INT);

        // Fixed tabs 0 and 1 are set up first, so tabs from getTabList are appended after them at
        // index 2 onward.
        createMainTab();
        getTabList();
        CourseApi.updateVideoPlayTime();
        // Header text is set from the cached session straight away; updateUserInfo may refresh it
        // later once the profile request returns.
        updateUserInfo();
        onLoginStatusShow(UserSessionManager.getInstance().isLogin());
        getTopNotice();
        getWhiteList();

        // 上报设备信息
        reportDeviceInfo();
    }

    /**
     * 把主 app 版本号保存到静态内存中，方便取用
     */
    private void saveAppVersionNameToMemory() {
        PackageManager mPackageManager = getPackageManager();
        try {
            // Reads this package's own info; the version name is stored in a static field that
            // other code reads.
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(getPackageName(), 0);
            AppVersion.appVersionName = mPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void dealWebViewPreLoad() {
        // The idle handler runs once: returning false removes it from the main queue after its
        // first run.
        Looper.myQueue().addIdleHandler(() -> {
            try {
                // Any exception from kernel setup goes to the crash log, and the offline package
                // step is skipped.
                PlatformHelper.initX5Web(LantedorApplication.sAppContext);

                try {
                    // 查询 X5 内核状态后进行离线包升级处理
                    QbSdk.isTbsCoreInited();
                    dealOfflinePackageUpgrade();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                BuglyLog.e(TAG, "HybridIntentService startService fail" + Log.getStackTraceString(e));
            }
            return false;
        });
    }

    /**
     * Stops when there is no intent or it has no extras. Otherwise it replaces the intent with
     * null, so a later call finds nothing and returns early.
     */
    public void pushOporation() {
        if (getIntent() == null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            return;
        }

        // 重置 Intent 避免重复触发
        setIntent(null);
    }

    @NetworkListener
    private void netChange(String status) {
        if ("NONE".equals(status)) {
            showToast("网络错误，请检查网络连接！");
        }
    }

    private void initViews() {
        rvTabContent = findViewById(R.id.hg_title);
        tvFitnessTitle = findViewById(R.id.tv_fitness_title);
        layoutTitleContent = findViewById(R.id.layout_title_content);
        ivUserAvatar = findViewById(R.id.iv_user_avatar);
        ivMembershipFlag = findViewById(R.id.iv_membership_flag);
        tvAdContent = findViewById(R.id.tv_ad_content);
        tvUserName = findViewById(R.id.tv_user_name);
        tvVersion = findViewById(R.id.tv_version);
        mViewPager = findViewById(R.id.vp_content);
        // The activity is passed both as the context and as the tab-select listener, so strip
        // selections come back to onTabSelect.
        mainTitleTabAdapter = new MainTitleTabAdapter(this, this);
        V7LinearLayoutManager layoutManager = new V7LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvTabContent.setLayoutManager(layoutManager);
        // Adds a 22dp gap between tabs, with no gap before the first one.
        SpaceItemDecoration mItemDecoration = new SpaceItemDecoration.Builder(this)
                .orientation(LinearLayoutManager.HORIZONTAL)
                .sizeDp(22)
                .isVisibleFirst(false)
                .build();
        rvTabContent.addItemDecoration(mItemDecoration);
        rvTabContent.setAdapter(mainTitleTabAdapter);
        rvTabContent.setHasFixedSize(false);
        rvTabContent.setNestedScrollingEnabled(false);
        // Sets how the strip handles focus at its edges: the four flags control the shake effect
        // and focus interception per direction.
        rvTabContent.setShakeDirectionWithFocusIntercept(true, true, true, false);
        mLoginView = findViewById(R.id.login_view);
        // The player helpers are initialised here, before any page can start playback.
        SuperPlayerViewUtil.getInstance().initPlayerUtil(this);
        CoursePlayerController.getInstance().initPlayerUtil();

        tvVersion.setText(getString(R.string.app_version_v, "1.4.4"));
    }

    private void initReceiver() {
        mReceiver = new HomeKeyReceiver();
        // Listens for the system broadcast sent when system dialogs close, such as after a home or
        // recents key press.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Hides both the header and the plain title; no header is shown until a page asks for one
     * again.
     */
    private void hideAll() {
        layoutTitleContent.setVisibility(View.GONE);
        tvFitnessTitle.setVisibility(View.GONE);
    }

    /**
     * Makes exactly one of the header and the plain title visible. The title's text and color are
     * set only when it changes from not visible to visible, so another hide call with a different
     * title while it is already shown keeps the old text.
     */
    private void handleTitleVisible(boolean visible, String title) {
        if (visible) {
            if (layoutTitleContent.getVisibility() != View.VISIBLE) {
                layoutTitleContent.setVisibility(View.VISIBLE);
            }

            if (tvFitnessTitle.getVisibility() != View.GONE) {
                tvFitnessTitle.setVisibility(View.GONE);
            }

        } else {
            if (layoutTitleContent.getVisibility() != View.GONE) {
                layoutTitleContent.setVisibility(View.GONE);
            }

            if (tvFitnessTitle.getVisibility() != View.VISIBLE) {
                tvFitnessTitle.setVisibility(View.VISIBLE);
                // The home title is drawn grey and any other title white. For example, a page
                // titled with the home constant gets #FF999999.
                if (FitnessHomeConstants.TAG_TITLE_FITNESS_HOME.equals(title)) {
                    tvFitnessTitle.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    tvFitnessTitle.setTextColor(getResources().getColor(R.color.white));
                }
                tvFitnessTitle.setText(title);
            }
        }
    }

    private void initViewPager() {
        // Starts with no pages; createMainTab and createTabView supply them later through
        // setPages.
        mVPAdapter = new HomeFragmentStatePagerAdapter(getSupportFragmentManager(), null);
        mViewPager.setAdapter(mVPAdapter);
        // Keeps the pager from holding focus at start, so key focus goes to the tab strip.
        mViewPager.clearFocus();
    }

    private void getTabList() {
        // Every outcome (success, API error or transport failure) builds the tabs and then asks
        // for the popup ad. The ad therefore never shows before the tab list is settled, and the
        // fixed tabs always stay.
        pend(LantedorTabApi.getHomeTabList(new ApiCallback<LantedorTabBeanResult>() {
            @Override
            public void onSuccess(LantedorTabBeanResult result) {

                if (result != null) {
                    createTabView(result.getData());
                } else {
                    createTabView(null);
                }
                getAdvertisementPopup();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                createTabView(null);
                getAdvertisementPopup();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                createTabView(null);
                getAdvertisementPopup();
            }
        }));
    }

    /**
     * Builds the two fixed tabs. If pages already exist, it moves the pager to 0 before clearing
     * them. tabBeanList is not cleared here, so it relies on being called once, before
     * createTabView.
     */
    private void createMainTab() {
        List<LantedorTabBean> tabList = new ArrayList<>();
        if (pagerItems.size() > 0) {
            mViewPager.setCurrentItem(0);
        }
        pagerItems.clear();

        //pager 0 我的
        LantedorTabBean personCenterTab = new LantedorTabBean();
        personCenterTab.setTabName("我的");
        tabList.add(personCenterTab);
        tabBeanList.add(personCenterTab);
        FragmentPagerItem personCenterItem = FragmentPagerItem.of(this, FitnessHomeConstants.TAG_TITLE_FITNESS_HOME, PersonalCenterFragment.class, new Bundle(), 0);
        pagerItems.add(personCenterItem);

        //pager 1 首页 tab
        LantedorTabBean homeTab = new LantedorTabBean();
        // The home tab takes id "1". createTabView skips server tabs with this id, so it is not
        // added twice.
        homeTab.setTabName(FitnessHomeConstants.TAG_TITLE_FITNESS_HOME);
        homeTab.setId("1");
        tabList.add(homeTab);
        tabBeanList.add(homeTab);

        Bundle homeTabBundle = new Bundle();
        homeTabBundle.putString("BUNDLE_TAB_PAGE_TITLE", FitnessHomeConstants.TAG_TITLE_FITNESS_HOME);
        homeTabBundle.putString("BUNDLE_TAB_PAGE_ID", "1");
        FragmentPagerItem item = FragmentPagerItem.of(this, FitnessHomeConstants.TAG_TITLE_FITNESS_HOME, FitnessFragment.class, homeTabBundle, 0);
        pagerItems.add(item);
        // Focus is put on tab 1 (home) so the app opens on home rather than on the personal tab at
        // index 0.
        mainTitleTabAdapter.setCurrentFocus(1);

        mainTitleTabAdapter.setShowList(tabList);
        mVPAdapter.setPages(pagerItems);
        setCurrentItemPosition(1);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setSaveEnabled(false);
    }

    /**
     * Appends the server tabs after the fixed ones. Null entries and id "1" are skipped, and at
     * most 8 tabs are added. For example, with 10 server tabs where the second has id "1", the
     * first 8 of the remaining ones are added, giving 10 pages in all. A null or empty list adds
     * nothing but still resets the pages.
     */
    private void createTabView(List<LantedorTabBean> tabBeans) {

        List<LantedorTabBean> showTabList = new ArrayList<>();
        if (CommonUtils.isNotNullOrZeroSize(tabBeans)) {
            for (LantedorTabBean tab : tabBeans) {
                // 生成标签
                if (tab != null) {
                    // id为1的tab的已经拆分出来
                    if (TextUtils.equals(tab.getId(), "1")) {
                        continue;
                    }

                    String tabTitle = tab.getTabName();
                    String tabId = tab.getId();
                    Bundle commonBundle = new Bundle();
                    commonBundle.putString("BUNDLE_TAB_PAGE_TITLE", tabTitle);
                    commonBundle.putString("BUNDLE_TAB_PAGE_ID", tabId);
                    FragmentPagerItem tabItem = FragmentPagerItem.of(this, tabTitle, HomeTabFragment.class, commonBundle, 0);
                    pagerItems.add(tabItem);
                    showTabList.add(tab);
                    // 这里限制标签数量为8个
                    if (showTabList.size() >= 8) {
                        break;
                    }

                }
            }

        }
        // Strip, bean list and pager are all extended in the same order, keeping the three
        // index-aligned.
        mainTitleTabAdapter.addAllList(showTabList);
        tabBeanList.addAll(showTabList);
        mVPAdapter.setPages(pagerItems);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setSaveEnabled(false);

        // The id extra defaults to 0 when absent and is turned into the string "0". A switch then
        // happens only if some tab has that exact id.
        if (getIntent() != null) {
            int tabPosition = getIntent().getIntExtra("BUNDLE_TAB_PAGE_ID", 0);
            findTabPositionAndSwitch("" + tabPosition);
        }
    }

    /**
     * Tolerates a missing pager; otherwise it changes the page directly, which does not update the
     * strip's selection state.
     */
    private void setCurrentItemPosition(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }

    }

    /**
     * 获取广告弹窗
     */
    private void getAdvertisementPopup() {
        // Takes only the first entry of the returned list, and shows the popup unless both the
        // stored clicked-ad id and time match this ad. For example, stored id 7 with this ad's id
        // 7 and the same mtime skips the popup; a new mtime on the same id shows it again. A
        // missing mtime is compared as an empty string.
        pend(LantedorTabApi.getAdvertiseInfo(5, new ApiCallback<AdvertisePopupResult>() {
            @Override
            public void onSuccess(AdvertisePopupResult result) {

                if (CommonUtils.isNotNullOrZeroSize(result.getData())) {
                    AdvertisePopupBean splash = result.getData().get(0);
                    if (splash != null) {
                        //检查是否点击跳转过,如果跳转过则不显示弹窗
                        int appId = mSP.getInteger("key_sp_jumped_popup_ad_id");
                        String time = mSP.getString("key_sp_jumped_popup_ad_time");
                        if (appId != splash.getId() || !time.equals(TextUtils.isEmpty(splash.getMtime()) ? "" : splash.getMtime())) {
                            mCommonAdPopupDialog = new CommonAdPopupDialog(MainActivityTv.this, splash);
                            mCommonAdPopupDialog.show();

                        }
                    }
                }
            }
        }));

    }

    /**
     * 获取顶部广告
     */
    private void getTopNotice() {
        // Shows the title of the first returned entry in the header notice line; an empty list
        // leaves the text unchanged.
        pend(LantedorTabApi.getAdvertiseInfo(6, new ApiCallback<AdvertisePopupResult>() {
            @Override
            public void onSuccess(AdvertisePopupResult result) {

                if (CommonUtils.isNotNullOrZeroSize(result.getData())) {
                    AdvertisePopupBean splash = result.getData().get(0);
                    if (splash != null) {
                        tvAdContent.setText(splash.getTitle());
                    }
                }
            }
        }));
    }

    private void getWhiteList() {
        pend(LantedorTabApi.getWhiteListFilterParam(new ApiCallback<WhiteListFilterBean>() {
            @Override
            public void onSuccess(WhiteListFilterBean data) {
                // Without a payload there is nothing to check, so the player's device decode
                // settings are left unchanged.
                if (data == null || data.getData() == null) {
                    return;
                }
                SuperPlayerViewUtil.getInstance().checkDeviceDecode(data.getData().getDeviceTypes());
            }
        }));
    }

    /**
     * Sends screen size, density and memory figures to the analytics tracker once per creation of
     * this activity.
     */
    private void reportDeviceInfo() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int logicWidth = metric.widthPixels; // 屏幕宽度（像素）
        int logicHeight = metric.heightPixels; // 屏幕高度（像素）
        float density = metric.density;  // 屏幕密度（*1 160dpi，*1.5 240dpi，*2 320dpi）

        // widthPixels and heightPixels are already physical pixels, so they are reported as is.
        // For 1920x1080 at density 2.0 the reported size is 1920x1080.
        SensorsDataTracker.getInstance().registerActualScreenInfo(density, logicWidth, logicHeight);

        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // Bytes are divided by 1048576 (1024 × 1024) to get whole megabytes, rounded down. For
        // example, 2147483648 bytes gives 2048.
        long availMemoryMb = mi.availMem / 1048576;
        long totalMemoryMb = mi.totalMem / 1048576;

        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        boolean lowMemory = mi.lowMemory;

        // maxMemory is this process's heap limit, while the other two figures describe the whole
        // device.
        SensorsDataTracker.getInstance().trackDeviceInfo((int) totalMemoryMb, (int) availMemoryMb, (int) (maxMemory / 1048576), lowMemory);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the login screen clears the pending switch to the personal tab.
        if (requestCode == IS_LOGIN_REQUEST_CODE) {
            mNeedToPersonalCenterOnLogin = false;
        }
        // The result is always forwarded to page 0, the personal center fragment, whichever tab is
        // showing.
        if (mVPAdapter != null && mVPAdapter.getItem(0) != null) {
            mVPAdapter.getItem(0).onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Calendar.getInstance().getTimeInMillis();

        // The login prompt runs only while logged out; onPause closes it under the same condition.
        if (!UserSessionManager.getInstance().isLogin()) {
            mLoginView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!UserSessionManager.getInstance().isLogin()) {
            mLoginView.close();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i(TAG, "=============onNewIntent");
        // The new intent replaces the old one, so createTabView and later reads see the latest
        // extras; then it switches to the tab whose id matches the extra.
        setIntent(intent);
        findTabPositionAndSwitch("" + intent.getIntExtra("BUNDLE_TAB_PAGE_ID", 0));

    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no bus event reaches views that are being torn down. The dialog
        // queue, the receiver and the popup are released before the superclass runs.
        EventBus.getInstance().unregister(this);
        DialogQueue.getInstance().clear();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (mCommonAdPopupDialog != null) {
            // An open dialog is dismissed before the activity window goes away, which would
            // otherwise leak its window.
            mCommonAdPopupDialog.dismiss();
            mCommonAdPopupDialog = null;
        }
        SuperPlayerViewUtil.getInstance().onDestroy();
        super.onDestroy();
        LogUtils.i(TAG, "=============onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentPageIndex == 0) {
                switchTabPosition(1);
                return true;
            } else {
                long confirmExitTimeMillis = System.currentTimeMillis();
                if (exitTimeMillis == 0 || confirmExitTimeMillis - exitTimeMillis > 1500) {
                    exitTimeMillis = confirmExitTimeMillis;
                    ToastUtils.showLong("再按一次退出程序");
                    // Returns without passing the first press to the superclass, so that press
                    // only shows the toast.
                    return false;
                } else {
                    // Before exit, the shown flag of the experience screen is reset, every tracked
                    // activity is finished, and exit statistics with the session length are sent.
                    ExperienceActivity.mHasShow = false;
                    AppManager.getAppManager().finishAllActivity();
                    statisticsExitForXiaoMi();
                    this.finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sticky subscription that takes every event type and tests each with instanceof. Most
     * branches fall through to the next test; a LocationResult returns at once, and null
     * FitnessEvent or LoginEvent checks return early.
     */
    @Subscribe(sticky = true)
    public void onEvent(Object data) {
        if (data instanceof TabRouteParams) {
            TabRouteParams tabEvent = (TabRouteParams) data;
            Log.i(TAG, "onEvent: ===========EBackToHomeAndRouterEvent:" + tabEvent.tabIndex);
            // Goes back to this screen with the requested tab index and router url.
            NavigationUtils.backToMainActivity(this, tabEvent.tabIndex, tabEvent.routerUrl);
        }
        if (data instanceof LocationResult) {
            LocationResult locationResult = (LocationResult) data;

            if (locationResult.isLocationSuccess()) {
                LeoLog.logAcquireLocation("" + locationResult.getAmapLocation().getLongitude(),
                        "" + locationResult.getAmapLocation().getLatitude());
            }
            return;
        }

        if (data instanceof TrackEvent) {
            TrackEvent event = (TrackEvent) data;
            // Events with a page name are logged as click events, and those without as plain
            // events.
            if (!SdkStringUtils.isEmpty(event.pageName)) {
                EventTracker.onClickEvent(event.eventId, event.pageName, event.hashMap);
            } else {
                EventTracker.onEvent(event.eventId, event.hashMap);
            }
        }

        if (data instanceof com.common.business.event.PermissionErrorEvent) {
            com.common.business.event.PermissionErrorEvent deniedEvent = (com.common.business.event.PermissionErrorEvent) data;
            CrashReport.postCatchedException(deniedEvent.e);
        }

        // Any exception posted on the bus is reported as a caught exception; a failure while
        // reporting it is only printed.
        if (data instanceof Exception) {
            try {
                CrashReport.postCatchedException((Throwable) data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (data instanceof CrashEvent) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("crashInfo",((CrashEvent) data).crashDesc);
                LeoLog.logBusiness("CRASH_EVENT", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (data instanceof UserInfoEvent) {
            LogUtils.i(TAG,
                    "ELoginEvent.RefreshLoginStateEvent  登录态成功了" + !UserInfoManager.isLogin());

            // Push is turned on only once the login state is confirmed.
            if (UserInfoManager.isLogin()) {
                LogUtils.e(TAG, "选择了首页显示 2222222 ");
                PushManager.getInstance().turnOnPush(AppContextHolder.getApplicationContext());
            }

            // The sticky copy is removed so the same event is not delivered again when a
            // subscriber registers later.
            EventBus.getInstance().removeStickyEvent(data);
        }

        // Takes a snapshot of GPS and permission states into the in-memory store under temp- keys
        // for the settings dialog. Latitude and longitude are stored as "0" when no address is
        // known.
        if (data instanceof SettingDialogEvent) {
            MemoryMannager.getInstance().setBoolean("temp-isOpenGps",
                    LocationHelper.getInstance().isGPSOpen(this));
            MemoryMannager.getInstance().setBoolean("temp-hasLocationPermission",
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            MemoryMannager.getInstance().setBoolean("temp-hasCaremaPermission",
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            MemoryMannager.getInstance().setBoolean("temp-hasExternalStoragePermission",
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            MemoryMannager.getInstance().setBoolean("temp-hasWirteCalendarPermission",
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED);
            MemoryMannager.getInstance().setBoolean("temp-hasReadPhonePermission",
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
            if (LocationHelper.getInstance().getAddress() != null) {
                MemoryMannager.getInstance().setString("temp-lat",
                        "" + LocationHelper.getInstance().getAddress().lat);
                MemoryMannager.getInstance().setString("temp-lng",
                        "" + LocationHelper.getInstance().getAddress().lng);
            } else {
                MemoryMannager.getInstance().setString("temp-lat", "" + 0);
                MemoryMannager.getInstance().setString("temp-lng", "" + 0);
            }
        }

        // Clears the stored session, opens login and resets the header to logged out. The
        // token-expiry event below does the same.
        if (data instanceof UserEvents.ReLoginRequest) {
            LogUtils.i(TAG, "ELoginEvent.LogoutEvent  判断是否已经登录 !UserInfoManager.isLogin()"
                    + !UserInfoManager.isLogin());

            UserSessionManager.getInstance().removeUserInfo();
            ViewHelper.goToLoginActivity(this);
            onLoginStatusShow(false);
        }

        if (data instanceof UserEvents.ReLoginEvent) {
            LogUtils.i(TAG, "=============3 TokenLogoutEvent token 过期的事件");
            LogUtils.e(TAG, "选择了首页显示 3333333 ");
            UserSessionManager.getInstance().removeUserInfo();
            ViewHelper.goToLoginActivity(this);
            onLoginStatusShow(false);
        }

        // Moves the strip to home and resets the header to logged out, which also starts the login
        // prompt.
        if (data instanceof ShowLoginEvent) {
            //弹出登录界面
            switchTabPosition(1);
            onLoginStatusShow(false);
        }

        if (data instanceof HomeKeyEvent) {
            //onHomeKeyClicked
            Log.e(TAG, "onHomeKeyClicked, get msg");
            SuperPlayerViewUtil.getInstance().absolutelyPause();
        }

        // Recent-app and payment events reach the player only while it is in big-play mode.
        if (data instanceof RecentAppEvent && SuperPlayerViewUtil.getInstance().getIsBigPlay()) {
            SuperPlayerViewUtil.getInstance().onEvent((RecentAppEvent) data);
        }

        if (data instanceof PaySuccessEvent && SuperPlayerViewUtil.getInstance().getIsBigPlay()) {
            SuperPlayerViewUtil.getInstance().onEvent((PaySuccessEvent) data);
        }

        if (data instanceof LoginEvent) {
            LoginEvent loginEvent = (LoginEvent) data;
            if (loginEvent == null) {
                return;
            }

            // On login success it handles the pending personal-tab switch, then any payment that
            // was waiting on login, then the header. Each flag is cleared before it is acted on,
            // so it fires once.
            if (LoginEvent.LOGIN_EVENT_SUCCESS == loginEvent.getType()) {
                if (mNeedToPersonalCenterOnLogin) {
                    switchTabPosition(0);
                    mNeedToPersonalCenterOnLogin = false;
                }
                if (RouterUtil.sIsPayToLogin) {
                    RouterUtil.sIsPayToLogin = false;
                    RouterUtil.jumpToPay(this);
                }
                onLoginStatusShow(true);
            } else if (LoginEvent.LOGIN_EVENT_CLOSE_LOGIN_PAGE == loginEvent.getType()) {
                if (mLoginView.getVisibility() == View.VISIBLE) {
                    mLoginView.close();
                }
            } else if (LoginEvent.LOGIN_EVENT_MULTIPLE_DEVICE_OUT == loginEvent.getType()) {
                onLoginStatusShow(false);
            }
        }

        if (data instanceof FitnessEvent) {
            FitnessEvent fitnessEvent = (FitnessEvent) data;
            if (fitnessEvent == null) {
                return;
            }

            // Tab routing from a page looks up the tab id carried in the event's bundle.
            if (FitnessEvent.EVENT_TYPE_ROUTER_TAB == fitnessEvent.getType()) {
                //来自首页的 tab 切换回调处理
                findTabPositionAndSwitch(fitnessEvent.getBundle().getString("BUNDLE_TAB_PAGE_ID"));

            } else if (FitnessEvent.EVENT_TYPE_DISMISS_AD_DIALOG == fitnessEvent.getType()) {
                if (mCommonAdPopupDialog != null && mCommonAdPopupDialog.isShowing()) {
                    mCommonAdPopupDialog.dismiss();
                }
            }

        }
    }

    private void getUserMemberIdentity() {
        // The identity result sets the membership flag (status 1 means member) and saves the end
        // time. The end time is turned from seconds to milliseconds, e.g. "1000" becomes
        // "1000000"; a value that does not parse as a long is stored unchanged.
        pend(PersonalCenterApi.getUserMemberIdentity(new ApiCallback<MemberIdentityResponse>() {
            @Override
            public void onSuccess(MemberIdentityResponse data) {

                if (data == null || data.data == null) {
                    return;
                }

                MemberIdentityResponse.MemberIdentityData memberIdentityData = data.data;

                boolean isMemberShip = memberIdentityData.status != null && memberIdentityData.status == 1;

                mSP.setBoolean("isMemberShip", isMemberShip);
                ivMembershipFlag.setVisibility(isMemberShip ? View.VISIBLE : View.GONE);

                try {
                    long timeStamp = Long.parseLong(memberIdentityData.endTime) * 1000;
                    mSP.setString("membershipValidateTimeStamp", String.valueOf(timeStamp));
                } catch (Exception e) {
                    mSP.setString("membershipValidateTimeStamp", memberIdentityData.endTime);
                }

            }
        }));

        // The rights request is sent at the same time as the identity request, not after it; its
        // four fields are registered with the analytics tracker.
        pend(PersonalCenterApi.getMembershipRights(new ApiCallback<MembershipRightsResponse>() {
            @Override
            public void onSuccess(MembershipRightsResponse data) {

                MembershipRightsResponse.MembershipRightsData membershipRightsData = data.data;
                if (membershipRightsData != null) {
                    SensorsDataTracker.getInstance().registerMembershipMsg(membershipRightsData.pt, membershipRightsData.tc, membershipRightsData.ptType, membershipRightsData.tcType);
                }
            }
        }));
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition when this activity finishes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The notification check runs after onCreate has finished.
        onNotificationsEnabledEvent(this);
    }

    /**
     * Compares the current notification permission with the stored previous state (1 enabled, -1
     * disabled, 0 never recorded), works out the change code, then stores the current state as 1
     * or -1 for the next launch.
     */
    private void onNotificationsEnabledEvent(Context context) {
        boolean isNotificationsEnabled = NotificationHelper.areNotificationsEnabled(context);
        int notificationPreStatus = MMKVManager.getInstance().getIntegerDefault("notification_pre_status", 0);

        LogUtils.d(TAG, "notifications status " + isNotificationsEnabled);

        if (isNotificationsEnabled && notificationPreStatus == 1 ||
                !isNotificationsEnabled && notificationPreStatus == -1) {
            LogUtils.d(TAG, "notifications status " + isNotificationsEnabled + " and no change...");
        }

        LogUtils.d(TAG, "notifications status " + isNotificationsEnabled + ", report...");

        getChangeStatus(isNotificationsEnabled, notificationPreStatus);

        CityLocationManager.getCityName();
        if (UserInfoManager.isLogin() && UserInfoManager.getInstance().getUserInfo() != null) {
            UserInfoManager.getInstance().getUserInfo().getPhone();
        }

        MMKVManager.getInstance().setInteger("notification_pre_status", isNotificationsEnabled ? 1 : -1);
    }

    @Override
    public void onClick(View v) {

    }

    // 获取 manifest 中配置的启动页面资源
    private Drawable getSplashScreenFromManifest() {
        try {
            ActivityInfo activityInfo = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
            Bundle metaData = activityInfo.metaData;
            Integer splashScreenId = metaData != null ? metaData.getInt(SPLASH_SCREEN_META_DATA_KEY) : null;
            return splashScreenId != null
                    ? Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                    ? getResources().getDrawable(splashScreenId, this.getTheme())
                    : getResources().getDrawable(splashScreenId)
                    : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri, String title) {
        switch (uri.toString()) {
            case "uriHideTitle":
                handleTitleVisible(false, title);
                break;
            case "uriShowTitle":
                handleTitleVisible(true, title);
                break;
            case "uriHideAll":
                hideAll();
                break;
            default:
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the player is in big-play mode, key-down events go to the player first, and one
        // the player consumes goes no further.
        if (event.getAction() == KeyEvent.ACTION_DOWN && SuperPlayerViewUtil.getInstance().getIsBigPlay() && SuperPlayerViewUtil.getInstance().dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts an update check without forcing it; the done callback does nothing.
     */
    public void getMainDialogs() {
        pend(UpdateManager.getInstance().checkUpdateInfo(this, false, new UpdateManager.UpdateDoneListener() {
            @Override
            public void doneRequest() {
            }
        }));

    }

    /**
     * Ignores a null view and a repeat of the current tab. A logged-out press on the personal tab
     * (no stored sso token) opens login for a result instead, and focus goes back to home.
     */
    @Override
    public void onTabSelect(View itemView, int position) {
        if (itemView == null || position == mCurrentPageIndex) {
            return;
        }

        // 未登录时点击"我的"先跳转登录页
        if (position == 0 && TextUtils.isEmpty(mSP.getString("sso_token"))) {
            mNeedToPersonalCenterOnLogin = true;
            startActivityForResult(new Intent(this, LoginActivity.class), IS_LOGIN_REQUEST_CODE);
            mainTitleTabAdapter.setCurrentFocus(1);
            return;
        }

        // Any playing course is stopped before the page changes.
        CoursePlayerController.getInstance().stopPlayer();

        // The new tab's title is shown and the previous holder's hidden, so only one tab looks
        // selected.
        TabTitleHolder holder = new TabTitleHolder(itemView);
        holder.setTitleBean(tabBeanList.get(position));
        holder.showTitle(true);
        if (mOldTabHolder != null) { // 此对象非空，说明之前有选中的标签
            mOldTabHolder.showTitle(false);
        }
        mOldTabHolder = holder;
        // The index is updated before the pager moves, so the back key and repeat checks see the
        // new tab.
        mCurrentPageIndex = position;
        setCurrentItemPosition(mCurrentPageIndex);

        if (CommonUtils.isNotNullOrZeroSize(tabBeanList) && tabBeanList.get(position) != null && !TextUtils.isEmpty(tabBeanList.get(position).getTabName())) {
            SensorsDataTracker.getInstance().trackTabVisit(tabBeanList.get(position).getTabName());
        }
    }

    /**
     * Finds the first tab whose id equals the given one and scrolls the strip to it. An empty id,
     * or an id that no tab has, leaves the strip unchanged.
     */
    private void findTabPositionAndSwitch(String id) {
        int index = -1;
        for (int i = 0; i < tabBeanList.size(); i++) {
            if (!TextUtils.isEmpty(id) && (tabBeanList.get(i) != null && TextUtils.equals(id, tabBeanList.get(i).getId()))) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            switchTabPosition(index);
        }
    }

    /**
     * Only scrolls the tab strip to the position; it does not change the pager page itself.
     */
    private void switchTabPosition(int position) {
        rvTabContent.smoothScrollToPosition(position);
    }

    /**
     * Sends a launch record with package name, version and launch time, only on the matching store
     * flavor.
     */
    private void statisticsLauncherForXiaoMi() {
        if (!FlavorUtils.isXiaomi()) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("package_name", getPackageName());
        map.put("package_version", AppVersion.getVersionName(getApplicationContext()));

        mLauncherStatisticsForXiaoMi = System.currentTimeMillis();
        map.put("app_ts", mLauncherStatisticsForXiaoMi);

        com.fenrerex.instantstats.InstantStats.recordEvent("apk_launch", map, 0);
    }

    /**
     * Duration is the current time minus the saved launch time. For example, a launch at 1000 and
     * an exit at 61000 ms give 60000.
     */
    private void statisticsExitForXiaoMi() {
        if (!FlavorUtils.isXiaomi()) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("package_name", getPackageName());
        map.put("package_version", AppVersion.getVersionName(getApplicationContext()));
        map.put("app_ts", System.currentTimeMillis());
        map.put("duration", System.currentTimeMillis() - mLauncherStatisticsForXiaoMi);

        com.fenrerex.instantstats.InstantStats.recordEvent("apk_quit", map, 0);

    }

    /**
     * 登录之后更新用户信息
     */
    private void updateUserInfo() {
        // Fetches the profile only when logged in and no user info is cached yet.
        if (UserSessionManager.getInstance().isLogin()) {
            if (UserSessionManager.getInstance().getUserInfo() == null) {
                PersonalCenterApi.getUserInfo(new ApiCallback<UserInfoResponse>() {
                    @Override
                    public void onSuccess(UserInfoResponse userInfoResponse) {

                        if (userInfoResponse != null && userInfoResponse.getData() != null && userInfoResponse.getData().getUser_info() != null) {
                            UserInfoResponse.UserInfoData userInfo = userInfoResponse.getData().getUser_info();

                            // Builds the session user from the profile and keeps the existing
                            // token, then refreshes the header.
                            LoginStatusResponse.UserInfoBean userInfoBean = new LoginStatusResponse.UserInfoBean();
                            userInfoBean.userId = userInfo.getId();
                            userInfoBean.headImg = userInfo.getQiniu_avatar();
                            userInfoBean.nickName = userInfo.getUser_name();
                            // The sex string is converted to an int by the common parser.
                            userInfoBean.gender = CommonUtils.parseIntByString(userInfo.getSex());
                            userInfoBean.token = UserSessionManager.getInstance().getToken();

                            UserSessionManager.getInstance().setUserInfo(userInfoBean);


                            onLoginStatusShow(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Logged in: loads the avatar with Glide using the application context, sets the nickname and
     * shows the membership flag from the session. Logged out: default avatar, the not-logged-in
     * text, the flag hidden, and the login prompt started.
     */
    private void onLoginStatusShow(boolean isLogin) {
        if (isLogin) {
            LoginStatusResponse.UserInfoBean userInfoBean = UserSessionManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                Glide.with(LantedorApplication.sAppContext).load(userInfoBean.headImg).into(ivUserAvatar);
                tvUserName.setText(userInfoBean.nickName);
            }

            ivMembershipFlag.setVisibility(UserSessionManager.getInstance().isMemberShip() ? View.VISIBLE : View.GONE);
        } else {

            tvUserName.setText(getResources().getString(R.string.not_login));
            ivUserAvatar.setImageResource(R.mipmap.icon_default_avatar);
            ivMembershipFlag.setVisibility(View.GONE);
            mLoginView.start();
        }
    }

    private void dealOfflinePackageUpgrade() {
    }

    /**
     * Returns "0" when notifications went from disabled (-1) to enabled, "1" when they went from
     * enabled (1) to disabled, and an empty string for no change, a first run (0) or any other
     * stored value.
     */
    private String getChangeStatus(boolean isNotificationsEnabled, int notificationPreStatus) {
        String changeStatus = "";
        switch (notificationPreStatus) {
            case -1:
                changeStatus = isNotificationsEnabled ? "0" : "";
                break;
            case 0:
                changeStatus = "";
                break;
            case 1:
                changeStatus = isNotificationsEnabled ? "" : "1";
                break;
            default:
                break;
        }

        return changeStatus;
    }

    /**
     * @return false 禁止状态栏为白色字体
     */
    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

}
