/*
 * Builds a single-row floor in a vlayout page that holds two horizontal TV lists: a row of
 * category tabs and a row of course cards for the chosen category. getCourseTab fetches the tabs,
 * sets the floor's item count to 1 so the row appears, hands the tabs to the tab adapter and loads
 * courses for the first tab. When a tab gains focus later, the floor switches categoryId, resets
 * the page to 1 and reloads. getCourseList keeps the latest request in courseCall, plus a loading
 * flag that gates the load-more callback. Focus and click events on course cards are forwarded to
 * the ContentItemListener given to the constructor.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.renmera.littatv.R;
import com.renmera.littatv.TvRecyclerView;
import com.renmera.littatv.V7LinearLayoutManager;
import com.renmera.littatv.fitnesshome.bean.CategoryBean;
import com.renmera.littatv.fitnesshome.bean.CourseScreeningListRsp;
import com.renmera.littatv.fitnesshome.bean.CourseScreeningTabRsp;
import com.renmera.littatv.fitnesshome.callback.ContentItemListener;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

public class ClassificationFloorAdapterA extends DelegateAdapter.Adapter<ClassificationFloorAdapterA.FloorViewHolder> {

   private Context mContext;
   /**
    * Starts at 0, so the floor renders nothing until getCourseTab succeeds and sets it to 1.
    */
   private int itemCount;
   private List<CategoryBean> list = new ArrayList<>();
   private ClassificationItemAdapterA classificationItemAdapter;
   private ClassImgListItemAdapterA classImgListItemAdapter;
   /**
    * Returned for every position by getItemViewType, so the floor row uses the type chosen by the
    * caller.
    */
   private int itemType;
   /**
    * Id of the category whose courses are requested; it is set from the first tab after loading
    * and from each tab that later gains focus.
    */
   private String categoryId;
   /**
    * Page number sent by getCourseList; it is reset to 1 on every category change, and only a
    * page-1 request cancels the call still held in courseCall.
    */
   private int classificationPageNum = 1;
   /**
    * Checked together with mLoadingClassification by the load-more listener before another course
    * request is sent; starts false.
    */
   private boolean mHasMoreClassification;
   /**
    * True from the moment a course request is sent until its success, error or failure callback
    * runs, so reaching the end of the card row cannot start a second request meanwhile.
    */
   private boolean mLoadingClassification;

   public ClassificationFloorAdapterA(Context context, int type, ContentItemListener onFitnessItemSelectListener) {
      this.mContext = context;
      this.itemType = type;
      // When a tab gains focus, the coach selection on the outer listener is cleared first; then,
      // for a non-null tab, the category switches and courses reload from page 1.
      classificationItemAdapter = new ClassificationItemAdapterA(context, new ClassificationItemAdapterA.OnTabSelectListener() {
         @Override
         public void onTabSelect(CategoryBean item) {
            onFitnessItemSelectListener.onCoachSelect(null);
            if (CommonUtils.isNotNull(item)) {
               categoryId = item.getId();
               classificationPageNum = 1;
               getCourseList();
            }
         }
      });
      // Card focus is passed on as onItemSelect together with the card view, and clicks as
      // onItemClick with false as the first argument.
      classImgListItemAdapter = new ClassImgListItemAdapterA(context, new ContentSelectListener() {
         @Override
         public void onSelect(ContentPoolBean item, View v) {
            onFitnessItemSelectListener.onItemSelect(item, v);
         }
         @Override
         public void onClickListener(ContentPoolBean item) {
            onFitnessItemSelectListener.onItemClick(false, item);
         }
      });
   }

   @Override
   public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
      return new LinearLayoutHelper();
   }

   @Override
   public FloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new FloorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classification_floor_a, parent, false));
   }

   @Override
   public void onBindViewHolder(@NonNull @NotNull FloorViewHolder holder, int position) {
      // Both inner lists get a fresh horizontal layout manager on every bind, but the two adapters
      // are shared fields, so a rebind reattaches the same data.
      V7LinearLayoutManager classImgListLayout = new V7LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
      holder.rl_classification_class_list.setHasFixedSize(true);
      holder.rl_classification_class_list.setLayoutManager(classImgListLayout);
      // With nested scrolling off, the inner horizontal lists do not pass their scrolling on to
      // the outer page list.
      holder.rl_classification_class_list.setNestedScrollingEnabled(false);
      holder.rl_classification_class_list.setAdapter(classImgListItemAdapter);
      holder.rl_classification_class_list.setOnLoadMoreListener(new TvRecyclerView.LoadMoreListener() {
         @Override
         public void onLoadMore(int state) {
            if (mHasMoreClassification && !mLoadingClassification) {
               getCourseList();
            }
         }
      });

      V7LinearLayoutManager classificationLayoutManager = new V7LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
      holder.rl_classification_list.setHasFixedSize(true);
      holder.rl_classification_list.setLayoutManager(classificationLayoutManager);
      holder.rl_classification_list.setNestedScrollingEnabled(false);
      holder.rl_classification_list.setAdapter(classificationItemAdapter);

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
    * Clears the old list and then keeps the caller's list reference; the tab row itself is filled
    * by getCourseTab.
    */
   public void setData(List<CategoryBean> list) {
      this.list.clear();
      this.list = list;
      notifyDataSetChanged();
   }

   public void getCourseTab() {
      // Only a non-empty response whose first tab is non-null shows the floor; any other response,
      // error or failure leaves itemCount unchanged.
      com.renmera.littatv.fitnesshome.api.LantedorTabApi.getCourseScreeningTab(new com.renmera.net.ApiCallback<CourseScreeningTabRsp>() {
         @Override
         public void onSuccess(CourseScreeningTabRsp courseScreeningTabRsp) {
            if (CommonUtils.isNotNullOrZeroSize(courseScreeningTabRsp.getData()) && courseScreeningTabRsp.getData().get(0) != null) {
               itemCount = 1;
               notifyDataSetChanged();
               if (classificationItemAdapter != null) {
                  classificationItemAdapter.setShowList(courseScreeningTabRsp.getData());
               }
               //默认选中第一个
               categoryId = courseScreeningTabRsp.getData().get(0).getId();
               classificationPageNum = 1;
               getCourseList();
            }

         }

         @Override
         public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback request, Request response) {
            super.onFailure(apiRequest, request, response);
         }

         @Override
         public void onError(ApiResponse response) {
            super.onError(response);
         }

      });
   }

   private Call courseCall;


   /**
    * For page 1, an already executed previous call is cancelled, so a fast tab switch drops the
    * request for the earlier category before the new one is sent.
    */
   private void getCourseList() {
      if (classificationPageNum == 1) {
         if (courseCall != null && courseCall.isExecuted()) {
            courseCall.cancel();
         }
      }
      mLoadingClassification = true;
      // Requests 10 items per page for categoryId; the returned Call is kept so the next page-1
      // load can cancel it.
      courseCall = com.renmera.littatv.fitnesshome.api.LantedorTabApi.getCourseScreeningList(classificationPageNum, 10, categoryId, new com.renmera.net.ApiCallback<CourseScreeningListRsp>() {
         @Override
         public void onError(ApiResponse response) {
            mLoadingClassification = false;
            super.onError(response);
         }

         @Override
         public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback request, Request response) {
            mLoadingClassification = false;
            super.onFailure(apiRequest, request, response);
         }

         @Override
         public void onSuccess(CourseScreeningListRsp courseScreeningListRsp) {
            mLoadingClassification = false;
            // A null or empty result returns early and leaves the previous category's cards on
            // screen.
            if (courseScreeningListRsp == null || CommonUtils.isNullOrZeroSize(courseScreeningListRsp.getData())) {
               return;
            }

            if (CommonUtils.isNotNull(courseScreeningListRsp.getData())) {
               List<ContentPoolBean> classificationList = courseScreeningListRsp.getData();
               // For page 1, a trailing "more courses" entry flagged with
               // setCourseScreeningMore(true) is appended to the received list, so 10 courses
               // become 11 cards. The card adapter is updated only in this branch.
               if (1 == classificationPageNum) {
                  ContentPoolBean contentPoolBean = new ContentPoolBean();
                  contentPoolBean.setTitle("更多精彩课程");
                  contentPoolBean.setClassDetail("更多精彩课程尽在litta，快乐锻炼～");
                  contentPoolBean.setCourseScreeningMore(true);
                  classificationList.add(contentPoolBean);
                  classImgListItemAdapter.setShowList(courseScreeningListRsp.getData());
               }

            }
         }
      });
   }

   /**
    * Holds the tab row and the card row from item_classification_floor_a; at creation, both have
    * last-focus memory turned off and horizontal focus interception set.
    */
   class FloorViewHolder extends RecyclerView.ViewHolder {

      TvRecyclerView rl_classification_list;
      TvRecyclerView rl_classification_class_list;

      public FloorViewHolder(View itemView) {
         super(itemView);
         rl_classification_list = itemView.findViewById(R.id.rl_classification_list);
         rl_classification_class_list = itemView.findViewById(R.id.rl_classification_class_list);
         rl_classification_list.setUseLastFocusView(false);
         rl_classification_list.setHorizontalFocusIntercept();
         rl_classification_class_list.setUseLastFocusView(false);
         rl_classification_class_list.setHorizontalFocusIntercept();
      }
   }

}
