/*
 * Shows one floor that holds a titled row of topic content items, scrolling sideways, and loads
 * further pages from the server when that row is scrolled to its end. setFunctionData stores the
 * TopicBean and passes its first page to initClassData. initClassData fills the single inner
 * ClassImgListItemAdapterA and sets itemCount to 1 only when that page has items; until then the
 * floor adds nothing to the outer list. Binding attaches the inner TvRecyclerView to that adapter
 * and installs a load-more listener, which calls getTopicContentList with the topic id while more
 * pages remain and no request is pending. Each response goes back through initClassData, which
 * appends later pages and advances the page number until it reaches the server's page count.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.renmera.littatv.fitnesshome.bean.HomeFloorBean;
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
 * 专题楼层
 */
public class TopicFloorAdapter extends DelegateAdapter.Adapter<TopicFloorAdapter.TopicFloorViewHolder> {

    /**
     * Used to inflate the floor layout and to build the inner layout manager.
     */
    private Context mContext;
    /**
     * Supplied by the creator and returned for every position by getItemViewType.
     */
    private int itemType;
    /**
     * Starts at 0 and is set to 1 by initClassData once a first page with items arrives; no code
     * in this class sets it back to 0.
     */
    private int itemCount;
    /**
     * Set by initClassData when the page just loaded is below the server's page count; the
     * load-more listener requests nothing while it is false.
     */
    private boolean mHasMoreThematic;
    /**
     * Set just before a request and cleared in the success, error and failure callbacks, so that
     * scrolling to the end again does not start a second request for the same page.
     */
    private boolean mLoadingThematic;
    /**
     * Page the next request asks for. Example with pages = 3: page 1 loads and the value becomes
     * 2, page 2 loads and it becomes 3, page 3 loads and it stays 3 while mHasMoreThematic turns
     * false.
     */
    private int ThematicClassificationPageNum = 1;
    /**
     * Created once in the constructor and reused on every bind, so the loaded items survive
     * rebinding of the view holder.
     */
    private ClassImgListItemAdapterA thematicClassificationListItemAdapter;

    /**
     * Wraps the caller's listener: a focus change becomes onItemSelect(bean, view) and a click
     * becomes onItemClick(false, bean).
     */
    public TopicFloorAdapter(Context context, int itemType, final ContentItemListener onFitnessItemSelectListener) {
        mContext = context;
        this.itemType = itemType;
        thematicClassificationListItemAdapter = new ClassImgListItemAdapterA(context, new ContentSelectListener() {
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
        // With itemCount never above 1, the floor fills one slot of a linear layout.
        return new LinearLayoutHelper();
    }

    @Override
    public TopicFloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout params apply, while
        // RecyclerView attaches the view itself.
        TopicFloorViewHolder holder = new TopicFloorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_thematic_classification_floor_a, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(TopicFloorViewHolder holder, int position) {
        // A fresh horizontal layout manager is made on each bind and replaces the previous one on
        // the reused row.
        V7LinearLayoutManager layoutManager = new V7LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.rl_daily_update_class.setLayoutManager(layoutManager);
        holder.rl_daily_update_class.setHasFixedSize(true);
        // Keeps the inner row from passing its scrolling on to the outer list.
        holder.rl_daily_update_class.setNestedScrollingEnabled(false);
        holder.rl_daily_update_class.setAdapter(thematicClassificationListItemAdapter);
        // The listener is replaced on each bind and reads topicBean when it fires, so it uses
        // whichever topic setFunctionData stored last.
        holder.rl_daily_update_class.setOnLoadMoreListener(new TvRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(int state) {
                if (mHasMoreThematic && !mLoadingThematic) {
                    getTopicContentList(topicBean.getTopicId());
                }
            }
        });
        // topicBean is the bean stored by setFunctionData.
        holder.tv_tip.setText(topicBean.getTitle());
    }


    @Override
    public int getItemCount() {
        // Either 0 or 1, as set by initClassData.
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The same type for every position, since the floor has at most one item.
        return itemType;
    }


    /**
     * Holds the inner scrolling row and the title view of the floor layout.
     */
    class TopicFloorViewHolder extends RecyclerView.ViewHolder {

        TvRecyclerView rl_daily_update_class;
        TextView tv_tip;

        public TopicFloorViewHolder(View itemView) {
            super(itemView);
            rl_daily_update_class = (TvRecyclerView) itemView.findViewById(R.id.rl_daily_update_class);
            tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
            // Both settings are applied once per holder here, not on each bind.
            rl_daily_update_class.setUseLastFocusView(false);
            rl_daily_update_class.setShakeDirectionWithFocusIntercept(true, false, true, false);
        }
    }

    /**
     * The last topic passed to setFunctionData; read by onBindViewHolder and by the load-more
     * listener.
     */
    private HomeFloorBean.TopicBean topicBean;

    /**
     * A null bean is stored and the method returns at once, so list, counts and page state stay as
     * they were. Otherwise the bean's first page goes through initClassData using the current page
     * number, which is 1 on a new adapter.
     */
    public void setFunctionData(HomeFloorBean.TopicBean topicBean) {
        this.topicBean = topicBean;
        if (topicBean == null) {
            return;
        }
        initClassData(topicBean.getContentDataPageRes());
        notifyDataSetChanged();
    }


    /**
     * 获取内容列表
     */
    public void getTopicContentList(String topicId) {
        // Set before the call, so the load-more guard blocks repeats until one of the callbacks
        // clears it.
        mLoadingThematic = true;
        // Asks for page ThematicClassificationPageNum of this topic, 10 items per page; the result
        // is merged by initClassData.
        LantedorTabApi.getTopicContentList(ThematicClassificationPageNum, 10, topicId, new ApiCallback<ContentPoolBeanResult>() {
            @Override
            public void onSuccess(ContentPoolBeanResult contentPoolBeanResult) {
                mLoadingThematic = false;
                initClassData(contentPoolBeanResult);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                mLoadingThematic = false;
                // The flag is cleared first, then the base error handling runs.
                super.onError(apiResponse);

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okRequest) {
                mLoadingThematic = false;
                super.onFailure(request, callback, okRequest);
            }
        });
    }


    /**
     * Does nothing when the result holds no data, which leaves the page number and
     * mHasMoreThematic unchanged. On page 1 a non-empty list replaces the inner items and shows
     * the floor; later pages are appended. After either case the paging state advances from the
     * result's PageBean.
     */
    private void initClassData(ContentPoolBeanResult contentPoolBeanResult) {
        if (CommonUtils.isNotNull(contentPoolBeanResult.getData())) {
            List<ContentPoolBean> classList = contentPoolBeanResult.getData();
            // Only the first page replaces the row; every later page adds to it.
            if (1 == ThematicClassificationPageNum) {
                // 初始化正常显示项
                if (CommonUtils.isNotNullOrZeroSize(classList)) {
                    itemCount = 1;
                    thematicClassificationListItemAdapter.setShowList(classList);
                    // Tells the outer list that itemCount may have changed from 0 to 1.
                    notifyDataSetChanged();
                }
            } else {
                //展开走这里
                thematicClassificationListItemAdapter.addMoreData(classList);
            }
            PageBean pageBean = contentPoolBeanResult.getPage();
            // A missing PageBean, or a page number that has reached pages, ends paging. Example:
            // with pages = 2, page 1 sets the number to 2, and after page 2 the condition 2 < 2
            // fails.
            if (pageBean != null && ThematicClassificationPageNum < pageBean.getPages()) {
                mHasMoreThematic = true;
                ThematicClassificationPageNum++;
            } else {
                mHasMoreThematic = false;
            }
        }
    }


}
