/*
 * Builds a TV course filter screen with a vertical list of category tabs on one side and a paged
 * three-column course grid on the other. onCreate sets up both lists and requests the tabs. A
 * successful tab response selects the first category and loads page 1 of its courses. Picking
 * another tab restarts at page 1, and scrolling near the end loads further pages. The request
 * callbacks share categoryId, currentPage, pageCount, isLoadingNextPage and isTabRequestFail, and
 * the reload button reads the last of these to decide whether to retry the tabs or the courses.
 */
package com.renmera.littatv.fitnesshome.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.renmera.littatv.R;
import com.renmera.littatv.TvRecyclerView;
import com.renmera.littatv.V7LinearLayoutManager;
import com.renmera.littatv.fitnesshome.adapter.ClassificationItemAdapter;
import com.renmera.littatv.fitnesshome.adapterA.CourseScreeningAdapter;
import com.renmera.littatv.fitnesshome.api.LantedorTabApi;
import com.renmera.littatv.fitnesshome.bean.CategoryBean;
import com.renmera.littatv.fitnesshome.bean.CourseScreeningListRsp;
import com.renmera.littatv.fitnesshome.bean.CourseScreeningTabRsp;
import com.renmera.littatv.fitnesshome.widgets.CourseScreeningGridLayoutManager;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.screenadaptation.util.StatusBarUtil;
import com.lantedor.sensordata.SensorsLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Description：课程筛选页面
 */
public class CourseScreeningActivity extends BaseActivity implements ClassificationItemAdapter.OnTabSelectListener, CourseScreeningAdapter.ToTopListener {

    public static final String TAG = "CourseScreeningActivity";
    private TvRecyclerView verticalGridView;
    /**
     * Hidden view that holds focus while toTop scrolls the grid back to the start;
     * temporaryFocusStatus switches it on and off.
     */
    private View vFocusTemporary;
    private TvRecyclerView rvCourseList;
    private ClassificationItemAdapter tabAdapter;
    private CourseScreeningAdapter courseAdapter;
    /**
     * Set by toTop and cleared in onScrolled once the first item is visible again, so focus
     * returns to the list only after a scroll-to-top that this screen started.
     */
    private boolean isBackTop;
    // 列表加载失败展示内容
    private View vLoadingTab;
    private View vLoadingCourse;

    private View vEmptyTab;
    private View vEmptyCourse;

    /**
     * Total page count from the last successful course response; it stays 0 when the response has
     * no page info, which stops further paging.
     */
    private int pageCount;
    /**
     * One-based page index. It is raised before a next-page request and lowered again if that
     * request fails or returns nothing, so the same page is asked for next time.
     */
    private int currentPage = 1;
    private String categoryId;
    /**
     * Starts true and is set true on any tab failure, then false on any course failure or empty
     * result; the reload button retries the tabs when true and the course list when false.
     */
    private boolean isTabRequestFail = true;
    /**
     * Starts at -1 so the first selection, even of position 0, is not ignored as a repeat.
     */
    private int mCurrentPageIndex = -1;

    /**
     * Title of the currently highlighted tab, kept so its style can be reset when another tab is
     * chosen.
     */
    private TextView mOldTitle;
    /**
     * Last course request, kept so a new page-1 load can cancel it before starting.
     */
    private Call courseCall;
    /**
     * Blocks a second next-page request while one is still running; every course callback clears
     * it.
     */
    private boolean isLoadingNextPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_course_screening);
        StatusBarUtil.setWindowLightBar(this, true);
        // The views and adapters must exist before getCourseTab, because its callbacks show, hide
        // and fill them.
        initView();
        initTabView();
        initCourseView();
        // 获取tab
        getCourseTab();
    }

    private void initView() {
        verticalGridView = findViewById(R.id.rv_course_tab);
        vFocusTemporary = (View) findViewById(R.id.v_focus_mid);
        rvCourseList = findViewById(R.id.rv_course_list);

        vLoadingTab = findViewById(R.id.v_loading_tab);
        vLoadingCourse = findViewById(R.id.v_loading_course);
        vEmptyTab = findViewById(R.id.v_empty_tab);
        vEmptyCourse = findViewById(R.id.v_empty_course);

        rvCourseList.setShakeDirectionWithFocusIntercept(false, true, true, true);
        verticalGridView.setShakeDirectionWithFocusIntercept(true, true, false, true);
    }

    private void initTabView() {
        // 创建适配器
        V7LinearLayoutManager mLayoutManager = new V7LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        verticalGridView.setLayoutManager(mLayoutManager);
        tabAdapter = new ClassificationItemAdapter(this, this);
        verticalGridView.setAdapter(tabAdapter);
    }

    private void initCourseView() {
        // A span count of 3 means the lookup below returns 3 for a full-width row and 1 for a
        // single cell.
        CourseScreeningGridLayoutManager layoutManager = new CourseScreeningGridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为2的项占满整行
                if (courseAdapter.getItemViewType(position) == 2) {
                    return 3;
                }
                return 1;
            }
        });
        rvCourseList.setLayoutManager(layoutManager);
        courseAdapter = new CourseScreeningAdapter(this, this);
        rvCourseList.setAdapter(courseAdapter);
        // 添加滑动监听
        rvCourseList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null && rvCourseList.getAdapter() != null) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = rvCourseList.getAdapter().getItemCount();
                    // Paging needs all of these: more than 10 items, the last visible position
                    // past 2 and within the final two positions, the scroll idle, more pages left,
                    // and no load running. With 20 items, last visible 18 and pageCount 3, 18 >=
                    // 18 holds, so currentPage goes from 1 to 2 and page 2 is requested.
                    if (itemCount > 10 && lastPosition > 2) {
                        if (lastPosition >= itemCount - 2) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                if (pageCount > currentPage && !isLoadingNextPage) {
                                    isLoadingNextPage = true;
                                    currentPage++;
                                    getCourseList();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() != null) {
                    GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int index = manager.findFirstVisibleItemPosition();
                    // When the scroll started by toTop reaches position 0, focus moves back to the
                    // grid and the temporary holder lets go; the flag is cleared so later scrolls
                    // to the top do not repeat this.
                    if (index == 0 && isBackTop) {
                        recyclerView.requestFocus();
                        temporaryFocusStatus(false);
                        isBackTop = false;
                    }
                }
            }
        });
    }

    /**
     * 请求tab标签
     */
    private void getCourseTab() {
        // Shows the tab loading view and hides any earlier error before the request, so a retry
        // from the reload button starts from a clean state.
        showOrHideView(vLoadingTab, true);
        showOrHideView(vEmptyTab, false);
        LantedorTabApi.getCourseScreeningTab(new ApiCallback<CourseScreeningTabRsp>() {

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
                isTabRequestFail = true;
                CourseScreeningActivity.this.showOrHideView(vLoadingTab, false);
                // Passing true hides the tab list as well, because there are no tabs to show.
                CourseScreeningActivity.this.showEmptyView(vEmptyTab, true, R.mipmap.icon_load_error, "网络无连接，请先检查网络", "重新加载");
                SensorsLogger.logBusiness("getLantedorCategoryList", "e", "", "onFailure");
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                isTabRequestFail = true;
                CourseScreeningActivity.this.showOrHideView(vLoadingTab, false);
                CourseScreeningActivity.this.showEmptyView(vEmptyTab, true, R.mipmap.icon_load_error, "网络无连接，请先检查网络", "重新加载");
                SensorsLogger.logBusiness("getLantedorCategoryList", "e", apiResponse);
            }

            @Override
            public void onSuccess(CourseScreeningTabRsp courseScreeningTabRsp) {
                CourseScreeningActivity.this.showOrHideView(vLoadingTab, false);
                // A null response or an empty category list is handled like a failed request, so
                // the reload button retries the tabs.
                if (courseScreeningTabRsp == null || CommonUtils.isNullOrZeroSize(courseScreeningTabRsp.getData())) {
                    CourseScreeningActivity.this.showEmptyView(vEmptyTab, true, R.mipmap.icon_load_error, "网络无连接，请先检查网络", "重新加载");
                    isTabRequestFail = true;
                    return;
                }
                CourseScreeningActivity.this.showOrHideView(vEmptyTab, false);
                CourseScreeningActivity.this.showOrHideView(verticalGridView, true);
                initTabListData(courseScreeningTabRsp.getData());
                // Only the first category is loaded automatically; if that entry is null, no
                // course list is requested until a tab is picked.
                if (courseScreeningTabRsp.getData().get(0) != null) {
                    categoryId = courseScreeningTabRsp.getData().get(0).getId();
                    currentPage = 1;
                    getCourseList();
                }
                SensorsLogger.logBusiness("getLantedorCategoryList", "i", courseScreeningTabRsp);
            }
        });
    }

    /**
     * 初始化tab数据
     *
     * @param dataBeans
     */
    private void initTabListData(List<CategoryBean> dataBeans) {
        tabAdapter.setShowList(dataBeans);
        // Focus goes to the tab list so the remote can move through the categories at once.
        verticalGridView.requestFocus();
    }

    /**
     * 获取课程列表
     */
    private void getCourseList() {
        // Only a first-page load cancels the earlier call, resets the paging flag and swaps the
        // grid for the loading view; later pages leave the visible grid in place.
        if (currentPage == 1) {
            if (courseCall != null && courseCall.isExecuted()) {
                courseCall.cancel();
            }
            isLoadingNextPage = false;
            showOrHideView(vLoadingCourse, true);
            showOrHideView(rvCourseList, false);
            showOrHideView(vEmptyCourse, false);
        }
        // Requests 20 courses per page for the current categoryId.
        courseCall = LantedorTabApi.getCourseScreeningList(currentPage, 20, categoryId, new ApiCallback<CourseScreeningListRsp>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                isLoadingNextPage = false;
                // Marks the failure as a course failure so reload calls getCourseList again with
                // the same category and page.
                isTabRequestFail = false;
                CourseScreeningActivity.this.showOrHideView(vLoadingCourse, false);
                // A failed first page shows the error view with the tabs still visible (false); a
                // failed later page only lowers currentPage, e.g. page 3 fails, currentPage goes
                // back to 2, and the next idle scroll at the end asks for 3 again.
                if (currentPage == 1) {
                    CourseScreeningActivity.this.showEmptyView(vEmptyCourse, false, R.mipmap.icon_load_error, "网络无连接，请先检查网络", "重新加载");
                } else {
                    --currentPage;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("page", "分类页");
                map.put("categoryId", categoryId);
                map.put("object", apiResponse);
                SensorsLogger.logBusiness("getCategoryContentList", "e", map);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
                isLoadingNextPage = false;
                isTabRequestFail = false;
                CourseScreeningActivity.this.showOrHideView(vLoadingCourse, false);
                if (currentPage == 1) {
                    CourseScreeningActivity.this.showEmptyView(vEmptyCourse, false, R.mipmap.icon_load_error, "网络无连接，请先检查网络", "重新加载");
                } else {
                    --currentPage;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("page", "分类页");
                map.put("categoryId", categoryId);
                map.put("object", "onFailure");
                SensorsLogger.logBusiness("getCategoryContentList", "e", map);
            }

            @Override
            public void onSuccess(CourseScreeningListRsp courseScreeningListRsp) {
                isLoadingNextPage = false;
                CourseScreeningActivity.this.showOrHideView(vLoadingCourse, false);
                if (courseScreeningListRsp != null && !CommonUtils.isNullOrZeroSize(courseScreeningListRsp.getData())) {
                    // pageCount is refreshed on every non-empty response, so the paging check in
                    // the scroll listener uses the latest total.
                    pageCount = courseScreeningListRsp.getPage() != null ? courseScreeningListRsp.getPage().getPages() : 0;
                    CourseScreeningActivity.this.showOrHideView(vEmptyCourse, false);
                    CourseScreeningActivity.this.showOrHideView(rvCourseList, true);
                    // Page 1 replaces the grid's data, drops the remembered focus position and
                    // scrolls to the start; any later page is appended.
                    if (currentPage == 1) {
                        courseAdapter.setData(courseScreeningListRsp.getData());
                        rvCourseList.clearLastFocusPosition();
                        rvCourseList.scrollToPosition(0);
                    } else {
                        courseAdapter.addList(courseScreeningListRsp.getData());
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("page", "分类页");
                    map.put("categoryId", categoryId);
                    map.put("object", courseScreeningListRsp);
                    SensorsLogger.logBusiness("getCategoryContentList", "i", map);
                } else {
                    // An empty or null result is handled like a failure: the error view on page 1,
                    // or a step back to the previous page.
                    if (currentPage == 1) {
                        CourseScreeningActivity.this.showEmptyView(vEmptyCourse, false, R.mipmap.icon_load_error, "网络无连接，请先检查网络", "重新加载");
                    } else {
                        --currentPage;
                    }
                    isTabRequestFail = false;
                }
            }
        });
    }

    /**
     * 点击某个tab选项的点击回调
     * <p/>
     * 1.修改选中项标题样式
     *
     * @param itemView
     * @param position 点击项的下标
     */
    @Override
    public void onTabSelect(View itemView, int position, CategoryBean categoryBean) {
        // Ignores a missing item view and a repeat of the current tab, so re-focusing the same
        // category does not reload it.
        if (itemView == null) {
            return;
        }
        if (position == mCurrentPageIndex) {
            return;
        }
        final TextView titleView = itemView.findViewById(R.id.tv_tab_text);
        // 将老的title置初始化
        if (mOldTitle != null) {
            // Restores the previous title to 15dp white normal text before the new one is styled
            // at 20dp bold in the accent color.
            mOldTitle.setTextColor(getResources().getColor(R.color.white));
            mOldTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // 正常大小
            mOldTitle.setTypeface(null, Typeface.NORMAL);
        }

        // 将新点击项目修改颜色
        titleView.setTextColor(getResources().getColor(R.color.text_color_accent));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // 粗体
        titleView.setTypeface(null, Typeface.BOLD);
        // 将新的改为老的title
        mOldTitle = titleView;
        // Records the new tab and category, then restarts paging at page 1, which cancels any
        // course request still running.
        mCurrentPageIndex = position;
        categoryId = categoryBean.getId();
        currentPage = 1;
        getCourseList();
    }

    @Override
    public void toTop() {
        if (rvCourseList.getLayoutManager() != null) {
            GridLayoutManager layoutManager = (GridLayoutManager) rvCourseList.getLayoutManager();
            View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            // Does nothing when the first item is already showing with its top edge at or below
            // the list's top, since the grid is already at the start.
            if (layoutManager.findFirstVisibleItemPosition() == 0 && view != null && view.getTop() >= 0) {
                return;
            }
        }
        isBackTop = true;
        // Focus is parked on the holder view during the smooth scroll; onScrolled gives it back to
        // the list when position 0 shows.
        temporaryFocusStatus(true);
        rvCourseList.smoothScrollToPosition(0);
        rvCourseList.clearLastFocusPosition();
    }

    /**
     * 回到顶部滚动期间由临时视图持有焦点，滚动结束后释放
     *
     * @param status
     */
    private void temporaryFocusStatus(boolean status) {
        // true makes the holder focusable and takes focus; false makes it unfocusable and clears
        // its focus.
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

    private void showOrHideView(View view, boolean status) {
        // Uses GONE rather than INVISIBLE, so hidden views take no layout space.
        view.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示空视图
     *
     * @param rootView
     * @param errIcon
     * @param tipTopTxt
     * @param tipBelowTxt
     */
    private void showEmptyView(View rootView, boolean hasEmptyList, @DrawableRes int errIcon, CharSequence tipTopTxt, CharSequence tipBelowTxt) {
        // true (tab failure) hides the tab list; false (course failure) keeps it visible. The
        // course grid is hidden in both cases.
        if (hasEmptyList) {
            verticalGridView.setVisibility(View.GONE);
        } else {
            verticalGridView.setVisibility(View.VISIBLE);
        }
        rvCourseList.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);
        ImageView errPic = (ImageView) $(rootView, R.id.error_pic);
        TextView tipView = (TextView) $(rootView, R.id.tv_desc_top);
        TextView noticeView = (TextView) $(rootView, R.id.tv_desc_below);
        TextView reloadView = (TextView) $(rootView, R.id.tv_reload);
        // The listener is set again on each call and reads isTabRequestFail at click time, so a
        // retry follows the latest failure.
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.clearFocus();
                if (isTabRequestFail) {
                    getCourseTab();
                } else {
                    getCourseList();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // An icon of 0 hides the picture; the callers in this class always pass an icon.
        if (errIcon != 0) {
            errPic.setImageResource(errIcon);
            errPic.setVisibility(View.VISIBLE);
        } else {
            errPic.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tipTopTxt)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tipTopTxt);
        } else {
            tipView.setVisibility(View.GONE);
        }
        // The lower notice text is always hidden; only the top tip and the reload button carry
        // text.
        noticeView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(tipBelowTxt)) {
            reloadView.setVisibility(View.VISIBLE);
            reloadView.setText(tipBelowTxt);
        } else {
            reloadView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }
}
