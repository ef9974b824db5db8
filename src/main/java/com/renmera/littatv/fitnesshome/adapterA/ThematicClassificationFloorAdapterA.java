/*
 * Renders one titled floor for a topic, holding a horizontal list of that topic's content inside a
 * vlayout DelegateAdapter. The FloorBean given to the constructor supplies both the title shown in
 * tv_tip and the floor id that load-more passes to getTopicContentList. The floor has zero rows
 * until getTopicContentList gets a non-empty first page, which sets itemCount to 1 and hands the
 * items to the shared ClassImgListItemAdapterA. Further pages of ten come from the row's load-more
 * callback, guarded by mHasMoreThematic and mLoadingThematic and counted by
 * ThematicClassificationPageNum. Selections and clicks go out through the ContentItemListener.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.renmera.littatv.R;
import com.renmera.littatv.TvRecyclerView;
import com.renmera.littatv.V7LinearLayoutManager;
import com.renmera.littatv.fitnesshome.bean.ContentPoolBeanResult;
import com.renmera.littatv.fitnesshome.bean.FloorBean;
import com.renmera.littatv.fitnesshome.bean.LantedorTopicResponseBean;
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

public class ThematicClassificationFloorAdapterA extends DelegateAdapter.Adapter<ThematicClassificationFloorAdapterA.ThematicClassificationViewHolder> {


    private Context mContext;
    private int itemType;
    /**
     * Rebuilt in place by setFunctionData: cleared and refilled, so the same list object is kept.
     */
    private List<ContentPoolBean> list = new ArrayList<>();
    /**
     * True only while the last loaded page number is below the server's page count.
     */
    private boolean mHasMoreThematic;
    /**
     * True between starting a topic request and its success, error or failure callback.
     */
    private boolean mLoadingThematic;
    private LantedorTopicResponseBean lantedorTopicResponseBean = new LantedorTopicResponseBean();
    /**
     * 0 until the first page comes back with items, then 1; the floor is one row at most.
     */
    private int itemCount;
    private ClassImgListItemAdapterA thematicClassificationListItemAdapter;
    /**
     * Next page to fetch, starting at 1; it grows by one only after a success that reports more
     * pages.
     */
    private int ThematicClassificationPageNum = 1;
    /**
     * Must be set before binding, since bind reads its title and load-more reads its floor id.
     */
    private FloorBean floorBean;

    public ThematicClassificationFloorAdapterA(Context context, int type, FloorBean floorBean, ContentItemListener onFitnessItemSelectListener) {
        this.mContext = context;
        this.itemType = type;
        this.floorBean = floorBean;
        // The inner adapter is built once here; selection goes to onItemSelect and clicks to
        // onItemClick with false as the first argument.
        thematicClassificationListItemAdapter = new ClassImgListItemAdapterA(context, new ContentSelectListener() {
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
    public ThematicClassificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThematicClassificationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_thematic_classification_floor_a, parent, false));
    }

    /**
     * Each bind gives the list a new horizontal layout manager, reattaches the same inner adapter,
     * wires load-more and shows the floor title.
     */
    @Override
    public void onBindViewHolder(@NonNull @NotNull ThematicClassificationViewHolder holder, int position) {
        V7LinearLayoutManager v7LinearLayoutManager = new V7LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.rl_daily_update_class.setLayoutManager(v7LinearLayoutManager);
        holder.rl_daily_update_class.setHasFixedSize(true);
        holder.rl_daily_update_class.setNestedScrollingEnabled(false);
        holder.rl_daily_update_class.setAdapter(thematicClassificationListItemAdapter);
        holder.rl_daily_update_class.setOnLoadMoreListener(new TvRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(int state) {
                // Load-more reuses the floor id from the constructor's FloorBean, and runs only
                // when pages remain and no request is in flight.
                if (mHasMoreThematic && !mLoadingThematic) {
                    getTopicContentList(floorBean.getFloorId());
                }
            }
        });
        holder.tv_tip.setText(floorBean.getFloorTitle());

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
     * Copies the given items and appends one extra entry flagged with
     * setCourseScreeningMore(true), so n items yield n + 1 entries; a null argument makes addAll
     * throw.
     */
    public void setFunctionData(List<ContentPoolBean> list) {
        this.list.clear();
        this.list.addAll(list);
        ContentPoolBean courseScreeningMore = new ContentPoolBean();
        courseScreeningMore.setCourseScreeningMore(true);
        this.list.add(courseScreeningMore);
        notifyDataSetChanged();
    }

    class ThematicClassificationViewHolder extends RecyclerView.ViewHolder {
        TvRecyclerView rl_daily_update_class;
        TextView tv_tip;

        public ThematicClassificationViewHolder(View itemView) {
            super(itemView);
            rl_daily_update_class = itemView.findViewById(R.id.rl_daily_update_class);
            tv_tip = itemView.findViewById(R.id.tv_tip);
            rl_daily_update_class.setUseLastFocusView(false);
            rl_daily_update_class.setHorizontalFocusIntercept();
        }
    }

    /**
     * 主题分类 列表
     */
    public void getTopicContentList(String floorId) {
        // Set first so load-more events during the request are ignored.
        mLoadingThematic = true;
        com.renmera.littatv.fitnesshome.api.LantedorTabApi.getTopicContentList(ThematicClassificationPageNum, 10, floorId, new com.renmera.net.ApiCallback<ContentPoolBeanResult>() {
            @Override
            public void onSuccess(ContentPoolBeanResult result) {
                mLoadingThematic = false;
                // A response with null data changes nothing, not even the paging state, so a later
                // load-more repeats the same page if more-loading was already on.
                if (CommonUtils.isNotNull(result.getData())) {
                    List<ContentPoolBean> data = result.getData();
                    // On page 1 a non-empty list makes the floor visible as one row and fills the
                    // inner adapter, while an empty list keeps it hidden; later pages are
                    // appended.
                    if (1 == ThematicClassificationPageNum) {
                        if (CommonUtils.isNotNullOrZeroSize(data)) {
                            itemCount = 1;
                            notifyDataSetChanged();
                            if (null != thematicClassificationListItemAdapter) {
                                thematicClassificationListItemAdapter.setShowList(data);
                            }
                        }
                    } else {
                        if (null != thematicClassificationListItemAdapter) {
                            thematicClassificationListItemAdapter.addMoreData(data);
                        }
                    }
                    PageBean pageBean = result.getPage();
                    // Example: with pages = 4, successes on pages 1 to 3 each advance the counter;
                    // on page 4, 4 < 4 fails and paging stops. A missing page object stops it at
                    // once.
                    if (pageBean != null && ThematicClassificationPageNum < pageBean.getPages()) {
                        mHasMoreThematic = true;
                        ThematicClassificationPageNum++;
                    } else {
                        mHasMoreThematic = false;
                    }
                }
            }

            @Override
            public void onError(ApiResponse errorInfo) {
                // The page number is left as it was, so the next load-more retries the same page
                // once the flag is cleared here.
                mLoadingThematic = false;
                super.onError(errorInfo);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callback, Request response) {
                mLoadingThematic = false;
                super.onFailure(apiRequest, callback, response);
            }
        });
    }


}
