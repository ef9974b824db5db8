/*
 * Shows one vlayout floor holding two horizontal TV rows: category tabs on top and course cards
 * below. setData copies the categories into the tab adapter and fills the card row from the first
 * category's embedded page. After that, focusing a tab resets the page counter, stores the tab's
 * id and calls getCourseList, and a non-empty response replaces the card row. The floor reports a
 * single item only while the category list is non-empty. The one view holder attaches both child
 * adapters when it is created, and card focus and clicks are passed to the ContentItemListener
 * given to the constructor.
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
import com.renmera.littatv.fitnesshome.bean.CourseScreeningListRsp;
import com.renmera.littatv.fitnesshome.bean.HomeFloorBean;
import com.renmera.littatv.fitnesshome.callback.ContentItemListener;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.net.ApiCallback;
import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 全部分楼层类别
 */
public class CategoryFloorAdapter extends DelegateAdapter.Adapter<CategoryFloorAdapter.CategoryFloorViewHolder> {

    /**
     * Card row adapter, created once and attached by the view holder; setData and every non-empty
     * course response replace its list through initClassData.
     */
    private ClassImgListItemAdapterA classImgListItemAdapter;
    /**
     * Tab row adapter; its focus callback is what triggers a new course request.
     */
    private CategoryTabAdapter classificationItemAdapter;
    private Context mContext;

    /**
     * View type returned for every position, so the DelegateAdapter can tell this floor's rows
     * apart from other floors.
     */
    private int itemType;

    /**
     * Id of the most recently focused non-null tab, sent with each course request; null until such
     * a tab gains focus.
     */
    private String categoryId;

    /**
     * Local copy of the categories; only its size and first element are read, to decide the item
     * count and the initial card row.
     */
    private List<HomeFloorBean.CategoryBean2> categoryList = new ArrayList<>();

    /**
     * Page sent by getCourseList; it is set to 1 on every tab focus and not advanced in this
     * class, so each request asks for the first page of 10.
     */
    private int classificationPageNum = 1;
    /**
     * Handle of the last course request, kept so that the next tab focus can cancel it.
     */
    private Call courseCall;


    public CategoryFloorAdapter(Context context, int type, ContentItemListener onFitnessItemSelectListener) {
        this.mContext = context;
        this.itemType = type;
        // A tab focus first passes null to onCoachSelect and then reloads courses; a null category
        // only does the first step.
        classificationItemAdapter = new CategoryTabAdapter(context, new CategoryTabAdapter.OnTabSelectListener() {
            @Override
            public void onTabSelect(HomeFloorBean.CategoryBean2 categoryBean) {
                onFitnessItemSelectListener.onCoachSelect(null);
                if (CommonUtils.isNotNull(categoryBean)) {
                    categoryId = categoryBean.getId();
                    classificationPageNum = 1;
                    getCourseList();
                }
            }
        });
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
    public CategoryFloorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's context.
        CategoryFloorViewHolder holder = new CategoryFloorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classification_floor_a, parent, false));
        return holder;
    }

    /**
     * Left empty because the holder's constructor attaches both child adapters, and new data
     * reaches them through their own setShowList calls rather than through a rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull CategoryFloorViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // One floor row when at least one category exists, otherwise none. For example, 5
        // categories give 1, and an empty list gives 0, which hides the floor.
        return this.categoryList.size() > 0 ? 1 : 0;
    }

    @Override
    public int getItemViewType(int hambergerPosition) {
        return itemType;
    }

    /**
     * Both nested rows get the same focus settings and each gets its own horizontal
     * V7LinearLayoutManager.
     */
    class CategoryFloorViewHolder extends RecyclerView.ViewHolder {

        private TvRecyclerView rl_classification_list;
        private TvRecyclerView rl_classification_class_list;

        public CategoryFloorViewHolder(View itemView) {
            super(itemView);
            rl_classification_list = itemView.findViewById(R.id.rl_classification_list);
            rl_classification_class_list = itemView.findViewById(R.id.rl_classification_class_list);
            rl_classification_list.setUseLastFocusView(false);
            rl_classification_list.setShakeDirectionWithFocusIntercept(true, false, true, false);
            rl_classification_class_list.setUseLastFocusView(false);
            rl_classification_class_list.setShakeDirectionWithFocusIntercept(true, false, true, false);
            V7LinearLayoutManager layoutManager = new V7LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rl_classification_class_list.setHasFixedSize(true);
            rl_classification_class_list.setLayoutManager(layoutManager);
            rl_classification_class_list.setNestedScrollingEnabled(false);
            // The child adapters belong to the outer adapter, so data set before this holder
            // exists still shows once the holder is created.
            rl_classification_class_list.setAdapter(classImgListItemAdapter);
            V7LinearLayoutManager classificationLayoutManager = new V7LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rl_classification_list.setHasFixedSize(true);
            rl_classification_list.setLayoutManager(classificationLayoutManager);
            rl_classification_list.setNestedScrollingEnabled(false);
            rl_classification_list.setAdapter(classificationItemAdapter);
        }
    }

    /**
     * A null list is ignored and the previous data stays. An empty list clears the categories, so
     * getItemCount drops to 0.
     */
    public void setData(List<HomeFloorBean.CategoryBean2> data) {
        if (data == null) {
            return;
        }
        categoryList.clear();
        categoryList.addAll(data);
        // The tab row receives the same categories, including any null entries.
        classificationItemAdapter.setShowList(data);
        // Only the first category's embedded page fills the card row, and only when every step of
        // the chain is non-null. Otherwise the card row keeps its previous contents.
        if (categoryList.size() > 0 && categoryList.get(0) != null && categoryList.get(0).getContentDataPageRes() != null && categoryList.get(0).getContentDataPageRes().getData() != null) {
            initClassData(categoryList.get(0).getContentDataPageRes().getData());
        }
        // Refreshes the single floor row, which getItemCount adds or removes based on the list
        // size.
        notifyDataSetChanged();
    }

    /**
     * 设置课程 - 最后添加更多精彩课程
     */
    private void initClassData(List<ContentPoolBean> list) {
        // A null or empty list returns early, so the card row keeps its previous contents instead
        // of being emptied.
        if (CommonUtils.isNullOrZeroSize(list)) {
            return;
        }
        // Copies the input so that the appended entry does not change the caller's list. For
        // example, 10 courses become 11 cards with the marker entry last.
        List<ContentPoolBean> data = new ArrayList<>(list);
        ContentPoolBean contentPoolBean = new ContentPoolBean() ;
        contentPoolBean.setTitle("更多精彩课程");
        contentPoolBean.setClassDetail("更多精彩课程尽在litta，快乐锻炼～");
        // This flag makes ClassImgListItemAdapterA show a fixed local image with no title instead
        // of loading a picture.
        contentPoolBean.setCourseScreeningMore(true);
        data.add(contentPoolBean);
        classImgListItemAdapter.setShowList(data);
    }

    private void getCourseList() {
        // The previous call is cancelled only when it has already been executed, so a newer tab
        // focus replaces the earlier request.
        if (courseCall != null && courseCall.isExecuted()) {
            courseCall.cancel();
        }

        // Requests page classificationPageNum, with a page size of 10, for the stored categoryId.
        courseCall = LantedorTabApi.getCourseScreeningList(classificationPageNum, 10,
                categoryId, new ApiCallback<CourseScreeningListRsp>() {
                    @Override
                    public void onSuccess(CourseScreeningListRsp data) {
                        // A null or empty response leaves the card row unchanged, so the cards
                        // already shown stay in place.
                        if (data != null && !CommonUtils.isNullOrZeroSize(data.getData())) {
                            if (CommonUtils.isNotNull(data.getData())) {
                                initClassData(data.getData());
                            }
                        }

                    }
                });
    }
}
