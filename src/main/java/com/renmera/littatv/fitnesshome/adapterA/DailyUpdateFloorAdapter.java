/*
 * Shows one vlayout floor holding a horizontally paged row of daily-updated course cards.
 * setFunctionData delivers the first page. initClassData replaces the row while dailyUpdatePageNum
 * is 1 and appends to it afterwards, then advances the page number while the response reports more
 * pages. When the row signals load-more, the next page is requested unless a request is in flight
 * or no pages remain; mLoadingDaily is cleared on success, error or failure. The floor's item
 * count stays 0 until a non-empty first page arrives.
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
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.renmera.littatv.R;
import com.renmera.littatv.TvRecyclerView;
import com.renmera.littatv.V7LinearLayoutManager;
import com.renmera.littatv.fitnesshome.api.LantedorTabApi;
import com.renmera.littatv.fitnesshome.bean.ContentPoolBeanResult;
import com.renmera.littatv.fitnesshome.bean.PageBean;
import com.renmera.littatv.fitnesshome.callback.ContentItemListener;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.util.List;

import okhttp3.Request;

/**
 * 每日更新楼层类别
 */
public class DailyUpdateFloorAdapter extends DelegateAdapter.Adapter<DailyUpdateFloorAdapter.DailyUpdateViewHolder> {

    /**
     * Card adapter shared by every bind of the floor row.
     */
    private ClassImgListItemAdapterA classImgListItemAdapter;
    private Context mContext;

    private int itemType;

    /**
     * Next page to request; starts at 1 and grows by one for each response that reports more
     * pages.
     */
    private int dailyUpdatePageNum = 1;
    /**
     * True while the last response reported more pages. It starts false, so load-more does nothing
     * before the first page is applied.
     */
    private boolean mHasMoreDaily;
    /**
     * Prevents overlapping requests when load-more signals repeat while a request is in flight.
     */
    private boolean mLoadingDaily;
    /**
     * Either 0 or 1; set to 1 only when a non-empty first page is applied, and never set back to 0
     * here.
     */
    private int itemCount;


    public DailyUpdateFloorAdapter(Context context, int type, ContentItemListener onFitnessItemSelectListener) {
        this.mContext = context;
        this.itemType = type;

        // Card focus and clicks go straight to the outer listener, and clicks pass false as the
        // first argument.
        classImgListItemAdapter = new ClassImgListItemAdapterA(context, new ContentSelectListener() {
            @Override
            public void onSelect(ContentPoolBean bean, View view) {
                onFitnessItemSelectListener.onItemSelect(bean, view);
            }

            @Override
            public void onClickListener(ContentPoolBean bean) {
                onFitnessItemSelectListener.onItemClick(false, bean);
            }
        });
    }

    /**
     * 设置布局类型：此layoutHelper会应用于此类的所有View
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public DailyUpdateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DailyUpdateViewHolder holder = new DailyUpdateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_daily_update_floor_a, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DailyUpdateViewHolder holder, int position) {
        // Every bind attaches a new layout manager and load-more listener, replacing the ones
        // already on that row.
        V7LinearLayoutManager layoutManager = new V7LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.rl_daily_update_class.setLayoutManager(layoutManager);
        holder.rl_daily_update_class.setHasFixedSize(true);
        holder.rl_daily_update_class.setNestedScrollingEnabled(false);
        holder.rl_daily_update_class.setAdapter(classImgListItemAdapter);
        holder.rl_daily_update_class.setOnLoadMoreListener(new TvRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(int state) {
                // A page is requested only when more pages remain and no request is loading.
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
    public int getItemViewType(int hambergerPosition) {
        return itemType;
    }

    class DailyUpdateViewHolder extends RecyclerView.ViewHolder {

        private TvRecyclerView rl_daily_update_class;

        public DailyUpdateViewHolder(View itemView) {
            super(itemView);
            rl_daily_update_class = itemView.findViewById(R.id.rl_daily_update_class);
            rl_daily_update_class.setUseLastFocusView(false);
            rl_daily_update_class.setShakeDirectionWithFocusIntercept(true, false, true, false);
        }
    }

    /**
     * Expects a non-null result, because initClassData reads data.getData() without a null check.
     * The floor is then refreshed whether or not anything changed.
     */
    public void setFunctionData(ContentPoolBeanResult data) {
        initClassData(data);
        notifyDataSetChanged();
    }

    private void getLantedorTabDailyNewContentList() {
        // Set before the call so that load-more signals arriving in the meantime are ignored.
        mLoadingDaily = true;
        // Requests the current page with a size of 10; the page number is advanced in
        // initClassData, not here.
        LantedorTabApi.getLantedorTabDailyNewContentList(dailyUpdatePageNum, 10, new ApiCallback<ContentPoolBeanResult>() {
            @Override
            public void onSuccess(ContentPoolBeanResult data) {
                mLoadingDaily = false;
                initClassData(data);
            }

            @Override
            public void onError(ApiResponse response) {
                mLoadingDaily = false;
                super.onError(response);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request rawRequest) {
                mLoadingDaily = false;
                super.onFailure(request, callback, rawRequest);
            }
        });
    }

    private void initClassData(ContentPoolBeanResult data) {
        // A result with null data changes nothing, including the paging state.
        if (CommonUtils.isNotNull(data.getData())) {
            List<ContentPoolBean> list = data.getData();
            // On page 1, an empty list leaves itemCount and the row unchanged.
            if (1 == dailyUpdatePageNum) {
                if (CommonUtils.isNotNullOrZeroSize(list)) {
                    itemCount = 1;
                    classImgListItemAdapter.setShowList(list);
                    notifyDataSetChanged();
                }
            } else {
                // Later pages are appended and announced to the card adapter as a range insert.
                classImgListItemAdapter.addMoreData(list);
            }

            PageBean page = data.getPage();
            // For example, on page 1 of 3 pages, mHasMoreDaily becomes true and the next request
            // asks for page 2; after page 3 it becomes false. Missing page info also stops paging.
            if (page != null && dailyUpdatePageNum < page.getPages()) {
                mHasMoreDaily = true;
                dailyUpdatePageNum++;
            } else {
                mHasMoreDaily = false;
            }
        }
    }
}
