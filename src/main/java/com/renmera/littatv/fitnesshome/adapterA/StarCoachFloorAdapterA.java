/*
 * A vlayout floor with one horizontal row of recommended coaches that loads more pages on demand.
 * getRecCoachList requests the page in starCoachPageNum with a size of 10. Its success handler
 * fills the shared StarCoachImgAdapterA, shows the floor by setting itemCount to 1 on the first
 * page, and advances the page counter while more pages remain. The load-more listener set in
 * onBindViewHolder calls getRecCoachList again only when mHasMoreCoach is true and mLoadingCoach
 * is false. Focusing a coach passes it to onCoachSelect of the given listener.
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
import com.renmera.littatv.fitnesshome.api.LantedorTabApi;
import com.renmera.littatv.fitnesshome.bean.CoachBean;
import com.renmera.littatv.fitnesshome.bean.CoachBeanResult;
import com.renmera.littatv.fitnesshome.bean.PageBean;
import com.renmera.littatv.fitnesshome.callback.ContentItemListener;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class StarCoachFloorAdapterA extends DelegateAdapter.Adapter<StarCoachFloorAdapterA.StarCoachHolder> {

    private Context mContext;
    private int itemType;
    private List<CoachBean> list = new ArrayList<>();
    private StarCoachImgAdapterA starCoachImgListItemAdapter;
    private ContentItemListener onFitnessItemSelectListener;
    /**
     * Zero until a first-page response arrives with a non-null list, then one. While it is zero
     * the floor takes no space.
     */
    private int itemCount;
    //教练页数
    private int starCoachPageNum = 1;
    private boolean mHasMoreCoach;
    private boolean mLoadingCoach;

    public StarCoachFloorAdapterA(Context context, int itemType, ContentItemListener onFitnessItemSelectListener) {
        mContext = context;
        this.itemType = itemType;
        this.onFitnessItemSelectListener = onFitnessItemSelectListener;
        starCoachImgListItemAdapter = new StarCoachImgAdapterA(mContext, new StarCoachImgAdapterA.OnCoachItemSelectListener() {
            @Override
            public void onItemSelect(CoachBean bean) {
                onFitnessItemSelectListener.onCoachSelect(bean);
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public StarCoachHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StarCoachHolder(LayoutInflater.from(mContext).inflate(R.layout.item_start_coach_floor_a, parent, false));
    }

    @Override
    public void onBindViewHolder(StarCoachHolder holder, int position) {
        // A fresh manager is created on each bind. The load-more listener is replaced each time
        // too, so one callback is active per row.
        V7LinearLayoutManager v7LinearLayoutManager = new V7LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        //RecyclerView常见布局优化
        holder.rl_star_list.setHasFixedSize(true);
        //条目布局管理
        holder.rl_star_list.setLayoutManager(v7LinearLayoutManager);
        holder.rl_star_list.setNestedScrollingEnabled(false);
        // Ignored while a request is in flight or after the last page, so the same page number is
        // never requested twice at once.
        holder.rl_star_list.setOnLoadMoreListener(new TvRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(int state) {
                if (mHasMoreCoach && !mLoadingCoach) {
                    getRecCoachList();
                }
            }
        });
        holder.rl_star_list.setAdapter(starCoachImgListItemAdapter);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return itemType;
    }

    public void setData(List<CoachBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取推荐教练列表
     */
    public void getRecCoachList() {
        // Set before the call and cleared on success, error and failure. After a failure the page
        // number is unchanged, so the next load-more event retries the same page.
        mLoadingCoach = true;
        LantedorTabApi.getRecCoachList(starCoachPageNum, 10, new ApiCallback<CoachBeanResult>() {
            @Override
            public void onSuccess(CoachBeanResult coachBeanResult) {
                mLoadingCoach = false;
                if (CommonUtils.isNotNull(coachBeanResult.getData())) {
                    List<CoachBean> data = coachBeanResult.getData();
                    // The first page replaces the row's items and later pages append. Example with
                    // pages = 2: page 1 is shown, the counter goes to 2 and mHasMoreCoach becomes
                    // true; page 2 appends and mHasMoreCoach becomes false, so later load-more
                    // events are ignored.
                    if (1 == starCoachPageNum){
                        // Setting itemCount and notifying makes the outer list create the row.
                        // setShowList then fills the shared inner adapter that the bound row uses.
                        itemCount = 1;
                        notifyDataSetChanged();
                        starCoachImgListItemAdapter.setShowList(data);
                    } else {
                        starCoachImgListItemAdapter.addMoreData(data);
                    }
                    PageBean pageBean = coachBeanResult.getPage();
                    // Missing page info is treated as having no more pages.
                    if (pageBean != null && starCoachPageNum < pageBean.getPages()){
                        mHasMoreCoach = true;
                        starCoachPageNum++;
                    } else {
                        mHasMoreCoach = false;
                    }
                } else if (1 == starCoachPageNum){

                }
            }

            @Override
            public void onError(ApiResponse response) {
                mLoadingCoach = false;
                super.onError(response);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                mLoadingCoach = false;
                super.onFailure(apiRequest, apiCallback, request);
            }
        });
    }

    class StarCoachHolder extends RecyclerView.ViewHolder {

        TvRecyclerView rl_star_list;

        public StarCoachHolder(View itemView) {
            super(itemView);
            rl_star_list = itemView.findViewById(R.id.rl_star_list);
            // Focus is not sent back to the last focused coach when the row regains focus.
            rl_star_list.setUseLastFocusView(false);
            rl_star_list.setShakeDirectionWithFocusIntercept(true,false,true,false);
        }
    }
}
