/*
 * Builds a single-row floor of free classes for a vlayout DelegateAdapter, filling a horizontal
 * list from LantedorTabApi in pages of ten. Nothing is shown until getLantedorTabFreeContentList
 * is called and its first page is non-empty; that switches itemCount to 1 so the row is created
 * and bound to the shared ClassImgListItemAdapterA. From then on the row's load-more callback
 * pulls the following pages, gated by mHasMoreFree and mLoadingFree, and freeContentPageNum
 * records the next page. Item selection and clicks travel from the inner adapter to the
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

public class FreeClassFloorAdapterA extends DelegateAdapter.Adapter<FreeClassFloorAdapterA.FreeClassViewHolder> {


    private Context mContext;
    /**
     * The same view type value is reported for every position of this floor.
     */
    private int itemType;
    private List<ContentPoolBean> list = new ArrayList<>();
    /**
     * Updated only after a successful response: true while pages remain beyond the one just
     * loaded.
     */
    private boolean mHasMoreFree;
    /**
     * True while a free-content page request is pending.
     */
    private boolean mLoadingFree;
    /**
     * 0 hides the floor; set to 1, never back, when the first page arrives with items.
     */
    private int itemCount;
    /**
     * Created once in the constructor and attached on every bind, so loaded items outlive
     * rebinding.
     */
    private ClassImgListItemAdapterA freeClassImgListItemAdapter;
    /**
     * Starts at 1 and is incremented only when the response's page count exceeds it.
     */
    private int freeContentPageNum = 1;

    public FreeClassFloorAdapterA(Context context, int type, ContentItemListener onFitnessItemSelectListener) {
        this.mContext = context;
        this.itemType = type;
        // Both callbacks forward to the outer listener; a click is always reported with false as
        // its first argument.
        freeClassImgListItemAdapter = new ClassImgListItemAdapterA(context, new ContentSelectListener() {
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
    public FreeClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FreeClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_free_class_floor_a, parent, false));
    }

    /**
     * Each bind installs a new horizontal layout manager, reuses the inner adapter, and replaces
     * the load-more listener.
     */
    @Override
    public void onBindViewHolder(@NonNull @NotNull FreeClassViewHolder holder, int position) {
        holder.rl_free_class_list.setHasFixedSize(true);
        V7LinearLayoutManager v7LinearLayoutManager = new V7LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.rl_free_class_list.setLayoutManager(v7LinearLayoutManager);
        holder.rl_free_class_list.setNestedScrollingEnabled(false);
        holder.rl_free_class_list.setAdapter(freeClassImgListItemAdapter);
        holder.rl_free_class_list.setOnLoadMoreListener(new TvRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(int state) {
                // A request is started only when more pages remain and none is already running;
                // otherwise the event is dropped.
                if (mHasMoreFree && !mLoadingFree) {
                    getLantedorTabFreeContentList();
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

    class FreeClassViewHolder extends RecyclerView.ViewHolder {
        TvRecyclerView rl_free_class_list;

        public FreeClassViewHolder(View itemView) {
            super(itemView);
            rl_free_class_list = itemView.findViewById(R.id.rl_free_class_list);
            rl_free_class_list.setUseLastFocusView(false);
            rl_free_class_list.setHorizontalFocusIntercept();
        }
    }

    /**
     * 免费上课内容
     */
    public void getLantedorTabFreeContentList() {
        // Raised before the call so load-more events fired during the request do nothing.
        mLoadingFree = true;
        com.renmera.littatv.fitnesshome.api.LantedorTabApi.getLantedorTabFreeContentList(freeContentPageNum, 10, new com.renmera.net.ApiCallback<ContentPoolBeanResult>() {
            @Override
            public void onSuccess(ContentPoolBeanResult result) {
                mLoadingFree = false;
                if (CommonUtils.isNotNull(result.getData())) {
                    List<ContentPoolBean> data = result.getData();
                    // The first page decides whether the floor appears: items make it one row and
                    // are then handed to the inner adapter, while an empty list leaves it at zero
                    // rows. Later pages are added to what is already shown.
                    if (1 == freeContentPageNum) {
                        if (CommonUtils.isNotNullOrZeroSize(data)) {
                            itemCount = 1;
                            notifyDataSetChanged();
                            freeClassImgListItemAdapter.setShowList(data);
                        }
                    } else {
                        freeClassImgListItemAdapter.addMoreData(data);
                    }
                    PageBean pageBean = result.getPage();
                    // Example: for pages = 2, page 1 succeeds, 1 < 2 holds, so more-loading stays
                    // on and the counter becomes 2; after page 2, 2 < 2 fails and paging ends. No
                    // page object also ends it.
                    if (pageBean != null && freeContentPageNum < pageBean.getPages()) {
                        mHasMoreFree = true;
                        freeContentPageNum++;
                    } else {
                        mHasMoreFree = false;
                    }
                } else {
                    if (1 == freeContentPageNum) {// 第一次请求数据
                    }
                }
            }

            @Override
            public void onError(ApiResponse errorInfo) {
                // Clearing the flag lets a later load-more retry; the counter is not touched, so
                // the same page is requested.
                mLoadingFree = false;
                super.onError(errorInfo);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callback, Request response) {
                mLoadingFree = false;
                super.onFailure(apiRequest, callback, response);
            }
        });
    }

}
