/*
 * Builds a TV fitness tab home page as a vertical list of content floors. Once the view exists and
 * the tab is visible, any cached floor JSON is parsed on a background thread and shown, and then
 * the latest floor list is requested. A network result is drawn only if nothing is on screen yet,
 * but it is always stored as the new cache. Each floor becomes one child adapter of a single
 * DelegateAdapter, picked by floor type, with a footer and a spacer added after the last floor.
 * Item listeners smooth-scroll the selected floor into place, and a go-to-top event scrolls back
 * to the start while a buffer view holds focus.
 */
package com.renmera.littatv.fitnesshome.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.common.business.base.BaseFragment;
import com.common.business.helper.ExecutorManager;
import com.google.gson.Gson;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.adapter.FooterFloorAdapter;
import com.renmera.littatv.fitnesshome.adapter.HomeRecommendFloorAdapter;
import com.renmera.littatv.fitnesshome.adapterA.CategoryFloorAdapter;
import com.renmera.littatv.fitnesshome.adapterA.DailyUpdateFloorAdapter;
import com.renmera.littatv.fitnesshome.adapterA.EmptyFloorAdapter;
import com.renmera.littatv.fitnesshome.adapterA.FreeClassFloorAdapter;
import com.renmera.littatv.fitnesshome.adapterA.HeightFloorAdapter;
import com.renmera.littatv.fitnesshome.adapterA.TopicFloorAdapter;
import com.renmera.littatv.fitnesshome.bean.CoachBean;
import com.renmera.littatv.fitnesshome.bean.ContentPoolBeanResult;
import com.renmera.littatv.fitnesshome.bean.HomeFloorBean;
import com.renmera.littatv.fitnesshome.bean.HomeFloorRsp;
import com.renmera.littatv.fitnesshome.callback.ContentItemListener;
import com.renmera.littatv.fitnesshome.event.FitnessEvent;
import com.renmera.littatv.fitnesshome.api.LantedorTabApi;
import com.renmera.littatv.fitnesshome.player.CoursePlayerController;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.fitnesshome.widgets.LinearSmoothTopScroller;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.littatv.util.RouterUtil;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifDrawable;

/**
 * <p>
 * 健身首页
 */
public class FitnessFragment extends BaseFragment {
    public final String TAG = "FitnessFragment";

    protected ImageView v_root;
    /**
     * Both flags gate initData. pageCreate becomes true once the views exist, and isVisibleToUser
     * mirrors setUserVisibleHint, so loading starts on whichever of the two comes last.
     */
    private boolean pageCreate, isVisibleToUser;
    private RecyclerView rv_father;
    private VirtualLayoutManager layoutManager; // 外层layoutManager
    protected DelegateAdapter fatherAdapter; // 父adapter
    private String tabTitle, tabPageId;// tab信息
    /**
     * Its focusability is switched by temporaryFocusStatus: on while scrollToTop runs, and off
     * again when the list reaches position 0 or the error view is shown.
     */
    private View vFocusTemporary;// 惯性滑动的缓冲焦点
    // progressView
    private ViewGroup mProgressView, mEmptyView;
    private ImageView sdv_loading;
    private GifDrawable gifDrawable;
    /**
     * Set by every floor listener's onItemSelect to the view that was just selected.
     */
    private View lastFocusView; //记录最后一次获取焦点的item控件
    /**
     * A shared controller instance. This fragment pushes resume state, visibility and a seconds
     * value into it.
     */
    private final CoursePlayerController playerUtil = CoursePlayerController.getInstance();
    /**
     * The response whose floors are on screen. When it is non-null, later network results are
     * cached but not drawn, and network errors leave the content in place instead of showing the
     * error view.
     */
    private HomeFloorRsp homeFloorRsp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Create a new View for this Fragment
        View view = inflater.inflate(R.layout.fragment_fitness_home, container, false);
        // 初始化
        initView(view);
        // 注册EventBus
        EventBus.getInstance().register(this);
        return view;
    }

    private void initView(View view) {
        // Without arguments, tabPageId stays null and is still passed to the floor request.
        if (getArguments() != null) {
            tabTitle = getArguments().getString("BUNDLE_TAB_PAGE_TITLE");
            tabPageId = getArguments().getString("BUNDLE_TAB_PAGE_ID");
        }

        v_root = view.findViewById(R.id.v_root);
        rv_father = view.findViewById(R.id.rv_father);// 父recyclerview
        vFocusTemporary = view.findViewById(R.id.v_focus_mid);// 惯性滑动的缓冲焦点
        mProgressView = view.findViewById(R.id.progress_view);
        sdv_loading = view.findViewById(R.id.sdv_loading);
        mEmptyView = view.findViewById(R.id.empty_view);
        // If the GIF fails to load, the stack trace is printed and the loading image is left with
        // no animation.
        try {
            gifDrawable = new GifDrawable(getResources(), com.renmera.littatv.R.drawable.loading);
            sdv_loading.setImageDrawable(gifDrawable);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        layoutManager = new VirtualLayoutManager(LantedorApplication.sAppContext, VirtualLayoutManager.VERTICAL);
        fatherAdapter = new DelegateAdapter(layoutManager, true);
        rv_father.setLayoutManager(layoutManager);
        rv_father.setAdapter(fatherAdapter);
        // Finishes the back-to-top sequence that scrollToTop starts.
        rv_father.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() != null) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // When position 0 is the first visible item and a back-to-top is pending,
                    // focus goes from the buffer view back to the list. Clearing isBackTop makes
                    // this run once per back-to-top.
                    if (firstVisibleItemPosition == 0 && isBackTop) {
                        temporaryFocusStatus(false);
                        recyclerView.requestFocus();
                        isBackTop = false;
                    }
                }
            }
        });

        // The reload button on the error view calls initData again, which still does nothing
        // unless the tab is visible.
        view.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Set before initData so that this call loads data if the tab was already marked visible.
        pageCreate = true;
        initData();
    }

    /**
     * Loads cache first. With no cached string, only the network request runs. With a cached
     * string, the progress view shows while the string is parsed off the main thread.
     */
    private void initData() {
        if (pageCreate && isVisibleToUser) {
            final String floorContentStr = mSP.getString("key_sp_home_floor_data_fitness");
            if (floorContentStr == null) {
                getTabFloorList(tabPageId);
            } else {
                showProgressView();
                // 先在子线程解析缓存的楼层数据，再回到主线程展示并请求最新数据
                ExecutorManager.getInstance().executorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HomeFloorRsp cachedRsp = new Gson().fromJson(floorContentStr, HomeFloorRsp.class);
                            // The cache is kept only if it has data and a non-empty floor list.
                            // Otherwise homeFloorRsp becomes null, so the network result will be
                            // drawn later.
                            homeFloorRsp = cachedRsp != null && cachedRsp.getData() != null
                                    && !CommonUtils.isNullOrZeroSize(cachedRsp.getData().getLantedorTvHomePageFloorList()) ? cachedRsp : null;
                        } catch (Exception e) {
                            homeFloorRsp = null;
                        } finally {
                            // Running in finally means the UI step happens even when parsing
                            // throws. On the UI thread, initFloorData does nothing for a null
                            // response, and getTabFloorList then brings the progress view back
                            // because homeFloorRsp is still null.
                            ExecutorManager.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showContentView();
                                    initFloorData(homeFloorRsp);
                                    getTabFloorList(tabPageId);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause clears this flag only while the tab is visible.
        playerUtil.setResume(true);
    }

    private void getTabFloorList(String tabPageId) {
        // The progress view appears only when nothing is drawn yet, so a refresh behind cached
        // floors does not hide them.
        if (homeFloorRsp == null) {
            showProgressView();
        }
        pend(LantedorTabApi.getLantedorTabFloorList(tabPageId, new ApiCallback<HomeFloorRsp>() {

            @Override
            public void onSuccess(final HomeFloorRsp data) {
                showContentView();
                // Floors already drawn from cache are not replaced. The new data is saved below
                // and drawn on the next initData. If the saved copy has an empty floor list, it is
                // rejected there and the network path runs again.
                if (homeFloorRsp == null) {
                    initFloorData(data);
                }
                String floorContentStr = new Gson().toJson(data);
                mSP.setString("key_sp_home_floor_data_fitness", floorContentStr);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                // The error view, and the release of the buffer focus, happen only when no floors
                // are on screen.
                if (homeFloorRsp == null) {
                    showEmptyView(R.mipmap.icon_load_error, "网络无连接，请先检查网络", null, "重新加载");
                    temporaryFocusStatus(false);
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
                // Handled the same way as onError.
                if (homeFloorRsp == null) {
                    showEmptyView(R.mipmap.icon_load_error, "网络无连接，请先检查网络", null, "重新加载");
                    temporaryFocusStatus(false);
                }
            }
        }));
    }

    private void initFloorData(HomeFloorRsp data) {
        // Returns on missing or empty data without touching the adapter, so any floors already
        // shown stay in place.
        if (data == null || data.getData() == null || CommonUtils.isNullOrZeroSize(data.getData().getLantedorTvHomePageFloorList())) {
            return;
        }

        // Set here because addItem reads markets from homeFloorRsp. Every call site passes either
        // null or the object that ends up in homeFloorRsp, so both refer to the same response.
        if (homeFloorRsp == null) {
            homeFloorRsp = data;
        }

        HomeFloorRsp.HomeFloorData homeFloorData = data.getData();

        // When the disappear time parses to 0, the player receives 31 instead.
        long second = CommonUtils.parseLongByString(homeFloorData.getDisappearTime());
        // The tab background is sized to zoomLength(1920) by zoomLength(1080), with a local
        // placeholder until it loads.
        Glide.with(LantedorApplication.sAppContext).load(homeFloorData.getTabBackgroundPic()) // 设置背景
                .placeholder(R.mipmap.bg_fitness_home)
                .override(CommonUtils.zoomLength(1920), CommonUtils.zoomLength(1080))
                .into(v_root);
        playerUtil.setSecond(second == 0 ? 31 : second);

        // Clearing first makes each call replace the floors rather than append to them. Child
        // adapter i then matches floor list position i, which the scroll listeners rely on.
        fatherAdapter.clear();
        for (int i = 0; i < homeFloorData.getLantedorTvHomePageFloorList().size(); i++) {
            addItem(homeFloorData.getLantedorTvHomePageFloorList().get(i), i, getActivity());
        }

        // The footer and spacer come after every floor, so floor indexes are not shifted.
        addFooter();

        // 楼层添加完成后重新设置adapter
        rv_father.setAdapter(fatherAdapter);
    }

    protected void addItem(HomeFloorBean bean, int i, Context context) {
        // A null floor still gets an empty adapter, which keeps the adapter index in line with the
        // list position.
        if (bean == null) {
            EmptyFloorAdapter emptyFloorAdapter = new EmptyFloorAdapter(getActivity(), i);
            fatherAdapter.addAdapter(emptyFloorAdapter);
            return;
        }
        //根据不同的楼层类型  走不用的楼层
        int floorType = -1;
        switch (bean.getFloorType()) {
            case "0":
                floorType = 0;
                break;
            case "1":
                floorType = 1;
                break;
            case "2":
                floorType = 3;
                break;
            case "3":
                floorType = 2;
                break;
            case "5":
                floorType = 4;
                break;
        }

        switch (floorType) {
            case 0://推荐课程
                List<ContentPoolBean> contentPoolBeans = bean.getRecContentPoolList();
                // Recommended floors use listener code 512, category floors use 513, and the other
                // three floor types share 514.
                HomeRecommendFloorAdapter homeRecommendFloorAdapter = new HomeRecommendFloorAdapter(context, i, classSelectListener(512, i));
                // Markets come from the whole response, not from this floor.
                homeRecommendFloorAdapter.setFunctionData(contentPoolBeans, homeFloorRsp.getData().getMarkets());
                fatherAdapter.addAdapter(homeRecommendFloorAdapter);
                break;
            case 1://分类楼层
                List<HomeFloorBean.CategoryBean2> categoryBeans = bean.getCategoryList();
                // Code 513 also makes coach selection scroll this floor into place.
                CategoryFloorAdapter categoryFloorAdapter = new CategoryFloorAdapter(context, i, classSelectListener(513, i));
                categoryFloorAdapter.setData(categoryBeans);
                fatherAdapter.addAdapter(categoryFloorAdapter);
                break;
            case 2://更新时间楼层
                ContentPoolBeanResult dailyNewContentResult = bean.getDailyNewContentRes();
                DailyUpdateFloorAdapter dailyUpdateFloorAdapter = new DailyUpdateFloorAdapter(context, i, classSelectListener(514, i));
                dailyUpdateFloorAdapter.setFunctionData(dailyNewContentResult);
                fatherAdapter.addAdapter(dailyUpdateFloorAdapter);
                break;
            case 3://体验课楼层
                ContentPoolBeanResult freeContentResult = bean.getFreeContentDataPageRes();
                FreeClassFloorAdapter freeClassFloorAdapter = new FreeClassFloorAdapter(context, i, classSelectListener(514, i));
                freeClassFloorAdapter.setFunctionData(freeContentResult);
                fatherAdapter.addAdapter(freeClassFloorAdapter);
                break;

            case 4://练习专题楼层
                HomeFloorBean.TopicBean topicBean = bean.getTopic();
                TopicFloorAdapter topicFloorAdapter = new TopicFloorAdapter(context, i, classSelectListener(514, i));
                topicFloorAdapter.setFunctionData(topicBean);
                fatherAdapter.addAdapter(topicFloorAdapter);
                break;

            default:
                // Unknown types still take an index slot, as an empty floor.
                EmptyFloorAdapter emptyFloorAdapter = new EmptyFloorAdapter(context, i);
                fatherAdapter.addAdapter(emptyFloorAdapter);
                break;
        }
    }

    private void addFooter() {
        // The footer is followed by an extra spacer floor, both placed after the last real floor.
        FooterFloorAdapter footerFloorAdapter = new FooterFloorAdapter(getActivity());
        fatherAdapter.addAdapter(footerFloorAdapter);
        // 额外添加一个高度楼层
        HeightFloorAdapter heightFloorAdapter = new HeightFloorAdapter(getActivity());
        fatherAdapter.addAdapter(heightFloorAdapter);
    }

    /**
     * 获取每一层回调
     *
     * @param type         楼层类型
     * @param adapterIndex 滑动到焦点列表的距离（这是哪一层的回调）
     * @return 回调
     */
    protected ContentItemListener classSelectListener(int type, int adapterIndex) {
        return new ContentItemListener() {
            @Override
            public void onItemSelect(ContentPoolBean contentPoolBean, View itemView) {
                lastFocusView = itemView;
                // Every floor built in addItem passes 512, 513 or 514, so selecting an item always
                // scrolls its floor. Any other code would only record lastFocusView.
                switch (type) {
                    case 512:
                    case 513:
                    case 514:
                        scrollToEachFloorTop(adapterIndex);
                        break;
                }
            }

            @Override
            public void onItemClick(boolean isFree, ContentPoolBean contentPoolBean) {
                // A null item is ignored. A "screening more" item opens the course screening page.
                // Any other item has its string id parsed to an int and opens the course player.
                if (contentPoolBean == null) {
                    return;
                }
                if (contentPoolBean.isCourseScreeningMore()) {
                    // 去课程筛选界面
                    ViewHelper.goToCourseScreening(getActivity());
                    return;
                }
                RouterUtil.jumpToCoursePlay(getActivity(), CommonUtils.parseIntByString(contentPoolBean.getId()));
            }

            @Override
            public void onCoachSelect(CoachBean coachBean) {
                // Coach selection scrolls only on listeners created with 513.
                if (513 == type) {
                    scrollToEachFloorTop(adapterIndex);
                }
            }
        };
    }

    private void scrollToEachFloorTop(int adapterIndex) {
        // Adapters from index 0 through adapterIndex that have no items are counted and subtracted
        // from the target. For example, with adapterIndex 3 and adapters 0 and 2 empty, skipCount
        // is 2 and the target position is 1.
        int skipCount = 0;
        for (int i = 0; i <= adapterIndex; i++) {
            // 这个地方剔除掉没有数据的列表个数
            if (fatherAdapter.findAdapterByIndex(i) != null && fatherAdapter.findAdapterByIndex(i).getItemCount() == 0) {
                skipCount++;
            }
        }
        LinearSmoothTopScroller linearSmoothTopScroller = new LinearSmoothTopScroller(LantedorApplication.sAppContext);
        linearSmoothTopScroller.setTargetPosition(adapterIndex - skipCount);
        // With no layout manager, the scroll is skipped.
        if (layoutManager != null) {
            layoutManager.startSmoothScroll(linearSmoothTopScroller);
        }
    }

    /**
     * Set by scrollToTop and cleared by the scroll listener once position 0 is the first visible
     * item.
     */
    private boolean isBackTop;

    protected void scrollToTop() {
        // The list counts as at the top only when position 0 is first visible and its view's top
        // is at least 0. For example, position 0 with a top of -40 is not at the top, so the
        // scroll still runs.
        boolean isAtTop = false;
        if (rv_father.getLayoutManager() != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_father.getLayoutManager();
            final View topView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
            if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                if (topView == null || topView.getTop() < 0) {
                    isAtTop = false;
                } else {
                    isAtTop = true;
                }
            }
        }

        if (isAtTop) {
            return;
        }

        // The flag is set before scrolling so that the scroll listener knows to return focus at
        // position 0.
        isBackTop = true;
        // Focus moves to the buffer view before it is cleared from the list. It stays there for
        // the whole scroll, and the listener gives it back to the list at position 0.
        temporaryFocusStatus(true);
        rv_father.clearFocus();
        rv_father.smoothScrollToPosition(0);
    }

    @Subscribe
    public void onEvent(FitnessEvent event) {
        if (CommonUtils.isNotNull(event)) {
            switch (event.getType()) {
                case FitnessEvent.EVENT_TYPE_GO_TOP_CLICK: // 回到顶部
                    if (isVisibleToUser) {
                        scrollToTop();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the visible tab clears the player's resume flag, so pausing a hidden tab leaves the
        // shared controller unchanged.
        if (isVisibleToUser) {
            playerUtil.setResume(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        playerUtil.setVisibleToUser(isVisibleToUser);
        if (isVisibleToUser) {
            initData();
        }
    }

    /**
     * 一共3种View
     * 1、主View（显示信息的地方）
     * 2、progressView （请求数据的时候的加载View）
     * 3、emptyView （所有错误状态的地方）
     */

    protected void showProgressView() {
        // Views are hidden first so that only one of the three states is ever shown.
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
            // INVISIBLE keeps the list's layout space; it is not removed the way the other two
            // views are.
            rv_father.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示错误状态
     *
     * @param imageResId   图片资源id
     * @param topText      上面那层文字
     * @param secondText   下面那层文字
     * @param btText       按钮文字
     */
    protected void showEmptyView(int imageResId, CharSequence topText, CharSequence secondText, CharSequence btText) {
        // A part whose argument is 0 or empty is hidden. Nothing here makes it visible again on a
        // later call. The shown callers always pass null as secondText, so the lower text is
        // hidden.
        hideAll();
        mEmptyView.setVisibility(View.VISIBLE);

        ImageView errorPic = (ImageView) mEmptyView.findViewById(R.id.error_pic);
        TextView tvDescTop = (TextView) mEmptyView.findViewById(R.id.tv_desc_top);
        TextView tvDescBelow = (TextView) mEmptyView.findViewById(R.id.tv_desc_below);
        TextView tvReload = (TextView) mEmptyView.findViewById(R.id.tv_reload);

        if (imageResId != 0) {
            errorPic.setImageResource(imageResId);
        } else {
            errorPic.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(topText)) {
            tvDescTop.setText(topText);
        } else {
            tvDescTop.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(secondText)) {
            tvDescBelow.setText(secondText);
        } else {
            tvDescBelow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(btText)) {
            tvReload.setText(btText);
        } else {
            tvReload.setVisibility(View.GONE);
        }
    }

    /**
     * The reverse of showProgressView: the progress and error views are hidden and the list is
     * shown.
     */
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
     * 切换缓冲焦点的状态
     *
     * @param status true时缓冲焦点获取焦点，false时释放焦点
     */
    private void temporaryFocusStatus(boolean status) {
        // true makes the buffer view focusable, including in touch mode, and takes focus. false
        // removes both kinds of focusability and drops focus.
        if (status) {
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
