/*
 * Builds the dance and yoga tab page: a vertical list of floors filled from one tab request, above
 * which a panel shows details and a video preview for whichever item has focus. Loaded floor data
 * goes from getLantedorTabFloorList to initRecommendData, which adds one adapter per floor, each
 * wired to a listener from classSelectListener. Focus events call setRecommendClassInfo,
 * setClassInfo or setCoachInfo. The course calls ask the presenter for a video URL, which arrives
 * in getCourseVideo and is played by playerResume in the shared player view. While a recommended
 * course plays, a chain of countdown stages lowers the list and then switches to full-screen play.
 * Lifecycle, visibility and bus events pause or resume that same player.
 */
package com.renmera.littatv.fitnesshome.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.common.business.base.BaseFragment;
import com.google.gson.Gson;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.MainActivityTv;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.a.FitnessHomeConfig;
import com.renmera.littatv.fitnesshome.adapter.FooterFloorAdapter;
import com.renmera.littatv.fitnesshome.adapterA.EmptyFloorAdapter;
import com.renmera.littatv.fitnesshome.adapterA.HomeFitnessFloorAdapterA;
import com.renmera.littatv.fitnesshome.adapterA.ThematicClassificationFloorAdapterA;
import com.renmera.littatv.fitnesshome.event.FitnessEvent;
import com.renmera.littatv.fitnesshome.bean.CoachBean;
import com.renmera.littatv.fitnesshome.bean.FloorBean;
import com.renmera.littatv.fitnesshome.bean.LantedorTabFloorBean;
import com.renmera.littatv.fitnesshome.bean.LantedorTabFloorBeanResult;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.fitnesshome.callback.ContentItemListener;
import com.renmera.littatv.fitnesshome.api.LantedorTabApi;
import com.renmera.littatv.fitnesshome.widgets.AnimationFrameLayout;
import com.renmera.littatv.fitnesshome.widgets.LinearSmoothTopScroller;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.superplayer.b.SuperPlayerPresenter;
import com.renmera.superplayer.c.SuperPlayerView;
import com.renmera.superplayer.model.event.HomeKeyEvent;
import com.renmera.superplayer.model.util.CourseCalculator;
import com.renmera.superplayer.model.util.SuperPlayerViewUtil;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.renmera.superplayer.model.entity.CourseDetailBean;
import com.renmera.superplayer.model.entity.CourseVideoResponse;
import com.renmera.superplayer.model.listener.NotVipTimeOutListener;
import com.renmera.superplayer.model.listener.PlayStatusListener;
import com.renmera.superplayer.model.listener.VideoPlayListener;
import com.renmera.superplayer.player.SuperPlayerDef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifDrawable;

public class DanceYogaFragment extends BaseFragment implements SuperPlayerView, NotVipTimeOutListener, PlayStatusListener {

    /**
     * Holds the object returned by createInstance; nothing in this class clears it, so every later
     * call gets the same fragment.
     */
    public static DanceYogaFragment instance;
    public final String TAG = "DanceYogaFragment";
    private RecyclerView rv_father;

    private TextView tv_time;
    private TextView tv_kcal;
    private TextView tv_advanced;

    private DelegateAdapter fatherAdapter;
    private ImageView iv_class_bg_pic;

    private AnimationFrameLayout fl_class_bg_big;
    // 回到顶部时临时承接焦点
    private View vFocusTemporary;
    // 整页背景
    private View v_fitness_home_bg;

    /**
     * 推荐类型
     */
    private final int HOME_DANCE_YOGO_FLOOR_ITEM_TYPE = 1;

    private VirtualLayoutManager layoutManager;
    /**
     * Recommended items for the first floor. It is replaced only when a response has a non-empty
     * list, so an empty list in a reload keeps the earlier items.
     */
    List<ContentPoolBean> contentPoolBeanList = new ArrayList<>();
    private LinearLayout ll_des_content;
    private TextView tv_class_name;
    private ImageView iv_class_pic;
    private TextView tv_class_describe;
    private LinearLayout ll_label;
    private GifDrawable gifDrawable;
    protected ViewGroup mProgressView;
    protected ViewGroup mEmptyView;
    private ImageView sdv_loading;
    /**
     * The one active countdown; intiCountDownTimer cancels any earlier timer before it makes a new
     * one, so stages never overlap.
     */
    private CountDownTimer timer;
    // 默认时间31s
    private long mSecond = 31;
    /**
     * Tracks the preview frame's layout. setRecommendClassInfo leaves it true (big) and
     * setClassInfo leaves it false (small), and enterPlayer and exitPlay animate the frame only
     * when it is small.
     */
    private boolean isBigPlayer = true;
    /**
     * Last title command sent to the host, replayed by hideOrShowAllViews when leaving full-screen
     * play.
     */
    private String titleStatus = "";

    private SuperPlayerPresenter mPresenter;
    private int mCourseId;
    private SuperPlayerViewUtil playerViewUtil;
    private View playerView;
    /**
     * isOnCreate becomes true once the view exists; isVisibleToUser mirrors setUserVisibleHint.
     * Data loads only when both hold, whichever becomes true last.
     */
    private boolean isOnCreate, isVisibleToUser;
    private ContentPoolBean contentPoolBean;
    /**
     * True while focus is on the recommend floor; hideBottom starts the countdown chain only then.
     */
    private boolean isRecommendVideo;
    /**
     * Set by exitPlay just before focus is restored, so the onItemSelect fired by that focus
     * change is skipped once and does not reload the preview.
     */
    private boolean isFocusFromBigPlayer;
    private View lastFocusView;
    /**
     * Set by scrollToTop and cleared by the scroll listener once the first item is visible, which
     * is when focus returns to the list.
     */
    private boolean isBackTop;

    public static DanceYogaFragment createInstance() {
        if (instance == null) {
            instance = new DanceYogaFragment();
        }
        return instance;
    }

    public DanceYogaFragment() {
    }



    private OnFragmentInteractionListener mListener;

    public interface OnFragmentInteractionListener {
        /**
         * 通知容器切换标题显示状态
         */
        void onFragmentInteraction(Uri uri, String status);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, because title changes are pushed through
        // it with no null check; any other host fails here at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dance_yoga, container, false);
        isOnCreate = true;
        initView(view);
        // Registration is paired with unregister in onDestroy so FitnessEvent and HomeKeyEvent
        // reach this fragment only while it lives.
        EventBus.getInstance().register(this);
        return view;
    }

    public void initView(View view) {
        // The player container view comes from the util and is attached to and removed from
        // fl_class_bg_big by this fragment as focus moves.
        playerViewUtil = SuperPlayerViewUtil.getInstance();
        playerView = playerViewUtil.getContainerView();
        playerViewUtil.setOnNotVipTimeOutListener(this);
        rv_father = view.findViewById(R.id.rv_father);

        ll_des_content = view.findViewById(R.id.ll_des_content);
        tv_class_name = view.findViewById(R.id.tv_class_name);
        iv_class_pic = view.findViewById(R.id.iv_class_pic);
        tv_class_describe = view.findViewById(R.id.tv_class_describe);
        ll_label = view.findViewById(R.id.ll_label);
        tv_advanced = view.findViewById(R.id.tv_advanced);
        tv_time = view.findViewById(R.id.tv_time);
        tv_kcal = view.findViewById(R.id.tv_kcal);
        vFocusTemporary = view.findViewById(R.id.v_focus_mid);
        v_fitness_home_bg = view.findViewById(R.id.v_fitness_home_bg);
        fl_class_bg_big = view.findViewById(R.id.fl_class_bg_big);
        iv_class_bg_pic = view.findViewById(R.id.iv_class_bg_pic);

        mProgressView = $(view, R.id.progress_view);
        sdv_loading = $(view, R.id.sdv_loading);
        // If the loading GIF cannot be read, the error is only printed and the loading image stays
        // empty.
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.loading);
            sdv_loading.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mEmptyView = $(view, R.id.empty_view);


        layoutManager = new VirtualLayoutManager(getActivity(), VirtualLayoutManager.VERTICAL);
        fatherAdapter = new DelegateAdapter(layoutManager, true);
        rv_father.setLayoutManager(layoutManager); // 设置父recycleView 竖屏布局
        rv_father.setAdapter(fatherAdapter);

        playerViewUtil.setOnModeChangedListener(this);
        rv_father.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast to LinearLayoutManager depends on rv_father using the
                // VirtualLayoutManager set above, which vlayout derives from LinearLayoutManager.
                if (recyclerView.getLayoutManager() != null) {
                    // 获取第一个可见的view的位置
                    int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // Focus goes back to the list only after a scroll started by scrollToTop;
                    // other scrolls that reach the top leave focus alone.
                    if (firstItem == 0) {
                        if (isBackTop) {
                            temporaryFocusStatus(false);
                            // 移焦至recycleView
                            recyclerView.requestFocus();
                            isBackTop = false;
                        }
                    }
                }
            }
        });

        view.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload asks for the same tab id as initData.
                getLantedorTabFloorList("2");
            }
        });

        // If the fragment is not yet visible, setUserVisibleHint loads data later, once isOnCreate
        // is true.
        if (isVisibleToUser)
            initData();
        initPresenter();
    }

    private void initData() {
        getLantedorTabFloorList("2");
    }

    private void initPresenter() {
        // The presenter is created once and kept even if the view is built again.
        if (mPresenter == null) {
            mPresenter = new SuperPlayerPresenter();
            mPresenter.setView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        playerResume();
    }

    /**
     * 获取首页列表
     */
    public void getLantedorTabFloorList(String tabId) {
        // Shows the progress view and hides both the list and the empty view until a callback
        // replaces them.
        showProgressView();
        LantedorTabApi.getLantedorTabFloorList(tabId, new ApiCallback<LantedorTabFloorBeanResult>() {
            @Override
            public void onSuccess(LantedorTabFloorBeanResult result) {
                showContentView();
                // A response with no data still shows the list, with its adapters unchanged.
                if (CommonUtils.isNotNull(result.getData())) {
                    LantedorTabFloorBean floorBean = result.getData();
                    // The disappear time becomes the delay before the toast stage of the countdown
                    // chain.
                    long second = CommonUtils.parseLongByString(floorBean.getDisappearTime());
                    // 接口返回0时使用默认值31
                    mSecond = second == 0 ? 31 : second;
                    initRecommendData(floorBean);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Error and failure show the same empty view; its reload button sends the request
                // again.
                showEmptyView(R.mipmap.icon_load_error,
                        "网络无连接，请先检查网络",
                        null,
                        "重新加载");
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Response httpResponse) {
                super.onFailure(request, callback, httpResponse);
                showEmptyView(R.mipmap.icon_load_error,
                        "网络无连接，请先检查网络",
                        null,
                        "重新加载");
            }
        });
    }


    /**
     * 填充数据
     */
    private void initRecommendData(LantedorTabFloorBean lantedorTabFloorBeans) {
        if (CommonUtils.isNotNullOrZeroSize(lantedorTabFloorBeans.getRecContentPoolList())) {
            contentPoolBeanList = lantedorTabFloorBeans.getRecContentPoolList();
        }
        // Every load rebuilds the adapters from scratch, so the recommend floor always becomes
        // adapter 0.
        fatherAdapter.clear();
        int itemType = HOME_DANCE_YOGO_FLOOR_ITEM_TYPE;
        // 512 routes focus on this floor to setRecommendClassInfo; itemType 1 is also the floor
        // index passed to scrollToEachFloorTop.
        int mSetClassType = 512;
        HomeFitnessFloorAdapterA adapterRecommend = new HomeFitnessFloorAdapterA(getActivity(), itemType, classSelectListener(mSetClassType, itemType));
        // List.add(index, value) inserts at position 1. floorIdList must already hold at least one
        // entry, or this throws IndexOutOfBoundsException. A reload that finds the entry already
        // at position 1 does not insert it again.
        if (!(FitnessHomeConfig.floorIdList.size() > itemType
                && FitnessHomeConfig.floorIdList.get(itemType) == R.id.sgv_class))
            FitnessHomeConfig.floorIdList.add(itemType, R.id.sgv_class);
        fatherAdapter.addAdapter(adapterRecommend);
        adapterRecommend.setFunctionData(contentPoolBeanList);
        // The footer is added only when the response has server floors; otherwise the list holds
        // just the recommend floor.
        if (CommonUtils.isNotNullOrZeroSize(lantedorTabFloorBeans.getLantedorTabFloorSimpleList())) {
            List<FloorBean> lantedorTabFloorSimpleBeanList = lantedorTabFloorBeans.getLantedorTabFloorSimpleList();
            if (CommonUtils.isNotNullOrZeroSize(lantedorTabFloorSimpleBeanList)) {
                for (int i = 0; i < lantedorTabFloorSimpleBeanList.size(); i++) {
                    addItem(lantedorTabFloorSimpleBeanList.get(i), i, getActivity(), fatherAdapter);
                }
            }
            addFooter();
        }
    }

    /**
     * 动态添加相应楼层
     */
    public void addItem(FloorBean mType, int serverPosition, Context context, DelegateAdapter fatherAdapter) {
        // Floor index 1 belongs to the recommend floor, so server floors start at 2:
        // serverPosition 0 gives 2 and serverPosition 3 gives 5. scrollToEachFloorTop turns this
        // index back into a scroll target.
        int index = serverPosition + 2;
        int mSetClassType;
        switch (mType.getFloorType()) {
            case "5": // 专题分类
                // 514 makes focus on this floor call setClassInfo.
                mSetClassType = 514;
                ThematicClassificationFloorAdapterA thematicClassificationFloorAdapter = new ThematicClassificationFloorAdapterA(context, index, mType, classSelectListener(mSetClassType, index));
                // The thematic adapter fetches its own topic content by floor id after being
                // created.
                thematicClassificationFloorAdapter.getTopicContentList(mType.getFloorId());
                fatherAdapter.addAdapter(thematicClassificationFloorAdapter);
                break;
            default: // 其他楼层类型均为占位楼层
                EmptyFloorAdapter mEmptyFloorAdapter = new EmptyFloorAdapter(context, index);
                fatherAdapter.addAdapter(mEmptyFloorAdapter);
        }
    }

    private void addFooter() {
        FooterFloorAdapter footerFloorAdapter = new FooterFloorAdapter(getActivity(), "舞蹈瑜伽");
        fatherAdapter.addAdapter(footerFloorAdapter);
    }

    /**
     * Each listener captures the floor's type code, which picks how the info panel updates, and
     * its floor index, which becomes the scroll target.
     */
    private ContentItemListener classSelectListener(int mSetClassType, int mIndex) {
        return new ContentItemListener() {
            @Override
            public void onItemClick(boolean isClassItem, ContentPoolBean itemData) {
                // A "more" item opens the course screening page; any other click switches the
                // current preview to full-screen play.
                if (itemData.isCourseScreeningMore())
                    ViewHelper.goToCourseScreening(getActivity());
                else
                    enterPlayer();
            }

            @Override
            public void onItemSelect(ContentPoolBean mData, View selectView) {
                // Skips exactly one selection, the one caused by exitPlay restoring focus.
                if (isFocusFromBigPlayer) {
                    isFocusFromBigPlayer = false;
                    return;
                }
                lastFocusView = selectView;
                switch (mSetClassType) {
                    case 512: // 推荐课程
                        setRecommendClassInfo(mData);
                        scrollToEachFloorTop(mIndex);
                        break;
                    case 513:
                        setClassInfo(mData);
                        scrollToEachFloorTop(mIndex);
                        break;
                    case 514: // 专题分类
                        setClassInfo(mData);
                        scrollToEachFloorTop(mIndex);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCoachSelect(CoachBean mData) {
                // The 513 case cancels the lowered-list countdown and, if a recommended preview
                // was showing, hides the frame and detaches the player.
                switch (mSetClassType) {
                    case 513:
                        scrollToEachFloorTop(mIndex);
                        // 获取焦点时 应该取消动画
                        reSetBottom();
                        if (isRecommendVideo && playerView != null) {
                            isRecommendVideo = false;
                            fl_class_bg_big.setAlpha(0);
                            removePlayerView();
                        }
                        break;
                    case 515:
                        setCoachInfo(mData);
                        scrollToEachFloorTop(mIndex);
                        break;
                }
            }
        };
    }

    /**
     * 设置悬浮于推荐课程
     */
    private void setRecommendClassInfo(ContentPoolBean mData) {
        // The recommend flag and list reset happen before the null check, so even null data
        // cancels the countdown chain.
        isRecommendVideo = true;
        reSetBottom();
        if (mData == null)
            return;
        contentPoolBean = mData;
        // 推荐课程不显示图标
        ll_label.setVisibility(View.GONE);
        // 左侧文字信息
        ViewHelper.hideViewByAlpha(ll_des_content, new ViewHelper.AnimatorEndListener() {
            @Override
            public void onEnd() {
                ViewHelper.showViewByAlpha(ll_des_content);
                tv_class_name.setText(mData.getTitle());
                // 推荐课程无难度 时长 热量
                if (CommonUtils.isNotNull(mData.getClassDetail())) {
                    // The class detail is a JSON string, parsed with Gson only to read the class
                    // introduction.
                    CourseDetailBean courseDetailBean = new Gson().fromJson(mData.getClassDetail(), CourseDetailBean.class);
                    if (courseDetailBean != null && courseDetailBean.getClassInfo() != null)
                        tv_class_describe.setText(courseDetailBean.getClassInfo().getClassIntroduction());
                }
            }
        });

        // The small picture is used for coach avatars and stays hidden for courses.
        ViewHelper.hideViewByAlpha(iv_class_pic, new ViewHelper.AnimatorEndListener() {
            @Override
            public void onEnd() {
                iv_class_pic.setVisibility(View.GONE);
            }
        });
        // 右侧大图背景
        Glide.with(LantedorApplication.sAppContext).load(mData.getRecPicUrl()).into(iv_class_bg_pic);
        // When the frame is already big, it is hidden, a new video is requested and the frame
        // fades in. When it is small, it is animated to big, the dim layer is cleared and the flag
        // is set to true.
        if (isBigPlayer) {
            removePlayerView();
            // 视频大小
            fl_class_bg_big.setAlpha(0);
            // 背景图片
            iv_class_bg_pic.setAlpha(1);
            // Integer.parseInt throws NumberFormatException if the id is not numeric.
            mCourseId = Integer.parseInt(mData.getId());
            // The URL comes back asynchronously through getCourseVideo, which calls playerResume.
            mPresenter.getCourseVideoById(mCourseId);
            ViewHelper.showViewByAlpha(fl_class_bg_big);
        } else {
            removePlayerView();
            fl_class_bg_big.setAlpha(1);
            mCourseId = Integer.parseInt(mData.getId());
            mPresenter.getCourseVideoById(mCourseId);
            ViewHelper.initAnimal(fl_class_bg_big, true);
            // 半透明半暗层
            v_fitness_home_bg.setAlpha(0);
            // 背景图片
            ViewHelper.hideViewByAlpha(iv_class_bg_pic, new ViewHelper.AnimatorEndListener() {
                @Override
                public void onEnd() {
                    // If the video started playing during the fade, the background picture stays
                    // hidden behind it.
                    if (mPresenter.isPlaying)
                        return;
                    ViewHelper.showViewByAlpha(iv_class_bg_pic);
                }
            });
            isBigPlayer = true;
        }
    }


    /**
     * 设置悬浮于课程
     */
    private void setClassInfo(ContentPoolBean mData) {
        // Any non-recommend focus clears the recommend flag, so hideBottom will not start the
        // countdown chain for these items.
        isRecommendVideo = false;
        reSetBottom();
        if (mData == null)
            return;
        // A "more" item clears the preview and returns early, leaving contentPoolBean and the
        // panel text as they were.
        if (mData.isCourseScreeningMore()) {
            fl_class_bg_big.setAlpha(0);
            removePlayerView();
            return;
        }
        contentPoolBean = mData;
        ll_label.setVisibility(View.VISIBLE);
        tv_time.setVisibility(View.VISIBLE);
        tv_kcal.setVisibility(View.VISIBLE);
        // 左侧文字信息
        ViewHelper.hideViewByAlpha(ll_des_content, new ViewHelper.AnimatorEndListener() {
            @Override
            public void onEnd() {
                ViewHelper.showViewByAlpha(ll_des_content);
                tv_class_name.setText(mData.getTitle());
                if (CommonUtils.isNotNull(mData.getClassDetail())) {
                    CourseDetailBean courseDetailBean = new Gson().fromJson(mData.getClassDetail(), CourseDetailBean.class);
                    if (courseDetailBean != null && courseDetailBean.getClassInfo() != null)
                        tv_class_describe.setText(courseDetailBean.getClassInfo().getClassIntroduction());
                }
                if (CommonUtils.isNotNullOrZeroLenght(mData.getClassDifficulty())) {
                    tv_advanced.setText(mData.getClassDifficulty());
                    tv_advanced.setVisibility(View.VISIBLE);
                } else tv_advanced.setVisibility(View.GONE);
                // Double.parseDouble throws on null or non-numeric strings, so duration and cal
                // must be numeric here.
                int minute = CourseCalculator.getTimeMinuteSum(Double.parseDouble(mData.getDuration()));
                tv_time.setText(minute + "min");
                int kcal = CourseCalculator.getCourseKcalSum(Double.parseDouble(mData.getCal()), Double.parseDouble(mData.getDuration()));
                tv_kcal.setText(kcal + "kcal");
            }
        });
        // 右侧大图背景
        Glide.with(LantedorApplication.sAppContext).load(mData.getDetailImg()).into(iv_class_bg_pic);
        // When the frame is big, it is shrunk with the dim layer shown and the flag set to false.
        // When it is already small, the frame is faded in over the background picture.
        if (isBigPlayer) {
            removePlayerView();
            // 视频大小
            fl_class_bg_big.setAlpha(1);
            mCourseId = Integer.parseInt(mData.getId());
            mPresenter.getCourseVideoById(mCourseId);
            ViewHelper.initAnimal(fl_class_bg_big, false);
            ViewHelper.showViewByAlpha(v_fitness_home_bg, null);
            ViewHelper.hideViewByAlpha(iv_class_bg_pic, new ViewHelper.AnimatorEndListener() {
                @Override
                public void onEnd() {
                    if (mPresenter.isPlaying)
                        return;
                    ViewHelper.showViewByAlpha(iv_class_bg_pic);
                }
            });
            isBigPlayer = false;
        } else {
            removePlayerView();
            // 视频大小
            fl_class_bg_big.setAlpha(0);
            iv_class_bg_pic.setAlpha(1);
            mCourseId = Integer.parseInt(mData.getId());
            mPresenter.getCourseVideoById(mCourseId);
            iv_class_pic.setVisibility(View.GONE);
            ViewHelper.showViewByAlpha(fl_class_bg_big);
        }

    }

    /**
     * 设置悬浮于教练
     */
    private void setCoachInfo(CoachBean mData) {
        reSetBottom();
        // The player is removed before the null check, so coach focus always stops any preview.
        removePlayerView();
        if (mData == null)
            return;
        ll_label.setVisibility(View.GONE);
        // 左侧文字信息
        ViewHelper.hideViewByAlpha(ll_des_content, new ViewHelper.AnimatorEndListener() {
            @Override
            public void onEnd() {
                ViewHelper.showViewByAlpha(ll_des_content);
                tv_class_name.setText(mData.getCoachName());
                tv_class_describe.setText(mData.getCoachInfo());
            }
        });

        // 隐藏右侧大图背景
        ViewHelper.hideViewByAlpha(fl_class_bg_big, null);
        // 右侧教练头像
        ViewHelper.hideViewByAlpha(iv_class_pic, new ViewHelper.AnimatorEndListener() {
            @Override
            public void onEnd() {
                // The avatar loads while the picture is faded out, then fades back in.
                Glide.with(LantedorApplication.sAppContext).load(mData.getCoachHeadImg()).into(iv_class_pic);
                ViewHelper.showViewByAlpha(iv_class_pic, new ViewHelper.AnimatorEndListener() {
                    @Override
                    public void onEnd() {
                        iv_class_pic.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }


    /**
     * 播放录播 获取视频地址
     */
    @Override
    public void getCourseVideo(CourseVideoResponse.CourseVideoUrlModel url) {
        // The URL is kept on the presenter; playerResume plays it and then sets it back to null.
        if (mPresenter == null)
            return;
        mPresenter.courseVideoUrlModel = url;
        playerResume();
    }

    @Override
    public void getCourseCollectStatus(boolean isAdd, boolean isSuccess) {

    }

    @Override
    public void refreshKcal(int kCal) {

    }

    /**
     * 更新播放器列表
     */
    @Override
    public void getFilterCourseVideoList(List<CourseVideoResponse.CourseVideoUrlModel> list) {
        // Passes the filtered course list to the player util.
        playerViewUtil.setOutsideCourseVideoList(list);
    }

    /**
     * Counts adapters with zero items before the target, which take up no rows. Example: position
     * 3 with adapter 1 empty gives count 1 and target 3 - 1 - 1 = 1.
     */
    private void scrollToEachFloorTop(int position) {
        int TmpCount = 0;
        for (int i = 0; i < position; i++) {
            if (fatherAdapter.findAdapterByIndex(i) != null && fatherAdapter.findAdapterByIndex(i).getItemCount() == 0) {
                TmpCount++;
            }
        }
        //设置到第一项
        LinearSmoothTopScroller mLinearSmoothScroller = new LinearSmoothTopScroller(getActivity());
        mLinearSmoothScroller.setTargetPosition(position - 1 - TmpCount);
        layoutManager.startSmoothScroll(mLinearSmoothScroller);
        // 标题栏切换
        if (1 == position) {
            titleStatus = "uriShowTitle";
            mListener.onFragmentInteraction(Uri.parse("uriShowTitle"), "舞蹈瑜伽");
        } else {
            titleStatus = "uriHideTitle";
            mListener.onFragmentInteraction(Uri.parse("uriHideTitle"), "舞蹈瑜伽");
        }

    }

    /**
     * Returns early when the first item is already fully at the top, so a repeated go-top does not
     * park focus with no scroll to release it.
     */
    private void scrollToTop() {
        // 防止在第一项重复滑动至顶端
        if (rv_father.getLayoutManager() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv_father.getLayoutManager();
            View firstView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                if (firstView != null && firstView.getTop() >= 0) {
                    return;
                }
            }
        }
        // Focus is parked on a placeholder and the list is cleared of focus before scrolling, so
        // focus does not jump between items during the scroll; the scroll listener undoes this at
        // the top.
        isBackTop = true;
        temporaryFocusStatus(true);
        // 底板不移焦 取消recycleView 焦点
        rv_father.clearFocus();
        playerPause();
        rv_father.smoothScrollToPosition(0);
        // 标题栏切换
        titleStatus = "uriShowTitle";
        mListener.onFragmentInteraction(Uri.parse("uriShowTitle"), "舞蹈瑜伽");
    }

    @Override
    public void onNotVipTimeOut() {
        // Restarts only when the player is attached to this page and not in full-screen mode.
        if (playerView.getParent() != null && !playerViewUtil.getIsBigPlay())
            playerViewUtil.restart();
    }

    @Override
    public void onCoursePlayFinished() {
        // The end of a course leaves full-screen play and restores the page.
        exitPlay();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String error) {

    }

    @Subscribe
    public void onEvent(FitnessEvent event) {
        if (CommonUtils.isNotNull(event) && CommonUtils.isNotNull(event.getType())) {
            switch (event.getType()) {
                case FitnessEvent.EVENT_TYPE_GO_TOP_CLICK:
                    scrollToTop();
                    break;
            }
        }
    }


    @Subscribe // 接收方法名任意，只需传入对应的事件类型
    public void onEvent(HomeKeyEvent event) {
        // A home key press pauses the preview and cancels the countdown chain through playerPause.
        Log.e(TAG, "onHomeKeyClicked, get msg");
        playerPause();  //暂停播放
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerPause();
        // The player util is destroyed here, after the pause, and the bus registration is dropped.
        if (playerView != null)
            playerViewUtil.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        playerPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        playerPause();
    }


    /**
     * 切换Fragment
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Data reloads each time the page becomes visible after its view exists; becoming hidden,
        // or visible before creation, only pauses.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isOnCreate) {
            initData();
            playerResume();
        } else {
            playerPause();
        }
    }


    /**
     * Fragment显示/隐藏切换
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the player; showing resumes it under the checks in playerResume.
        if (hidden) {
            playerPause();
        } else {
            playerResume();
        }
    }

    private void playerResume() {
        // Plays only when the presenter and player view exist, the page is visible, the host's
        // current page index is 1, and the player is not in full-screen mode.
        if (mPresenter != null && isVisibleToUser
                && playerView != null
                // 仅在当前页为本页时播放
                && getActivity() instanceof MainActivityTv && ((MainActivityTv) getActivity()).getmCurrentPageIndex() == 1
                // 全屏播放时不处理
                && !playerViewUtil.getIsBigPlay()) {
            // 已获取到新的视频地址时重新播放
            if (mPresenter.courseVideoUrlModel != null) {
                // 防止播放时页面已被清空
                if (playerView.getParent() == null)
                    fl_class_bg_big.addView(playerView, 0);
                // 重新加载
                playerViewUtil.refreshData(contentPoolBean);
                playerViewUtil.setOnModeChangedListener(this);
                // Preview play always starts in the small, inline mode.
                playerViewUtil.toggleBigPlayMode(false);
                playerViewUtil.play(mPresenter.courseVideoUrlModel, new VideoPlayListener() {
                    @Override
                    public void onPlaying() {
                        // Once frames play, the background picture fades out and, for a
                        // recommended course, the countdown chain starts.
                        mPresenter.isPlaying = true;
                        ViewHelper.hideViewByAlpha(iv_class_bg_pic, null);
                        hideBottom();
                    }
                });
                // The URL is cleared so a later resume continues the current video instead of
                // starting it again.
                mPresenter.courseVideoUrlModel = null;
            } else {
                if (playerView != null) {
                    if (playerView.getParent() != null) {
                        playerViewUtil.onResume();
                        // A resumed player that is not playing, or has reached END, does not start
                        // the countdown chain.
                        if (!this.mPresenter.isPlaying || playerViewUtil.getPlayerView().getPlayerState() == SuperPlayerDef.PlayerState.END)
                            return;
                        hideBottom();
                    }
                }
            }
        }
    }

    private void playerPause() {
        // The countdown is cancelled even when the player is detached, so pausing always stops the
        // chain.
        if (playerView != null) {
            if (playerView.getParent() != null) {
                playerViewUtil.onPause();
            }
        }
        cancelCountTime();
    }

    // 暂停并移除播放器
    private void removePlayerView() {
        // Unlike playerPause, this destroys the player state and detaches the view, so the next
        // preview must wait for a new URL.
        if (playerView != null) {
            playerViewUtil.onPause();
            if (playerView.getParent() != null) {
                playerViewUtil.onDestroy();
                ViewGroup parent = (ViewGroup) playerView.getParent();
                parent.removeView(playerView);
            }
        }
    }

    protected void showProgressView() {
        hideAll();
        mProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * The list is made INVISIBLE rather than GONE, so it keeps its layout while hidden.
     */
    private void hideAll() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (rv_father != null) {
            rv_father.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A zero drawable id or empty text hides that part of the empty view; the reload button's
     * click handler was set in initView.
     */
    protected void showEmptyView(int drawableId, CharSequence text, CharSequence subtext, CharSequence buttonText) {
        hideAll();
        mEmptyView.setVisibility(View.VISIBLE);
        ImageView errorPic = $(mEmptyView, R.id.error_pic);
        TextView mEmptyViewTextTop = $(mEmptyView, R.id.tv_desc_top);
        TextView mEmptyViewTextBelow = $(mEmptyView, R.id.tv_desc_below);
        TextView reLoad = $(mEmptyView, R.id.tv_reload);

        if (drawableId != 0) {
            errorPic.setImageResource(drawableId);
        } else {
            errorPic.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(text)) {
            mEmptyViewTextTop.setText(text);
        } else {
            mEmptyViewTextTop.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subtext)) {
            mEmptyViewTextBelow.setText(subtext);
        } else {
            mEmptyViewTextBelow.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(buttonText)) {
            reLoad.setText(buttonText);
        } else {
            reLoad.setVisibility(View.GONE);
        }
    }

    protected void showContentView() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (rv_father != null) {
            rv_father.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs one stage, picked by overType. 256 lowers and dims the list, then schedules 257 after
     * the page delay. 257 shows a toast and schedules 258 after 6 s. 258 enters full-screen play.
     * With the defaults this is 6 + 31 + 6 = 43 s from playback to full screen.
     */
    private void intiCountDownTimer(int overType, long mSecond) {
        cancelCountTime();
        // The parameter mSecond hides the field, so this timer lasts the value passed in; the 257
        // stage reads the field explicitly.
        timer = new CountDownTimer(mSecond * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                switch (overType) {
                    case 256: // layout 降下并渐隐
                        // 推荐课播放时才执行
                        float height = rv_father.getHeight();
                        // The list drops by 40% of its height, e.g. 400 px for a 1000 px list, and
                        // fades to half opacity over 500 ms.
                        ObjectAnimator translationX = ObjectAnimator.ofFloat(rv_father, View.TRANSLATION_Y, 0, height / 2.5f);
                        translationX.setDuration(500);
                        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(rv_father, View.ALPHA, 1, 0.5f);
                        fadeIn.setDuration(500);
                        AnimatorSet mAnimatorSet = new AnimatorSet();
                        mAnimatorSet.playTogether(translationX, fadeIn);
                        mAnimatorSet.start();
                        intiCountDownTimer(257, DanceYogaFragment.this.mSecond);
                        break;
                    case 257:
                        // 开始小Toast提示
                        ToastUtils.showShort("5s 后自动开练");
                        intiCountDownTimer(258, 6);
                        break;
                    case 258:
                        // 6s 过后进入全屏播放
                        enterPlayer();
                        cancelCountTime();
                        break;
                }
            }
        };
        timer.start();
    }

    private void cancelCountTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 隐藏推荐课底板
     */
    private void hideBottom() {
        // Resets first, then marks the list as lowered before the animation runs, so any later
        // reSetBottom restores translation and opacity.
        if (isRecommendVideo) {
            reSetBottom();
            isBottomHide = true;
            intiCountDownTimer(HIDE, 6);
        }
    }

    /**
     * True from hideBottom until reSetBottom restores the list.
     */
    private boolean isBottomHide;
    private final int HIDE = 256;

    /**
     * Always cancels the timer, but resets the list's position and opacity only if hideBottom
     * lowered it.
     */
    private void reSetBottom() {
        cancelCountTime();
        if (isBottomHide) {
            isBottomHide = false;
            rv_father.setTranslationY(0);
            rv_father.setAlpha(1);
        }
    }


    /**
     * The list is restored before the page views hide, so returning from full screen shows it in
     * place. A small frame is also animated to big with the dim layer hidden.
     */
    private void enterPlayer() {
        playerViewUtil.toggleBigPlayMode(true);
        reSetBottom();
        hideOrShowAllViews(false);
        if (!isBigPlayer) {
            ViewHelper.hideViewByAlpha(v_fitness_home_bg, null);
            ViewHelper.initAnimal(fl_class_bg_big, true);
        }
    }

    /**
     * Views and title come back, the inline preview resumes, a small frame shrinks back, and focus
     * returns to the last item without reloading its preview.
     */
    private void exitPlay() {
        hideOrShowAllViews(true);
        playerResume();
        if (!isBigPlayer) {
            ViewHelper.initAnimal(fl_class_bg_big, false);
            ViewHelper.showViewByAlpha(v_fitness_home_bg);
        }
        // 回到上次选中项
        if (lastFocusView != null) {
            isFocusFromBigPlayer = true;
            lastFocusView.requestFocus();
        }
    }

    /**
     * 隐藏/显示可见View
     */
    private void hideOrShowAllViews(boolean isExitPlayer) {
        // 底板和可见View 一起同步消失出现
        mListener.onFragmentInteraction(Uri.parse(isExitPlayer ? titleStatus : "uriHideAll"), "舞蹈瑜伽");
        // INVISIBLE keeps the list's layout and scroll position while full-screen play covers the
        // page.
        rv_father.setVisibility(isExitPlayer ? View.VISIBLE : View.INVISIBLE);
        ll_des_content.setVisibility(isExitPlayer ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Makes the placeholder focusable only while it holds focus, so normal D-pad moves never land
     * on it.
     */
    private void temporaryFocusStatus(boolean hasFocus) {
        if (hasFocus) {
            vFocusTemporary.setFocusable(true);
            vFocusTemporary.setFocusableInTouchMode(true);
            vFocusTemporary.requestFocus();
        } else {
            vFocusTemporary.setFocusable(false);
            vFocusTemporary.setFocusableInTouchMode(false);
            vFocusTemporary.clearFocus();
        }
    }

}
