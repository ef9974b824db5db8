/*
 * Shows one horizontally scrolling row of daily-updated content inside a vlayout DelegateAdapter,
 * fetching it from LantedorTabApi ten items per page. The floor reports zero rows until
 * getLantedorTabDailyNewContentList is called and page 1 returns items; then it becomes a single
 * row hosting the shared ClassImgListItemAdapterA. Later pages are requested from that row's
 * load-more callback, with mLoadingDaily, mHasMoreDaily and dailyUpdatePageNum keeping requests
 * one at a time and in page order. Selections and clicks inside the row go out through the
 * ContentItemListener passed to the constructor.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.renmera.littatv.R;
import com.renmera.littatv.TvRecyclerView;
import com.renmera.littatv.V7LinearLayoutManager;
import com.renmera.littatv.fitnesshome.bean.ContentPoolBeanResult;
import com.renmera.littatv.fitnesshome.bean.PageBean;
import com.renmera.littatv.fitnesshome.callback.ContentItemListener;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

public class DailyUpdateFloorAdapterA extends DelegateAdapter.Adapter<DailyUpdateFloorAdapterA.DailyUpdateViewHolder> {


    private Context mContext;
    /**
     * Returned as the view type for every position, unchanged from the constructor.
     */
    private int itemType;
    private List<ContentPoolBean> list = new ArrayList<>();
    /**
     * True only while the last successful page number was below the page count the server
     * reported.
     */
    private boolean mHasMoreDaily;
    /**
     * Set when a request starts and cleared on success, error or failure, so load-more events
     * never start a second request while one is pending.
     */
    private boolean mLoadingDaily;
    private ClassImgListItemAdapterA classImgListItemAdapter;
    /**
     * Starts at 0 so the floor takes no space, and becomes 1 once page 1 comes back with at least
     * one item.
     */
    private int itemCount;
    /**
     * Next page to request, starting at 1; it advances only after a success whose page info
     * reports more pages.
     */
    private int dailyUpdatePageNum = 1;

    public DailyUpdateFloorAdapterA(Context context, int type, ContentItemListener onFitnessItemSelectListener) {
        this.mContext = context;
        this.itemType = type;
        // One inner adapter serves the floor for its whole life; selections are forwarded as
        // onItemSelect and clicks as onItemClick with false as the first argument.
        classImgListItemAdapter = new ClassImgListItemAdapterA(context, new ContentSelectListener() {
            @Override
            public void onSelect(ContentPoolBean data, View view) {
                onFitnessItemSelectListener.onItemSelect(data, view);
            }

            @Override
            public void onClickListener(ContentPoolBean data) {
                onFitnessItemSelectListener.onItemClick(false, data);
            }
        });
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public DailyUpdateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DailyUpdateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_daily_update_floor_a, parent, false));
    }

    /**
     * Each bind gives the row a new horizontal layout manager but attaches the same inner adapter,
     * so items already loaded survive a rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull @NotNull DailyUpdateViewHolder holder, int position) {
        V7LinearLayoutManager v7LinearLayoutManager = new V7LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.rl_daily_update_class.setLayoutManager(v7LinearLayoutManager);
        holder.rl_daily_update_class.setHasFixedSize(true);
        holder.rl_daily_update_class.setNestedScrollingEnabled(false);
        holder.rl_daily_update_class.setAdapter(classImgListItemAdapter);
        holder.rl_daily_update_class.setOnLoadMoreListener(new TvRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(int state) {
                // Events arriving during a pending request or after the last page are ignored;
                // nothing is queued for them.
                if (mHasMoreDaily && !mLoadingDaily) {
                    getLantedorTabDailyNewContentList();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return itemType;
    }

    public void setFunctionData(List<ContentPoolBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class DailyUpdateViewHolder extends RecyclerView.ViewHolder {
        TvRecyclerView rl_daily_update_class;

        public DailyUpdateViewHolder(View itemView) {
            super(itemView);
            rl_daily_update_class = itemView.findViewById(R.id.rl_daily_update_class);
            rl_daily_update_class.setUseLastFocusView(false);
            rl_daily_update_class.setHorizontalFocusIntercept();
        }
    }

    /**
     * 每日更新的内容
     */
    public void getLantedorTabDailyNewContentList() {
        mLoadingDaily = true;
        com.renmera.littatv.fitnesshome.api.LantedorTabApi.getLantedorTabDailyNewContentList(dailyUpdatePageNum, 10, new com.renmera.net.ApiCallback<ContentPoolBeanResult>() {
            @Override
            public void onSuccess(ContentPoolBeanResult result) {
                mLoadingDaily = false;
                if (CommonUtils.isNotNull(result.getData())) {
                    List<ContentPoolBean> data = result.getData();
                    // Page 1 with items turns the hidden floor into one row and then hands the
                    // items over; page 1 with no items leaves the floor hidden. Any later page is
                    // appended.
                    if (1 == dailyUpdatePageNum) {
                        if (CommonUtils.isNotNullOrZeroSize(data)) {
                            itemCount = 1;
                            notifyDataSetChanged();
                            classImgListItemAdapter.setShowList(data);
                        }
                    } else {
                        classImgListItemAdapter.addMoreData(data);
                    }
                    PageBean pageBean = result.getPage();
                    // Example: with pages = 3, success on page 1 moves the counter to 2; success
                    // on page 3 finds 3 < 3 false and stops paging. A missing page object also
                    // stops it, and the counter advances even after an empty page 1.
                    if (pageBean != null && dailyUpdatePageNum < pageBean.getPages()) {
                        mHasMoreDaily = true;
                        dailyUpdatePageNum++;
                    } else {
                        mHasMoreDaily = false;
                    }
                } else {
                    if (1 == dailyUpdatePageNum) {// 第一次请求数据
                    }
                }
            }

            @Override
            public void onError(ApiResponse errorInfo) {
                // Only the loading flag is reset and the page number stays, so the next load-more
                // event asks for the same page again.
                mLoadingDaily = false;
                super.onError(errorInfo);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callback, Request response) {
                mLoadingDaily = false;
                super.onFailure(apiRequest, callback, response);
            }
        });
    }

}
