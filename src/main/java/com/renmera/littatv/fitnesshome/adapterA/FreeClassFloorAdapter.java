/*
 * A vlayout floor that shows one horizontally scrolling row of free classes and loads more pages
 * as the row reaches its end. Data comes in through setFunctionData or
 * getLantedorTabFreeContentList, and both pass it to initClassData, which fills the shared
 * ClassImgListItemAdapterA and advances the page counter. The floor reports zero items until a
 * non-empty first page arrives, and one item after that. mLoadingFree and mHasMoreFree gate the
 * load-more listener, so one page request runs at a time and none is sent after the last page.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.renmera.littatv.R;
import com.renmera.littatv.TvRecyclerView;
import com.renmera.littatv.V7LinearLayoutManager;
import com.renmera.littatv.fitnesshome.bean.ContentPoolBeanResult;
import com.renmera.littatv.fitnesshome.bean.PageBean;
import com.renmera.littatv.fitnesshome.callback.ContentItemListener;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.littatv.fitnesshome.api.LantedorTabApi;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.util.List;

import okhttp3.Request;

public class FreeClassFloorAdapter extends DelegateAdapter.Adapter<FreeClassFloorAdapter.FreeClassHolder> {

    private Context mContext;
    private int itemType;
    /**
     * One inner adapter is created here and attached again to each bound holder, so the list
     * contents survive rebinding and every page appends to the same list.
     */
    private ClassImgListItemAdapterA freeClassImgListItemAdapter;
    /**
     * Stays 0 until initClassData sees a non-empty first page, which keeps the floor hidden while
     * there are no free classes.
     */
    private int itemCount;
    //免费课程页数
    private int freeContentPageNum = 1;
    /**
     * Set by initClassData from the page info, and false until a response says more pages exist.
     */
    private boolean mHasMoreFree;
    private boolean mLoadingFree;

    public FreeClassFloorAdapter(Context context, int itemType, ContentItemListener onFitnessItemSelectListener) {
        mContext = context;
        this.itemType = itemType;
        // Item focus and clicks are forwarded to the outer listener. Clicks pass false as the
        // first argument, whereas the fitness floor passes true.
        freeClassImgListItemAdapter = new ClassImgListItemAdapterA(mContext, new ContentSelectListener() {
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

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public FreeClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FreeClassHolder(LayoutInflater.from(mContext).inflate(R.layout.item_free_class_floor_a, parent, false));
    }

    @Override
    public void onBindViewHolder(FreeClassHolder holder, int position) {
        //RecyclerView常见布局优化
        holder.rl_free_class_list.setHasFixedSize(true);
        //条目布局管理
        holder.rl_free_class_list.setLayoutManager(new V7LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.rl_free_class_list.setNestedScrollingEnabled(false);
        holder.rl_free_class_list.setAdapter(freeClassImgListItemAdapter);
        //设置翻页
        holder.rl_free_class_list.setOnLoadMoreListener(new TvRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(int state) {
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

    /**
     * Uses the same paging logic as a network response, so this data replaces the list only while
     * the page number is still 1; on a later page it is appended instead.
     */
    public void setFunctionData(ContentPoolBeanResult contentPoolBeanResult) {
        initClassData(contentPoolBeanResult);
        notifyDataSetChanged();
    }

    /**
     * 获取免费内容池
     */
    public void getLantedorTabFreeContentList() {
        // Set before the request so that a load-more event during the call does not start a second
        // one. Every callback path clears it.
        mLoadingFree = true;
        LantedorTabApi.getLantedorTabFreeContentList(freeContentPageNum, 10, new ApiCallback<ContentPoolBeanResult>() {
            @Override
            public void onSuccess(ContentPoolBeanResult contentPoolBeanResult) {
                mLoadingFree = false;
                initClassData(contentPoolBeanResult);
            }

            @Override
            public void onError(ApiResponse response) {
                mLoadingFree = false;
                super.onError(response);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                mLoadingFree = false;
                super.onFailure(apiRequest, apiCallback, request);
            }
        });
    }

    /**
     * Example: with pages = 3, page 1 replaces the list and moves the counter to 2, page 2 appends
     * and moves it to 3, and page 3 appends and sets mHasMoreFree false. A null data list changes
     * nothing, not even the counter. An empty first page does not set itemCount but still updates
     * the paging state.
     */
    private void initClassData(ContentPoolBeanResult contentPoolBeanResult) {
        if (CommonUtils.isNotNull(contentPoolBeanResult.getData())) {
            List<ContentPoolBean> data = contentPoolBeanResult.getData();
            if (1 == freeContentPageNum) {
                if (CommonUtils.isNotNullOrZeroSize(data)) {
                    itemCount = 1;
                    freeClassImgListItemAdapter.setShowList(data);
                    notifyDataSetChanged();
                }
            } else {
                freeClassImgListItemAdapter.addMoreData(data);
            }
            PageBean pageBean = contentPoolBeanResult.getPage();
            if (pageBean != null && freeContentPageNum < pageBean.getPages()) {
                mHasMoreFree = true;
                freeContentPageNum++;
            } else {
                mHasMoreFree = false;
            }
        }
    }

    class FreeClassHolder extends RecyclerView.ViewHolder {

        TvRecyclerView rl_free_class_list;

        public FreeClassHolder(View itemView) {
            super(itemView);
            rl_free_class_list = itemView.findViewById(R.id.rl_free_class_list);
            // Focus is not sent back to the last focused child when the row regains focus.
            rl_free_class_list.setUseLastFocusView(false);
            rl_free_class_list.setShakeDirectionWithFocusIntercept(true,false,true,false);
        }
    }
}
