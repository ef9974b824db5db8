/*
 * Shows one tab of a TV fitness home screen. It fetches the tab's floor list using the page id
 * from the arguments, turns each floor into a child adapter of a vlayout DelegateAdapter, and
 * previews whichever course item has focus: title, description, background picture and video.
 * Focus callbacks from the floor adapters go to setRecommendClassInfo or setClassInfo, which fill
 * the description panel, load a picture through a cancellable Glide target and ask the
 * CoursePlayerController singleton for the course video, passing this fragment as its
 * PlayerListener. The controller then calls playing, addPlayerView, enterPlayer, exitPlayer and
 * the bottom hooks to swap picture and video and to hide or restore the list. Loading waits until
 * both the view exists and the tab is visible.
 */
package com.renmera.littatv.fitnesshome.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.common.business.base.BaseFragment;
import com.google.gson.Gson;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.adapter.FooterFloorAdapter;
import com.renmera.littatv.fitnesshome.adapterA.EmptyFloorAdapter;
import com.renmera.littatv.fitnesshome.adapterA.HeightFloorAdapter;
import com.renmera.littatv.fitnesshome.adapterA.HomeFitnessFloorAdapterA;
import com.renmera.littatv.fitnesshome.adapterA.TopicFloorAdapter;
import com.renmera.littatv.fitnesshome.api.LantedorTabApi;
import com.renmera.littatv.fitnesshome.bean.CoachBean;
import com.renmera.littatv.fitnesshome.bean.HomeFloorBean;
import com.renmera.littatv.fitnesshome.bean.HomeFloorRsp;
import com.renmera.littatv.fitnesshome.callback.CancellableDrawableTarget;
import com.renmera.littatv.fitnesshome.callback.ContentItemListener;
import com.renmera.littatv.fitnesshome.callback.FragmentInteractionListener;
import com.renmera.littatv.fitnesshome.event.FitnessEvent;
import com.renmera.littatv.fitnesshome.player.CoursePlayerController;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.fitnesshome.widgets.AnimationFrameLayout;
import com.renmera.littatv.fitnesshome.widgets.LinearSmoothTopScroller;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.superplayer.model.entity.ClassDetailModel;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.renmera.superplayer.model.util.CourseCalculator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifDrawable;

public class HomeTabFragment extends BaseFragment implements CoursePlayerController.PlayerListener {
    public final String TAG = "FitnessFragment";

    private RecyclerView rv_father;
    private LinearLayout ll_des_content;
    private TextView tv_class_name, tv_class_describe, tv_advanced, tv_time, tv_kcal;
    protected ImageView v_root, v_fitness_home_bg;
    private ImageView iv_class_pic, iv_class_bg_pic;
    private LinearLayout ll_label;
    private AnimationFrameLayout fl_class_bg_big;
    /**
     * Loading animation decoded in initView; stays null if the GIF resource cannot be read.
     */
    private GifDrawable gifDrawable;
    /**
     * Hosting activity, taken in onAttach; it receives title show, hide and hide-all URIs together
     * with tabTitle.
     */
    private FragmentInteractionListener mListener;
    //移除当前的课程封面图的Target
    private CancellableDrawableTarget classPicLoadResult;
    /**
     * Progress and empty views are switched by showProgressView, showEmptyView and
     * showContentView, which also toggle the list.
     */
    private ViewGroup mProgressView, mEmptyView;
    private ImageView sdv_loading;
    /**
     * Placeholder that takes focus while the list is scrolling back to the top or the full player
     * is open. temporaryFocusStatus(false) makes it unfocusable again.
     */
    private View vFocusTemporary;
    /**
     * Set to true at the end of initView; initData needs both this and isVisibleToUser before it
     * fetches.
     */
    private boolean pageCreate;
    /**
     * Last title URI string sent to mListener. exitPlayer sends it again to bring back the title
     * state that "uriHideAll" replaced. It stays empty until a scroll or a recommend floor sets
     * it.
     */
    private String titleStatus = "";

    /**
     * Copy of the visibility passed to setUserVisibleHint. It gates the floor fetch, video
     * fetches, the pause in onPause and the go-top event.
     */
    private boolean isVisibleToUser;

    /**
     * Set by exitPlayer just before it refocuses lastFocusView. The next onItemSelect call then
     * only clears the flag instead of reloading the preview for the same item.
     */
    private boolean isFocusFromBigPlayer;
    /**
     * Armed by scrollToTop. onScrolled clears it once position 0 is first visible, so the focus
     * hand-back runs only once per go-top.
     */
    private boolean isBackTop;

    /**
     * Item view from the latest onItemSelect; exitPlayer gives focus back to it.
     */
    private View lastFocusView;
    //当前展示的课程
    private ContentPoolBean currentContentPoolBean;
    protected DelegateAdapter fatherAdapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Obtained through getInstance, so the same controller object may also be used outside this
     * fragment.
     */
    private final CoursePlayerController playerUtil = CoursePlayerController.getInstance();
    /**
     * True while the preview is in recommend mode (floor type "0", full 1920x1080 picture) and
     * false in other-class mode. Switching between the modes calls initAnimal with true or false.
     * enterPlayer, exitPlayer and hideBottom branch on it.
     */
    protected boolean isRecommendVideo;
    private String tabTitle, tabPageId;

    public HomeTabFragment() {
    }

    /*
     * Fragment交互监听接口，通过此接口来获取父级fragment或activity的数据
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //如果mListener未找到，抛出error
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment registers with the project's EventBus for FitnessEvent here; onDestroy
        // unregisters it.
        View view = inflater.inflate(R.layout.fragment_fitness_home_tab, container, false);
        initView(view);
        EventBus.getInstance().register(this);
        return view;
    }

    private void initView(View view) {
        // Arguments are optional. Without them tabPageId stays null and the fetch is made with a
        // null id.
        if (getArguments() != null) {
            tabTitle = getArguments().getString("BUNDLE_TAB_PAGE_TITLE");
            tabPageId = getArguments().getString("BUNDLE_TAB_PAGE_ID");
        }
        v_root = (ImageView) view.findViewById(R.id.v_root);
        rv_father = (RecyclerView) view.findViewById(R.id.rv_father);
        ll_des_content = (LinearLayout) view.findViewById(R.id.ll_des_content);
        tv_class_name = (TextView) view.findViewById(R.id.tv_class_name);
        iv_class_pic = (ImageView) view.findViewById(R.id.iv_class_pic);
        tv_class_describe = (TextView) view.findViewById(R.id.tv_class_describe);
        ll_label = (LinearLayout) view.findViewById(R.id.ll_label);
        tv_advanced = (TextView) view.findViewById(R.id.tv_advanced);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_kcal = (TextView) view.findViewById(R.id.tv_kcal);
        vFocusTemporary = view.findViewById(R.id.v_focus_mid);
        v_fitness_home_bg = (ImageView) view.findViewById(R.id.v_fitness_home_bg);
        fl_class_bg_big = (AnimationFrameLayout) view.findViewById(R.id.fl_class_bg_big);
        iv_class_bg_pic = (ImageView) view.findViewById(R.id.iv_class_bg_pic);
        mProgressView = view.findViewById(R.id.progress_view);
        sdv_loading = view.findViewById(R.id.sdv_loading);
        mEmptyView = view.findViewById(R.id.empty_view);

        // GIF decoding can throw IOException. The stack trace is printed and the loading image is
        // left empty.
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.loading);
            sdv_loading.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each floor becomes one sub-adapter of fatherAdapter, laid out vertically by the virtual
        // layout manager.
        layoutManager = new VirtualLayoutManager(LantedorApplication.sAppContext, VirtualLayoutManager.VERTICAL);
        fatherAdapter = new DelegateAdapter(layoutManager, true);

        rv_father.setLayoutManager(layoutManager);
        rv_father.setAdapter(fatherAdapter);
        rv_father.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After scrollToTop, once item 0 is the first visible position again, focus moves
                // from the placeholder back to the RecyclerView. Clearing isBackTop keeps ordinary
                // scrolling near the top from taking focus.
                if(recyclerView.getLayoutManager() != null && ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0 && isBackTop){
                    temporaryFocusStatus(false);
                    recyclerView.requestFocus();
                    isBackTop = false;
                }
            }
        });
        // The reload button inside the empty view runs initData again, so it refetches only while
        // the tab is visible. The click is also reported to Sensors Data tracking.
        view.findViewById(R.id.tv_reload).setOnClickListener(v -> {
            initData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // pageCreate is set before initData, so a tab that is already visible loads now. A hidden
        // tab loads later, when setUserVisibleHint(true) calls initData.
        pageCreate = true;
        initData();
    }

    private void initData() {
        // setUserVisibleHint may come before the view exists, and initView may run while the tab
        // is hidden. Whichever of the two happens last triggers the fetch, and each qualifying
        // call fetches again.
        if (pageCreate && isVisibleToUser) {
            getTabFloorList(tabPageId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the controller as resumed and calls playerResumeOrPause with false. onPause and
        // the hidden-tab paths pass true instead.
        playerUtil.setResume(true);
        playerUtil.playerResumeOrPause(false);
    }

    private void getTabFloorList(String tabId) {
        // hideAll runs inside showProgressView, so the list is made invisible and the preview
        // panel and video container are set to zero alpha while the request is pending.
        showProgressView();
        pend(LantedorTabApi.getLantedorTabFloorList(tabId, new ApiCallback<HomeFloorRsp>() {

            @Override
            public void onSuccess(HomeFloorRsp homeFloorRsp) {
                // The content view is shown before the floors are built. A response without floors
                // therefore leaves an empty but visible list.
                showContentView();
                initFloorData(homeFloorRsp);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                // A server error and a network failure both show the same empty view with a reload
                // label, and both release placeholder focus.
                showEmptyView(R.mipmap.icon_load_error, "网络无连接，请先检查网络", null, "重新加载");
                temporaryFocusStatus(false);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request request2) {
                super.onFailure(request, callback, request2);
                showEmptyView(R.mipmap.icon_load_error, "网络无连接，请先检查网络", null, "重新加载");
                temporaryFocusStatus(false);
            }
        }));
    }

    private void initFloorData(HomeFloorRsp homeFloorRsp) {
        // A missing response, missing data or an empty floor list returns without touching
        // fatherAdapter, so floors from an earlier load stay.
        if (homeFloorRsp == null || homeFloorRsp.getData() == null || CommonUtils.isNullOrZeroSize(homeFloorRsp.getData().getLantedorTvHomePageFloorList())) {
            return;
        }
        HomeFloorRsp.HomeFloorData homeFloorData = homeFloorRsp.getData();

        // Both tab backgrounds are requested at the scaled 1920x1080 size, with local placeholders
        // while they load.
        Glide.with(LantedorApplication.sAppContext)
                .load(homeFloorData.getTabBackgroundPic()).placeholder(R.mipmap.bg_fitness_home).override(CommonUtils.zoomLength(1920), CommonUtils.zoomLength(1080)).into(v_root);

        Glide.with(LantedorApplication.sAppContext)
                .load(homeFloorData.getTabBackgroundHolePic()).placeholder(R.mipmap.bg_fitness_class).override(CommonUtils.zoomLength(1920), CommonUtils.zoomLength(1080)).into(v_fitness_home_bg);
        // The disappear time is parsed from a string. When it parses to 0, 31 is passed to
        // setSecond instead; for example, "20" passes 20.
        long second = CommonUtils.parseLongByString(homeFloorData.getDisappearTime());
        playerUtil.setSecond(second == 0 ? 31 : second);
        // The adapters are cleared and rebuilt so that child adapter i matches floor i, which
        // scrollToEachFloorTop relies on. The footer and height adapters are always the last two.
        fatherAdapter.clear();
        for (int index = 0; index < homeFloorData.getLantedorTvHomePageFloorList().size(); index++) {
            addItem(homeFloorData.getLantedorTvHomePageFloorList().get(index), index, getActivity());
        }
        addFooter();
        // Setting the adapter again makes the RecyclerView rebind to the rebuilt set of child
        // adapters.
        rv_father.setAdapter(fatherAdapter);
    }

    protected void addItem(HomeFloorBean floorBean, int floorIndex, Context context) {
        // A null floor still gets an EmptyFloorAdapter, so the later floors keep their indexes.
        if (floorBean == null) {
            EmptyFloorAdapter floorAdapterA = new EmptyFloorAdapter(getActivity(), floorIndex);
            fatherAdapter.addAdapter(floorAdapterA);
            return;
        }
        // Floor type "0" builds a course floor, "5" builds a topic floor, and any other string
        // builds an empty placeholder floor.
        switch (floorBean.getFloorType()) {
            case "0":
                List<ContentPoolBean> contentPoolBeanList = floorBean.getRecContentPoolList();
                // Type 512 in the listener routes item focus to setRecommendClassInfo; topic
                // floors use 514, which routes to setClassInfo.
                HomeFitnessFloorAdapterA homeFitnessFloorAdapterA = new HomeFitnessFloorAdapterA(context, floorIndex, classSelectListener(512, floorIndex));
                homeFitnessFloorAdapterA.setFunctionData(contentPoolBeanList);
                fatherAdapter.addAdapter(homeFitnessFloorAdapterA);
                // Floor 0 sets recommend mode before setRecommendClassInfo runs. That call then
                // skips its initAnimal and background fade, because those run only when the mode
                // was not already set.
                if (floorIndex == 0) {
                    //初始化第一个动画
                    isRecommendVideo = true;
                }

                // Every type "0" floor that has items previews its first item in turn, so the
                // first item of the last such floor is the one left showing.
                if (CommonUtils.isNotNullOrZeroSize(contentPoolBeanList)) {
                    titleStatus = "uriShowTitle";
                    setRecommendClassInfo(contentPoolBeanList.get(0));
                }
                break;
            case "5":
                //话题
                HomeFloorBean.TopicBean topicBean = floorBean.getTopic();
                TopicFloorAdapter topicFloorAdapter = new TopicFloorAdapter(context, floorIndex, classSelectListener(514, floorIndex));
                topicFloorAdapter.setFunctionData(topicBean);
                fatherAdapter.addAdapter(topicFloorAdapter);
                break;
            default:
                EmptyFloorAdapter emptyFloorAdapter = new EmptyFloorAdapter(context, floorIndex);
                fatherAdapter.addAdapter(emptyFloorAdapter);
                break;
        }
    }

    private void addFooter() {
        // The footer is added first and the height adapter after it, so the height floor is the
        // very last child adapter.
        FooterFloorAdapter footerFloorAdapter = new FooterFloorAdapter(getActivity());
        fatherAdapter.addAdapter(footerFloorAdapter);
        HeightFloorAdapter heightFloorAdapter = new HeightFloorAdapter(getActivity());
        fatherAdapter.addAdapter(heightFloorAdapter);
    }

    /**
     * The returned listener captures type and floorIndex. type picks the preview method, and
     * floorIndex is the floor scrolled to the top.
     */
    protected ContentItemListener classSelectListener(int type, int floorIndex) {
        return new ContentItemListener() {

            @Override
            public void onItemClick(boolean isFirst, ContentPoolBean contentPoolBean) {
                // Null items are ignored. The screening "more" item opens course screening, and
                // any other item asks the controller for the big player.
                if (contentPoolBean == null) {
                    return;
                }
                if (contentPoolBean.isCourseScreeningMore()) {
                    ViewHelper.goToCourseScreening(getActivity());
                } else {
                    playerUtil.toBigPlayer();
                }
            }

            @Override
            public void onItemSelect(ContentPoolBean contentPoolBean, View itemView) {
                // Skips the single selection caused by exitPlayer refocusing lastFocusView and
                // clears the flag. Later selections are handled normally.
                if (isFocusFromBigPlayer) {
                    isFocusFromBigPlayer = false;
                    return;
                }
                lastFocusView = itemView;
                // Types 513 and 514 use the other-class preview and 512 uses the recommend
                // preview. Any other type only records lastFocusView.
                switch (type) {
                    case 513:
                    case 514:
                        setClassInfo(contentPoolBean);
                        scrollToEachFloorTop(floorIndex);
                        break;
                    case 512:
                        setRecommendClassInfo(contentPoolBean);
                        scrollToEachFloorTop(floorIndex);
                        break;
                }
            }

            @Override
            public void onCoachSelect(CoachBean coachBean) {
                // Acts only for listeners built with type 513. In recommend mode it drops the
                // current course so the next selection reloads it, cancels the pending video
                // request and hides the player area.
                if (type == 513) {
                    scrollToEachFloorTop(floorIndex);
                    reSetBottom();
                    if (isRecommendVideo) {
                        currentContentPoolBean = null;
                        playerUtil.cancelGetCourseVideo();
                        hidePlayerView();
                    }
                }
            }
        };
    }

    /**
     * 设置默认类型的课程展示
     *
     * @param contentPoolBean 课程实体
     */
    private void setRecommendClassInfo(ContentPoolBean contentPoolBean) {
        // reSetBottom runs first on every call, even for null or repeated items, so the countdown
        // is cancelled and the list is put back.
        reSetBottom();
        if (contentPoolBean == null) {
            return;
        }
        // Reselecting the same object keeps the running preview and only restarts the hide
        // countdown through hideBottom.
        if (currentContentPoolBean != null && currentContentPoolBean == contentPoolBean) {
            hideBottom();
            return;
        }

        currentContentPoolBean = contentPoolBean;
        // The label row is hidden in recommend mode, and the description starts at zero alpha
        // before the controller fades it in.
        ll_label.setVisibility(View.GONE);
        ll_des_content.setAlpha(0.0f);
        playerUtil.showViewByAlpha(ll_des_content);
        tv_class_name.setText(contentPoolBean.getTitle());

        // getClassDetail holds a JSON string. It is parsed with Gson into ClassDetailModel, and
        // only the class introduction is shown.
        if (CommonUtils.isNotNull(contentPoolBean.getClassDetail())) {
            Gson gson = new Gson();
            ClassDetailModel classDetailModel = gson.fromJson(contentPoolBean.getClassDetail(), ClassDetailModel.class);
            if (classDetailModel != null && classDetailModel.getClassInfo() != null) {
                tv_class_describe.setText(classDetailModel.getClassInfo().getClassIntroduction());
            }
        }

        playerUtil.hideViewByAlpha(iv_class_pic, () -> iv_class_pic.setVisibility(View.GONE));

        // The previous picture target is cancelled so that only the latest course's load is kept
        // in classPicLoadResult.
        if (classPicLoadResult != null) {
            classPicLoadResult.cancel();
            classPicLoadResult = null;
        }
        // A null drawable means no picture. The container is then hidden instead of keeping the
        // previous course's image.
        classPicLoadResult = new CancellableDrawableTarget(CommonUtils.zoomLength(1920), CommonUtils.zoomLength(1080)) {
            @Override
            public void onResult(@Nullable Drawable resource) {
                if (resource != null) {
                    iv_class_bg_pic.setImageDrawable(resource);
                    iv_class_bg_pic.setAlpha(1.0f);
                    fl_class_bg_big.setAlpha(1.0f);
                } else {
                    fl_class_bg_big.setAlpha(0.0f);
                }
            }
        };
        Glide.with(LantedorApplication.sAppContext)
                .load(contentPoolBean.getRecPicUrl())
                .into(classPicLoadResult);

        // The player gets playerResumeOrPause(true) before the new course's video is requested.
        playerUtil.playerResumeOrPause(true);

        getCourseVideo(contentPoolBean);
        // Only a switch from other-class mode runs the recommend transition and fades out the home
        // background. Staying in recommend mode skips it.
        if (!isRecommendVideo) {
            isRecommendVideo = true;
            playerUtil.initAnimal(fl_class_bg_big, true, null);
            playerUtil.hideViewByAlpha(v_fitness_home_bg, null);
        }
    }

    /**
     * 设置其它类型的课程展示
     *
     * @param contentPoolBean 课程实体
     */
    private void setClassInfo(ContentPoolBean contentPoolBean) {
        reSetBottom();
        // A null item or the same object returns after reSetBottom. Unlike the recommend path, no
        // hide countdown is started.
        if (contentPoolBean == null || currentContentPoolBean != null && currentContentPoolBean == contentPoolBean)
            return;

        currentContentPoolBean = contentPoolBean;

        // The "more" item has no picture or video. The container and target are cleared, the
        // player is stopped, and the raw class detail text is shown directly instead of being
        // parsed as JSON.
        if (contentPoolBean.isCourseScreeningMore()) {
            if (classPicLoadResult != null) {
                classPicLoadResult.cancel();
                classPicLoadResult = null;
            }
            fl_class_bg_big.setAlpha(0.0f);
            ll_des_content.setAlpha(0.0f);

            playerUtil.stopPlayer();

            playerUtil.showViewByAlpha(ll_des_content);
            tv_class_describe.setText(contentPoolBean.getClassDetail());
            tv_class_name.setText(contentPoolBean.getTitle());
            ll_label.setVisibility(View.GONE);
            return;
        }

        // Time, kcal and labels are shown here because the recommend path and the "more" path
        // leave the label row gone.
        tv_time.setVisibility(View.VISIBLE);
        tv_kcal.setVisibility(View.VISIBLE);

        ll_des_content.setAlpha(0.0f);
        ll_label.setVisibility(View.VISIBLE);

        ViewHelper.showViewByAlpha(ll_des_content);
        tv_class_name.setText(contentPoolBean.getTitle());

        if (CommonUtils.isNotNull(contentPoolBean.getClassDetail())) {
            Gson gson = new Gson();
            ClassDetailModel classDetailModel = gson.fromJson(contentPoolBean.getClassDetail(), ClassDetailModel.class);
            if (classDetailModel != null && classDetailModel.getClassInfo() != null) {
                tv_class_describe.setText(classDetailModel.getClassInfo().getClassIntroduction());
            }
        }

        // Difficulty is shown only when the string is non-empty; otherwise its view is removed
        // from the layout.
        if (CommonUtils.isNotNullOrZeroLenght(contentPoolBean.getClassDifficulty())) {
            tv_advanced.setText(contentPoolBean.getClassDifficulty());
            tv_advanced.setVisibility(View.VISIBLE);
        } else {
            tv_advanced.setVisibility(View.GONE);
        }
        // Duration and calories are parsed from strings to doubles and summed by CourseCalculator.
        // The integer results get unit suffixes; a result of 30 shows as "30min".
        int sumTime = CourseCalculator.getTimeMinuteSum(CommonUtils.getParseDoubleString(contentPoolBean.getDuration()));
        tv_time.setText(sumTime + "min");
        int sumKcal = CourseCalculator.getCourseKcalSum(CommonUtils.getParseDoubleString(contentPoolBean.getCal()), CommonUtils.getParseDoubleString(contentPoolBean.getDuration()));
        tv_kcal.setText(sumKcal + "kcal");

        if (classPicLoadResult != null) {
            classPicLoadResult.cancel();
            classPicLoadResult = null;
        }
        // Other-class pictures are loaded at a smaller scaled size of 963x543 instead of the
        // full-screen size used in recommend mode.
        classPicLoadResult = new CancellableDrawableTarget(CommonUtils.zoomLength(963), CommonUtils.zoomLength(543)) {
            @Override
            public void onResult(@Nullable Drawable resource) {
                if (resource != null) {
                    iv_class_bg_pic.setImageDrawable(resource);
                    iv_class_bg_pic.setAlpha(1.0f);
                    fl_class_bg_big.setAlpha(1.0f);
                } else {
                    fl_class_bg_big.setAlpha(0.0f);
                }
            }
        };
        Glide.with(LantedorApplication.sAppContext).load(contentPoolBean.getDetailImg()).into(classPicLoadResult);

        playerUtil.playerResumeOrPause(true);

        getCourseVideo(contentPoolBean);
        // Leaving recommend mode runs the reverse transition and fades the home background back
        // in. Already in other-class mode, the course picture view is only kept gone.
        if (isRecommendVideo) {
            isRecommendVideo = false;
            playerUtil.initAnimal(fl_class_bg_big, false, null);
            playerUtil.showViewByAlpha(v_fitness_home_bg, null);
        } else {
            iv_class_pic.setVisibility(View.GONE);
        }
    }

    private void getCourseVideo(ContentPoolBean contentPoolBean) {
        // A hidden tab still updates its preview texts and picture but never asks the controller
        // for a video.
        if (!isVisibleToUser) {
            return;
        }
        playerUtil.getCourseVideo(contentPoolBean, this);
    }

    /**
     * 将指定楼层滚动到顶部
     *
     * @param floorIndex 楼层下标
     */
    private void scrollToEachFloorTop(int floorIndex) {
        //去掉数据为空的楼层坐标
        int count = 0;
        for (int index = 0; index <= floorIndex; index++) {
            // Missing adapters are skipped and are not counted as empty floors.
            if (fatherAdapter.findAdapterByIndex(index) == null) {
                continue;
            }
            if (fatherAdapter.findAdapterByIndex(index).getItemCount() == 0) {
                count++;
            }
        }
        LinearSmoothTopScroller linearSmoothScroller = new LinearSmoothTopScroller(LantedorApplication.sAppContext);
        linearSmoothScroller.setTargetPosition(floorIndex - count);
        if (layoutManager != null) {
            layoutManager.startSmoothScroll(linearSmoothScroller);
        }
        // Floor 0 shows the tab title and any deeper floor hides it. The choice is stored in
        // titleStatus so exitPlayer can restore it.
        if (floorIndex == 0) {
            titleStatus = "uriShowTitle";
            mListener.onFragmentInteraction(Uri.parse("uriShowTitle"), tabTitle);
        } else {
            titleStatus = "uriHideTitle";
            mListener.onFragmentInteraction(Uri.parse("uriHideTitle"), tabTitle);
        }
    }

    /**
     * 滚动Scroll到顶部
     */
    protected void scrollToTop() {
        // If item 0 is first visible and its top is not above the list edge, the list is already
        // at the top and nothing happens.
        if (rv_father.getLayoutManager() != null) {
            LinearLayoutManager manager = ((LinearLayoutManager) rv_father.getLayoutManager());
            View targetView = manager.findViewByPosition(manager.findFirstVisibleItemPosition());
            if (manager.findFirstVisibleItemPosition() == 0 && targetView != null && targetView.getTop() >= 0) {
                //已经滚动到顶部，还处于第一个位置
                return;
            }
        }
        // While scrolling, focus is parked on the placeholder so it does not follow items.
        // onScrolled later hands it back to the list through isBackTop.
        isBackTop = true;
        temporaryFocusStatus(true);
        rv_father.clearFocus();
        playerUtil.playerResumeOrPause(true);
        rv_father.smoothScrollToPosition(0);
        titleStatus = "uriShowTitle";
        mListener.onFragmentInteraction(Uri.parse("uriShowTitle"), tabTitle);
    }

    /**
     * 监听FitnessEvent事件
     *
     * @param event FitnessEvent
     */
    @Subscribe
    public void onEvent(FitnessEvent event) {
        // Only the go-top event acts, and only in the visible tab, so hidden tabs that also
        // receive it stay where they are.
        if (CommonUtils.isNotNull(event)) {
            if (FitnessEvent.EVENT_TYPE_GO_TOP_CLICK == event.getType() && isVisibleToUser) {
                scrollToTop();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this); //反注册EventBus事件
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible tab touches the player on pause, because a hidden tab is not the one
        // using it.
        if (isVisibleToUser) {
            playerUtil.setResume(false);
            playerUtil.playerResumeOrPause(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility is stored and passed to the controller before loading, so getCourseVideo
        // sees the new value.
        this.isVisibleToUser = isVisibleToUser;
        playerUtil.setVisibleToUser(isVisibleToUser);
        if (isVisibleToUser) {
            initData();
        } else {
            playerUtil.playerResumeOrPause(true);
        }
    }

    protected void showProgressView() {
        // hideAll is called before the progress view is shown, so no other state view stays
        // visible underneath it.
        hideAll();
        mProgressView.setVisibility(View.VISIBLE);
    }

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
        // The preview panel and video container are also set to zero alpha, so a reload hides the
        // old course preview.
        ll_des_content.setAlpha(0.0f);
        fl_class_bg_big.setAlpha(0.0f);
    }

    protected void showEmptyView(int imageRes, CharSequence descTop, CharSequence descBelow, CharSequence descReload) {
        // The player view is removed before the error state is shown. Parts of the empty view with
        // a zero image or empty text are set to GONE, and they are not made visible again by later
        // calls.
        playerUtil.removePlayerView();
        hideAll();
        mEmptyView.setVisibility(View.VISIBLE);
        ImageView errorPic = (ImageView) mEmptyView.findViewById(R.id.error_pic);
        TextView tvDescTop = (TextView) mEmptyView.findViewById(R.id.tv_desc_top);
        TextView tvDescBelow = (TextView) mEmptyView.findViewById(R.id.tv_desc_below);
        TextView tvDescReload = (TextView) mEmptyView.findViewById(R.id.tv_reload);
        if (imageRes != 0) {
            errorPic.setImageResource(imageRes);
        } else {
            errorPic.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(descTop)) {
            tvDescTop.setText(descTop);
        } else {
            tvDescTop.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(descBelow)) {
            tvDescBelow.setText(descBelow);
        } else {
            tvDescBelow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(descReload)) {
            tvDescReload.setText(descReload);
        } else {
            tvDescReload.setVisibility(View.GONE);
        }
    }

    protected void showContentView() {
        // Preview alpha is not restored here; it comes back with the next course selection.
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

    private void hidePlayerView() {
        playerUtil.playerResumeOrPause(true);
        fl_class_bg_big.setAlpha(0.0f);
    }

    @Override
    public void hideBottom() {
        // Only in recommend mode does this put the list back and start the controller's countdown
        // with the arguments 256 and 5.
        if (isRecommendVideo) {
            reSetBottom();
            playerUtil.intiCountDownTimer(256, 5);
        }
    }

    @Override
    public void playing() {
        // Once the video is playing, the picture load is cancelled and the picture is faded to
        // zero alpha, while the container stays opaque so the video shows.
        if (classPicLoadResult != null) {
            classPicLoadResult.cancel();
            classPicLoadResult = null;
        }
        iv_class_bg_pic.setAlpha(0.0f);
        fl_class_bg_big.setAlpha(1.0f);
    }

    @Override
    public void hideBottomAnimal() {
        // The controller animates the list, and the description panel is hidden together with it.
        playerUtil.hideBottomAnimal(rv_father);
        ll_des_content.setAlpha(0.0f);
    }

    @Override
    public void addPlayerView(View surfaceView) {
        // The video surface is moved into the container at index 0, so it is drawn beneath the
        // picture view added in the layout. If it is already there, nothing changes.
        if (surfaceView.getParent() != null) {
            if(surfaceView.getParent() != fl_class_bg_big) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                fl_class_bg_big.addView(surfaceView, 0);
            }
        } else {
            fl_class_bg_big.addView(surfaceView, 0);
        }
    }

    @Override
    public void reSetBottom() {
        // The countdown is always cancelled, but the list is reset only when it has actually been
        // moved.
        playerUtil.cancelCountTime();
        if (rv_father.getTranslationY() != 0) {
            rv_father.setTranslationY(0);
            rv_father.setAlpha(1.0f);
        }
    }

    @Override
    public void enterPlayer() {
        // Focus goes to the placeholder and every view is hidden with "uriHideAll". Other-class
        // mode also fades out the home background and runs the full-screen transition.
        temporaryFocusStatus(true);
        rv_father.clearFocus();
        reSetBottom();
        hideOrShowAllViews(false);
        if (!isRecommendVideo) {
            playerUtil.hideViewByAlpha(v_fitness_home_bg, null);
            playerUtil.initAnimal(fl_class_bg_big, true);
        }
    }

    @Override
    public void exitPlayer() {
        // Views come back with the saved titleStatus and the picture fades out. Other-class mode
        // reverses its transition, then the player is resumed.
        hideOrShowAllViews(true);
        ll_des_content.setAlpha(1.0f);
        playerUtil.hideViewByAlpha(iv_class_bg_pic, null);
        if (!isRecommendVideo) {
            playerUtil.initAnimal(fl_class_bg_big, false);
            playerUtil.showViewByAlpha(v_fitness_home_bg);
        }
        playerUtil.playerResumeOrPause(false);
        // The flag is set before requestFocus so that the selection callback this focus may cause
        // does not reload the preview.
        if (lastFocusView != null) {
            isFocusFromBigPlayer = true;
            lastFocusView.requestFocus();
        }
        temporaryFocusStatus(false);
    }

    private void hideOrShowAllViews(boolean show) {
        // Hiding always sends "uriHideAll". Showing sends whatever titleStatus holds at that
        // moment.
        mListener.onFragmentInteraction(Uri.parse(show ? titleStatus : "uriHideAll"), tabTitle);
        rv_father.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        ll_des_content.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void temporaryFocusStatus(boolean isFocus) {
        // Focusable flags are set before requestFocus, because a view that is not focusable cannot
        // take focus. Clearing reverses this, so the placeholder can no longer take focus when it
        // is not needed.
        if (isFocus) {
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
