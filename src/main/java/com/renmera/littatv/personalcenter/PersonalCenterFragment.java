/*
 * Builds the TV "my" screen: the user's avatar and nickname, membership state, exercise totals,
 * one banner, two horizontal paged course lists (recent plays and favorites), and buttons for
 * membership, privileges, help and logout. Loading runs through initData and only starts once the
 * view exists (pageCreate) and the fragment is visible. When the host is MainActivityTv, its
 * current page index must also be 0. Each list keeps its own page index plus hasMore and loading
 * flags, which the load-more listeners check and the request callbacks update. The fragment is
 * registered on the EventBus from onCreate to onDestroy, so a PaymentEvent can refresh membership.
 */
package com.renmera.littatv.personalcenter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.business.base.BaseFragment;
import com.renmera.commonui.view.CircleImageView;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.MainActivityTv;
import com.renmera.littatv.PaymentActivity;
import com.renmera.littatv.R;
import com.renmera.littatv.TvRecyclerView;
import com.renmera.littatv.V7LinearLayoutManager;
import com.renmera.littatv.fitnesshome.api.LantedorTabApi;
import com.renmera.littatv.fitnesshome.bean.AdvertisePopupBean;
import com.renmera.littatv.fitnesshome.bean.AdvertisePopupResult;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.payment.PaymentEvent;
import com.renmera.littatv.personalcenter.api.PersonalCenterApi;
import com.renmera.littatv.personalcenter.bean.MemberIdentityResponse;
import com.renmera.littatv.personalcenter.bean.MembershipRightsResponse;
import com.renmera.littatv.personalcenter.bean.PersonalCenterCourseResponse;
import com.renmera.littatv.personalcenter.bean.PersonalCenterInfoResponse;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.littatv.util.RouterUtil;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.renmera.superplayer.model.entity.LoginStatusResponse;
import com.renmera.superplayer.model.event.LoginEvent;
import com.renmera.superplayer.ui.NewCoursePlayerActivity;
import com.lantedor.sensordata.SensorsDataTracker;
import com.lantedor.sensordata.SensorsLogger;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的模块
 */
public class PersonalCenterFragment extends BaseFragment {

    /**
     * Request code for both course-list clicks; onActivityResult checks only this code to decide
     * whether to reload favorites.
     */
    private final int REQUEST_CODE_PLAYER = 1;

    /**
     * Page number that means "replace the list" rather than "append to it" in the list callbacks,
     * and also the value the page indexes reset to.
     */
    private static final int FIRST_PAGE = 1;
    private ScrollView mSvLayout;
    private CircleImageView mIvUserAvatar;  //用户头像
    private TextView mTvNickName;     //用户昵称
    private TextView mTvMemberShipValidityDate; //会员有效期日期
    private ImageView mIvMembershipFlag;    //会员标签
    private Button mBtnMemberIdentity; //会员身份按钮
    private TextView mTvExerciseDays;   //坚持天数
    private TextView mTvConsumeCalories;    //累计消耗卡路里数
    private TextView mTvExerciseMinutes;    //累计运动分钟数
    private RoundedImageView mIvBanner; //个人中心广告banner
    private TextView mTvRecentExercise;  //个人中心最近运动标题
    private TvRecyclerView mRvRecentExercise;   //个人中心最近运动课程列表
    private TextView mTvFavoriteCourse;   //个人中心我的收藏标题
    private TvRecyclerView mRvFavoriteCourse;   //个人中心我的收藏课程列表
    private Button mBtnOutLogin; //退出登录按钮
    private Button mBtnGoUserPrivilege;  //会员特权
    private Button mHelpAndFeedBack; // 帮助与反馈

    private PersonalCenterCourseAdapter mRecentlyExerciseCourseAdapter;    //个人中心最近运动课程列表适配器
    private PersonalCenterCourseAdapter mFavoriteCourseAdapter;    //个人中心我的收藏课程列表适配器


    /**
     * Cached user read from UserSessionManager in setViewData; it stays null when no user is
     * stored, and then the avatar and nickname are left unchanged.
     */
    private LoginStatusResponse.UserInfoBean mUserInfoBean;
    /**
     * True only after a successful non-empty page whose number is below the server's page count;
     * the load-more listener requests the next page only while this is true.
     */
    private boolean mHasMoreRecentlyExercise;
    private boolean mHasMoreFavoriteCourse;
    /**
     * Set just before a list request and cleared in every callback, so the load-more listener
     * cannot start a second request for the same list while one is in flight.
     */
    private boolean mLoadingRecentlyExercise;
    private boolean mLoadingFavoriteCourse;
    /**
     * Next page to request, not the last one loaded: it is incremented only after a non-empty page
     * that still has more behind it, and is reset to 1 whenever the fragment becomes visible.
     */
    private int mRecentlyExerciseCoursePageIndex = 1;
    private int mFavoriteCoursePageIndex = 1;
    /**
     * Set at the end of onCreateView, so an initData call from setUserVisibleHint before the view
     * is inflated does nothing instead of touching null views.
     */
    private boolean pageCreate;
    /**
     * Last value passed to setUserVisibleHint; initData needs it true, so the first load happens
     * either in onCreateView or on the next visible hint.
     */
    private boolean isVisibleToUser;

    /******
     * 隐藏功能开关
     *****/
    private final static int count = 5;//点击次数
    /**
     * Window for the hidden trigger: the oldest of the last count clicks must lie within this many
     * milliseconds of the newest.
     */
    private final static long DURATION = 1000;//规定的时间
    /**
     * Ring of the last count click times from SystemClock.uptimeMillis, oldest at index 0; see
     * onDisplaySettingButton.
     */
    private long[] mHints = new long[count];//初始全部为0

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so PaymentEvent delivery covers the
        // fragment's whole life, including while its view is destroyed.
        EventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);

        mSvLayout = view.findViewById(R.id.sv_layout);

        mIvUserAvatar = view.findViewById(R.id.civ_user_avatar);
        mTvNickName = view.findViewById(R.id.tv_user_nick_name);
        mTvMemberShipValidityDate =  view.findViewById(R.id.tv_membership_validity_date);
        mIvMembershipFlag =  view.findViewById(R.id.iv_membership_flag);
        mBtnMemberIdentity = view.findViewById(R.id.btn_member_identity);
        mTvExerciseDays = view.findViewById(R.id.tv_keep_exercise_days);
        mTvConsumeCalories = view.findViewById(R.id.tv_consume_calories);
        mTvExerciseMinutes = view.findViewById(R.id.tv_exercise_minutes);
        mIvBanner = view.findViewById(R.id.iv_banner);
        mTvRecentExercise = view.findViewById(R.id.tv_recently_exercise_course);
        mRvRecentExercise = view.findViewById(R.id.rv_recently_exercise_course);
        mTvFavoriteCourse = view.findViewById(R.id.tv_favorite_course);
        mRvFavoriteCourse = view.findViewById(R.id.rv_favorite_course);
        mBtnOutLogin = view.findViewById(R.id.btn_exit_login);
        mBtnGoUserPrivilege = view.findViewById(R.id.btn_go_user_privilege);
        mHelpAndFeedBack = view.findViewById(R.id.btn_help_and_feedback);
        mHelpAndFeedBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onDisplaySettingButton(mHelpAndFeedBack);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



        // The font is loaded from assets each time the view is created and applied only to the
        // three statistic numbers.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCond-Bold.otf");
        mTvExerciseDays.setTypeface(typeface);
        mTvConsumeCalories.setTypeface(typeface);
        mTvExerciseMinutes.setTypeface(typeface);

        //个人中心 最近运动列表（0：横向）
        mRecentlyExerciseCourseAdapter = new PersonalCenterCourseAdapter(getActivity(), null);
        mRvRecentExercise.setLayoutManager(new V7LinearLayoutManager(getActivity(), 0, false));
        mRvRecentExercise.setAdapter(mRecentlyExerciseCourseAdapter);
        mRvRecentExercise.setHasFixedSize(true);
        // A course with an empty id starts the player with id 0; any other id is parsed as an int.
        // The result code is used so that returning from the player reloads favorites.
        mRecentlyExerciseCourseAdapter.setmOnIntemClickListener((position, bean) -> {
            Intent intent = new Intent(getActivity(), NewCoursePlayerActivity.class);
            intent.putExtra("com.renmera.littatv.course.id", TextUtils.isEmpty(bean.getId()) ? 0:Integer.parseInt(bean.getId()));
            startActivityForResult(intent, REQUEST_CODE_PLAYER);
        });

        //个人中心 我的收藏列表（0：横向）
        mFavoriteCourseAdapter = new PersonalCenterCourseAdapter(getActivity(), null);
        mRvFavoriteCourse.setLayoutManager(new V7LinearLayoutManager(getActivity(), 0, false));
        mRvFavoriteCourse.setAdapter(mFavoriteCourseAdapter);
        mRvFavoriteCourse.setHasFixedSize(true);
        // Both lists sit inside mSvLayout, so nested scrolling is turned off on them.
        mRvRecentExercise.setNestedScrollingEnabled(false);
        mRvFavoriteCourse.setNestedScrollingEnabled(false);
        mRvRecentExercise.setShakeDirectionWithFocusIntercept(true,false,true,false);
        mRvFavoriteCourse.setShakeDirectionWithFocusIntercept(true,false,true,false);
        mFavoriteCourseAdapter.setmOnIntemClickListener((position, bean) -> {
            Intent intent = new Intent(getActivity(), NewCoursePlayerActivity.class);
            intent.putExtra("com.renmera.littatv.course.id",  TextUtils.isEmpty(bean.getId()) ? 0:Integer.parseInt(bean.getId()));
            startActivityForResult(intent, REQUEST_CODE_PLAYER);
        });
        // pageCreate must be set before this initData call, because initData ignores requests
        // until it is true.
        pageCreate = true;
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here rather than in onCreateView, after the view and both
        // adapters exist.
        initListener();
    }

    /**
     * When the fragment becomes visible, both page indexes go back to the first page and both
     * loading flags are cleared. The reload therefore replaces the lists instead of appending, and
     * it is not blocked by a request left unfinished. Before onCreateView, initData returns at
     * once because pageCreate is still false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            mRecentlyExerciseCoursePageIndex = 1;
            mFavoriteCoursePageIndex = 1;
            mLoadingRecentlyExercise = false;
            mLoadingFavoriteCourse = false;
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initListener() {
        //成为会员
        mBtnMemberIdentity.setOnClickListener((v) -> {
            Intent intent = new Intent(getActivity(), PaymentActivity.class);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Applies ViewHelper's focus and normal looks to the member button as focus moves; the
        // banner below does the same with a 1.06f factor.
        mBtnMemberIdentity.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ViewHelper.focusStatus(mBtnMemberIdentity);
            } else {
                ViewHelper.normalStatus(mBtnMemberIdentity);
            }
        });
        mIvBanner.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                ViewHelper.focusStatus(mIvBanner,1.06f);
            }else {
                ViewHelper.normalStatus(mIvBanner,1.06f);
            }
        });
        //最近运动列表获取焦点
        mRvRecentExercise.setGainFocusListener((v, hasFocus) -> {
            // The listener ignores hasFocus, so every call scrolls the page fully up for the
            // recent list, or fully down for the favorites list.
            mSvLayout.fullScroll(View.FOCUS_UP);
        });
        //我的收藏列表获取焦点
        mRvFavoriteCourse.setGainFocusListener((v, hasFocus) -> {
            mSvLayout.fullScroll(View.FOCUS_DOWN);
        });
        //最近运动上下滚动加载更多
        mRvRecentExercise.setOnLoadMoreListener(position -> {
            // Load-more requests the next page only when the last response reported more pages and
            // no request for this list is running. For example, with 3 pages, page 1 sets the
            // index to 2, page 2 sets it to 3, and page 3 clears hasMore.
            if (mHasMoreRecentlyExercise && !mLoadingRecentlyExercise) {
                getRecentlyPlay();
            }
        });

        //我的收藏上下滚动加载更多
        mRvFavoriteCourse.setOnLoadMoreListener(position -> {
            if (mHasMoreFavoriteCourse && !mLoadingFavoriteCourse) {
                getFavoriteCourse();
            }
        });
        mBtnGoUserPrivilege.setOnClickListener((v) -> {
            RouterUtil.goToPrivacy(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //屏蔽成为会员左右焦点切换 回到 侧边栏导航
        mBtnMemberIdentity.setOnKeyListener((v, keyCode, event) -> {
            // Returning true consumes the key, so left and right presses never move focus away
            // from this button; other keys fall through to the default handling.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true;
            }
            return false;
        });
        //屏蔽banner图左右焦点切换 回到 侧边栏导航
        mIvBanner.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true;
            }
            return false;
        });


        //屏蔽会员特权左 回到 侧边栏导航
        mBtnGoUserPrivilege.setOnKeyListener((v, keyCode, event) -> {
            // Only DPAD_LEFT is consumed on the privileges button; right, up and down still move
            // focus normally.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return true;
            }
            return false;
        });

        //退出登录按钮
        mBtnOutLogin.setOnClickListener((v) -> {
            logout();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    /**
     * 数据请求初始化
     */
    private void initData() {


        // When hosted by MainActivityTv, loading happens only while its current page index is 0,
        // even if this fragment reports itself visible.
        if (getActivity() instanceof MainActivityTv) {
            if(!(((MainActivityTv) getActivity()).getmCurrentPageIndex() == 0)){
                return;
            }
        }
        if(pageCreate && isVisibleToUser) {
            // Scrolls back to the top before reloading, then fires all requests. These complete in
            // no fixed order, each updating only its own views; setViewData runs synchronously
            // from the local session cache.
            mSvLayout.scrollTo(0, 0);
            getUserMemberIdentity();
            getPersonalCenterInfo();
            getBannerAdInfo();
            getRecentlyPlay();
            getFavoriteCourse();
            setViewData();
        }
    }

    /**
     * 设置个人中心用户信息
     */
    private void setViewData() {

        mUserInfoBean = UserSessionManager.getInstance().getUserInfo();
        if (mUserInfoBean != null) {
            Glide.with(LantedorApplication.sAppContext)
                    .load(mUserInfoBean.headImg)
                    .into(mIvUserAvatar);
            mTvNickName.setText(mUserInfoBean.nickName);
        }

    }


    /**
     * 设置用户身份信息
     *
     * @param isMembership
     * @param validateTime
     */
    public void setUserIdentity(boolean isMembership, String validateTime) {
        // Called from the identity callback with a millisecond timestamp string, or "0" when the
        // server's end time could not be parsed. Members get the date via CommonUtils.getStrTime
        // with "yyyy-MM-dd" plus the expiry suffix, renew styling and a visible flag; non-members
        // get the not-bought text, selector styling and a hidden flag.
        if (isMembership) {//如果是会员
            mTvMemberShipValidityDate.setText(String.format("%s到期", CommonUtils.getStrTime(validateTime,"yyyy-MM-dd")));
            mBtnMemberIdentity.setText("续费会员");
            mBtnMemberIdentity.setTextColor(0xff333333);
            mBtnMemberIdentity.setBackground(getResources().getDrawable(R.drawable.shape_bg_dcd3b4_radius50dp));
            mIvMembershipFlag.setVisibility(View.VISIBLE);
        } else {//如果不是会员
            mTvMemberShipValidityDate.setText(R.string.perosnal_not_buy_membership);
            mBtnMemberIdentity.setText("开通会员");
            mBtnMemberIdentity.setTextColor(getResources().getColorStateList(R.color.selector_membership_identify_text));
            mBtnMemberIdentity.setBackground(getResources().getDrawable(R.drawable.selector_personal_membership_button));
            mIvMembershipFlag.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户等级和到期时间
     */
    public void getUserMemberIdentity() {
        // Issues two independent requests: the identity request, which is passed to pend and
        // updates the views, and the rights request, which only feeds analytics. Both are re-run
        // when a PaymentEvent with status 9 arrives.
        pend(PersonalCenterApi.getUserMemberIdentity(new ApiCallback<MemberIdentityResponse>() {
            @Override
            public void onSuccess(MemberIdentityResponse responseData) {
                Map<String, Object> map = new HashMap<>();
                map.put("page", "PersonalCenterFragment");
                map.put("object", responseData);
                SensorsLogger.logBusiness("showUserMemberIdentity", "i", map);

                // A null response or null data leaves the views and stored values unchanged; only
                // the analytics log above has run.
                if (responseData != null && responseData.data != null) {
                    //如果状态为1，显示会员状态，否则显示非会员状态
                    MemberIdentityResponse.MemberIdentityData data = responseData.data;
                    boolean isMembership = false;
                    // status is a boxed value, so it is null-checked first; null or any value
                    // other than 1 is treated as non-member.
                    if (data.status != null && data.status == 1) {
                        isMembership = true;
                    }
                    //设置是否是会员
                    MMKVManager.getInstance().setBoolean("isMemberShip", isMembership);
                    // endTime is parsed as seconds and multiplied by 1000; for example "1600"
                    // becomes "1600000". If parsing throws, the raw endTime is stored under the
                    // same key, while the view still receives "0".
                    String validateTimestamp = "0";
                    try {
                        long timestamp = Long.parseLong(data.endTime) * 1000;
                        validateTimestamp = String.valueOf(timestamp);
                        //设置会员到期时间
                        MMKVManager.getInstance().setString("membershipValidateTimeStamp", validateTimestamp);
                    } catch (Exception e) {
                        MMKVManager.getInstance().setString("membershipValidateTimeStamp", data.endTime);

                    }


                    //设置用户会员身份信息到view
                    setUserIdentity(isMembership, validateTimestamp);

                }
            }

            @Override
            public void onError(ApiResponse baseErrorResponse) {
                super.onError(baseErrorResponse);

                Map<String, Object> map = new HashMap<>();
                map.put("page", "PersonalCenterFragment");
                map.put("object", baseErrorResponse);
                SensorsLogger.logBusiness("showUserMemberIdentity", "e", map);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request originRequest) {
                super.onFailure(request, callback, originRequest);
                Map<String, Object> map = new HashMap<>();
                map.put("page", "PersonalCenterFragment");
                map.put("object", "onFailure");
                SensorsLogger.logBusiness("showUserMemberIdentity", "e", map);

            }
        }));

        // The rights response is read without a null check on data. Its four fields are registered
        // with SensorsDataTracker only when the inner data is present; logging happens either way.
        PersonalCenterApi.getMembershipRights(new ApiCallback<MembershipRightsResponse>() {
            @Override
            public void onSuccess(MembershipRightsResponse data) {
                MembershipRightsResponse.MembershipRightsData membershipData = data.data;
                if (membershipData != null) {
                    SensorsDataTracker.getInstance().registerMembershipMsg(membershipData.pt, membershipData.tc, membershipData.ptType, membershipData.tcType);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("page", "PersonalCenterFragment");
                map.put("object", data);
                SensorsLogger.logBusiness("getAllRights", "i", map);
            }

            @Override
            public void onError(ApiResponse baseErrorResponse) {
                super.onError(baseErrorResponse);
                Map<String, Object> map = new HashMap<>();
                map.put("page", "PersonalCenterFragment");
                map.put("object", baseErrorResponse);
                SensorsLogger.logBusiness("getAllRights", "e", map);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request originRequest) {
                super.onFailure(request, callback, originRequest);
                Map<String, Object> map = new HashMap<>();
                map.put("page", "PersonalCenterFragment");
                map.put("object", "onFailure");
                SensorsLogger.logBusiness("getAllRights", "e", map);
            }
        });
    }


    /**
     * 获取个人中心 健身相关信息
     */
    public void getPersonalCenterInfo() {
        // Fills the three statistic views only when the response, its data and personalData are
        // all present; errors and failures only log and leave the previous numbers on screen.
        pend(PersonalCenterApi.getPersonalCenterInfo(new ApiCallback<PersonalCenterInfoResponse>() {
            @Override
            public void onSuccess(PersonalCenterInfoResponse responseData) {
                SensorsLogger.logBusiness("getPersonalData", "i", responseData);
                if (responseData != null) {
                    if (responseData.data != null && responseData.data.personalData != null) {

                        mTvExerciseDays.setText(String.valueOf(responseData.data.personalData.accumulateDays));
                        mTvConsumeCalories.setText(String.valueOf(responseData.data.personalData.totalKcal));
                        mTvExerciseMinutes.setText(String.valueOf(responseData.data.personalData.totalDuration));

                    }
                }

            }

            @Override
            public void onError(ApiResponse baseErrorResponse) {
                super.onError(baseErrorResponse);
                SensorsLogger.logBusiness("getPersonalData", "e", baseErrorResponse);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request originRequest) {
                super.onFailure(request, callback, originRequest);

                SensorsLogger.logBusiness("getPersonalData", "e", "", "onFailure");
            }
        }));
    }


    /**
     * 获取广告位 个人中心 运营位资源
     */
    private void getBannerAdInfo() {
        pend(LantedorTabApi.getAdvertiseInfo(2, new ApiCallback<AdvertisePopupResult>() {
            @Override
            public void onSuccess(AdvertisePopupResult advertiseInfoResponseBean) {
                // Uses only the first advert, and only when the list is non-empty and its first
                // entry is not null. Otherwise the banner keeps whatever image and click listener
                // it already had.
                if (advertiseInfoResponseBean != null && !CommonUtils.isNullOrZeroSize(advertiseInfoResponseBean.getData()) && advertiseInfoResponseBean.getData().get(0) != null) {
                    AdvertisePopupBean dataBean = (AdvertisePopupBean) advertiseInfoResponseBean.getData().get(0);
                    Glide.with(LantedorApplication.sAppContext)
                            .load(dataBean.getImage())
                            .into(mIvBanner);
                    // The click listener is replaced on each successful load, so it always routes
                    // to the most recently loaded advert.
                    mIvBanner.setOnClickListener((v) -> {
                        if (!TextUtils.isEmpty(dataBean.getTitle())) {
                            SensorsDataTracker.getInstance().trackBannerClick(dataBean.getTitle());
                        }
                        // A title click is tracked only when the title is non-empty, but routing
                        // by route type and jump target happens in every case.
                        RouterUtil.analysisRouterJumpTarget(getActivity(), dataBean.getRouteType(), dataBean.getJumpTarget());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            }

        }));

    }

    /**
     * 获取最近播放的课程
     */
    public void getRecentlyPlay() {
        // The loading flag is set before the request starts so the load-more listener cannot queue
        // a second request while this one runs.
        mLoadingRecentlyExercise = true;
        pend(PersonalCenterApi.getRecentlyPlay(mRecentlyExerciseCoursePageIndex, new ApiCallback<PersonalCenterCourseResponse>() {
            @Override
            public void onSuccess(PersonalCenterCourseResponse responseData) {
                mLoadingRecentlyExercise = false;
                SensorsLogger.logBusiness("getUserPlayRecentlyList", "i", responseData);
                // A non-empty page makes the section visible. Page 1 replaces the adapter data and
                // later pages append to it; an empty later page changes nothing, so already loaded
                // items stay.
                if (responseData.data != null && responseData.data.size() > 0) {
                    setRecentlyExerciseByStatus(2);
                    List<ContentPoolBean> playRecentlyList = responseData.data;
                    if (mRecentlyExerciseCoursePageIndex == FIRST_PAGE) {
                        mRecentlyExerciseCourseAdapter.setNewData(playRecentlyList);
                    } else {
                        mRecentlyExerciseCourseAdapter.addMoreData(playRecentlyList);
                    }
                    // A missing page block counts as no more pages. The index advances only here,
                    // so a failed or empty request leaves it pointing at the same page for the
                    // next try.
                    if (responseData.page != null && mRecentlyExerciseCoursePageIndex < responseData.page.pages) {    //判断是否有下一页
                        mHasMoreRecentlyExercise = true;
                        mRecentlyExerciseCoursePageIndex++;
                    } else {
                        mHasMoreRecentlyExercise = false;
                    }

                } else {
                    //第一页无数据
                    if (mRecentlyExerciseCoursePageIndex == FIRST_PAGE) {
                        setRecentlyExerciseByStatus(3);
                    }
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request originRequest) {
                mLoadingRecentlyExercise = false;
                super.onFailure(request, callback, originRequest);
                // A failure or error on any page hides the whole section, including items loaded
                // from earlier pages.
                setRecentlyExerciseByStatus(3);
                SensorsLogger.logBusiness("getUserPlayRecentlyList", "e", "", "onFailure");
            }

            @Override
            public void onError(ApiResponse baseErrorResponse) {
                mLoadingRecentlyExercise = false;
                super.onError(baseErrorResponse);
                setRecentlyExerciseByStatus(3);
                SensorsLogger.logBusiness("getUserPlayRecentlyList", "e", baseErrorResponse);
            }
        }));
    }

    /**
     * 获取我的收藏视频
     */
    public void getFavoriteCourse() {
        // Same flow as getRecentlyPlay for favorites: the loading flag guards load-more, page 1
        // replaces and later pages append, the index advances only while more pages remain, and
        // any error hides the section.
        mLoadingFavoriteCourse = true;
        pend(PersonalCenterApi.getFavoriteCourse(mFavoriteCoursePageIndex, new ApiCallback<PersonalCenterCourseResponse>() {
            @Override
            public void onSuccess(PersonalCenterCourseResponse responseData) {
                mLoadingFavoriteCourse = false;
                SensorsLogger.logBusiness("getUserFavorutyList", "i", responseData);
                if (responseData.data != null && responseData.data.size() > 0) {
                    setFavoriteCourseByStatus(2);
                    List<ContentPoolBean> playRecentlyList = responseData.data;
                    if (mFavoriteCoursePageIndex == FIRST_PAGE) {
                        mFavoriteCourseAdapter.setNewData(playRecentlyList);
                    } else {
                        mFavoriteCourseAdapter.addMoreData(playRecentlyList);
                    }
                    // Example: page.pages 2 with index 1 sets hasMore and moves to 2; the next
                    // success at index 2 clears hasMore and keeps the index at 2.
                    if (responseData.page != null && mFavoriteCoursePageIndex < responseData.page.pages) {    //判断是否有下一页
                        mHasMoreFavoriteCourse = true;
                        mFavoriteCoursePageIndex++;
                    } else {
                        mHasMoreFavoriteCourse = false;
                    }

                } else {
                    //第一页无数据
                    if (mFavoriteCoursePageIndex == FIRST_PAGE) {
                        setFavoriteCourseByStatus(3);
                    }
                }
            }


            @Override
            public void onError(ApiResponse baseErrorResponse) {
                mLoadingFavoriteCourse = false;
                super.onError(baseErrorResponse);
                setFavoriteCourseByStatus(3);
                SensorsLogger.logBusiness("getUserFavorutyList", "e", baseErrorResponse);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request originRequest) {
                mLoadingFavoriteCourse = false;
                super.onFailure(request, callback, originRequest);
                setFavoriteCourseByStatus(3);
                SensorsLogger.logBusiness("getUserFavorutyList", "e", "", "onFailure");
            }
        }));
    }

    /**
     * 根据不同的状态 显示最近运动数据
     */
    private void setRecentlyExerciseByStatus(int status) {
        // Status 2 shows the title and list; 3 and every other value hide both, so the view is
        // never left half visible.
        switch (status) {
            case 2:
                mTvRecentExercise.setVisibility(View.VISIBLE);
                mRvRecentExercise.setVisibility(View.VISIBLE);
                break;

            case 3:/*无数据或请求失败 隐藏最近运动数据*/
            default:
                mTvRecentExercise.setVisibility(View.GONE);
                mRvRecentExercise.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 根据不同的状态 显示 我的收藏数据
     */
    private void setFavoriteCourseByStatus(int status) {
        // Same mapping as setRecentlyExerciseByStatus, applied to the favorites title and list.
        switch (status) {
            case 2:
                mTvFavoriteCourse.setVisibility(View.VISIBLE);
                mRvFavoriteCourse.setVisibility(View.VISIBLE);
                break;

            case 3:/*无数据或请求失败 隐藏我的收藏数据*/
            default:
                mTvFavoriteCourse.setVisibility(View.GONE);
                mRvFavoriteCourse.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the course player started by the list clicks requests favorites
        // again, starting from the first page.
        if (requestCode == REQUEST_CODE_PLAYER) {
            // With the index back at the first page, a successful reload calls setNewData and
            // replaces the list instead of appending. resultCode and data are not checked, and the
            // recent list is not reloaded.
            mFavoriteCoursePageIndex = FIRST_PAGE;
            getFavoriteCourse();
        }
    }

    /**
     * 支付状态事件，状态为9时刷新会员信息
     *
     * @param event
     */
    @Subscribe
    public void onEvent(PaymentEvent event) {
        // Any other status is ignored.
        if (event.getStatus() == 9) {
            getUserMemberIdentity();
        }


    }

    /******************************************************退出登录*********************************************************/

    /**
     * 退出登录
     */
    public void logout() {

        // Local state is cleared only on success: the cached user, both membership keys written by
        // getUserMemberIdentity, and then a LoginEvent is posted for other listeners. On error or
        // failure the session stays as it was, and the attempt is only logged.
        PersonalCenterApi.logout(new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse responseData) {
                //删除本地用户信息缓存
                UserSessionManager.getInstance().removeUserInfo();
                //删除本地会员信息缓存
                MMKVManager.getInstance().remove("isMemberShip");
                //删除会员到期时间缓存
                MMKVManager.getInstance().remove("membershipValidateTimeStamp");
                //通知退出登录
                EventBus.getInstance().post(new LoginEvent(4101));

                SensorsLogger.logBusiness("logout", "s", "", "success");

            }

            @Override
            public void onError(ApiResponse baseErrorResponse) {
                super.onError(baseErrorResponse);
                SensorsLogger.logBusiness("logout", "e", baseErrorResponse);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request originRequest) {
                super.onFailure(request, callback, originRequest);
                SensorsLogger.logBusiness("logout", "e", "", "onFailure");
            }
        });

    }

    /**
     * Hidden trigger on the help button: each click shifts the times left by one and stores the
     * newest at the end. The test screen opens when the oldest of the last five clicks is within
     * 1000 ms of now. For example, clicks at 100, 300, 500, 700 and 900 give 900 - 100 = 800,
     * which opens it. Slots still at 0 from the start make earlier clicks fail unless uptime
     * itself is under a second. A sixth quick click triggers again.
     */
    public void onDisplaySettingButton(View view) {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
        //为数组最后一位赋值
        mHints[mHints.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mHints[0] <= DURATION) {
            ViewHelper.goToOnDemandTestActivity(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer delivers PaymentEvent to a
        // destroyed fragment.
        EventBus.getInstance().unregister(this);
    }
}
