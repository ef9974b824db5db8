/*
 * A vlayout floor that always shows one row holding a four-column grid of fitness content.
 * setFunctionData copies the given list and asks for a rebind. onBindViewHolder then pushes the
 * copy into the inner FitnessImgListItemAdapter, which the grid built in onCreateViewHolder uses.
 * Focus and click events from grid items go to the ContentItemListener, with clicks marked true.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.renmera.littatv.R;
import com.renmera.littatv.TvRecyclerView;
import com.renmera.littatv.fitnesshome.adapter.FitnessImgListItemAdapter;
import com.renmera.littatv.fitnesshome.callback.ContentItemListener;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFitnessFloorAdapterA extends DelegateAdapter.Adapter<HomeFitnessFloorAdapterA.FitnessFloorHolder> {

    private Context mContext;
    private int itemType;
    private FitnessFloorHolder holder;
    private FitnessImgListItemAdapter fitnessImgListItemAdapter;
    /**
     * A private copy, so later changes to the caller's list do not reach the grid until
     * setFunctionData is called again.
     */
    private List<ContentPoolBean> list = new ArrayList<>();

    public HomeFitnessFloorAdapterA(Context context, int itemType, ContentItemListener onFitnessItemSelectListener) {
        this.mContext = context;
        this.itemType = itemType;
        fitnessImgListItemAdapter = new FitnessImgListItemAdapter(mContext, new ContentSelectListener() {
            @Override
            public void onSelect(ContentPoolBean bean, View view) {
                onFitnessItemSelectListener.onItemSelect(bean, view);
            }

            @Override
            public void onClickListener(ContentPoolBean bean) {
                onFitnessItemSelectListener.onItemClick(true, bean);
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public FitnessFloorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = new FitnessFloorHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fitness_floor_a, parent, false));
        // Four columns. Vertical scrolling is turned off so the grid sits inside the outer floor
        // list instead of scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滚动
                return false;
            }
        };
        //RecyclerView常见布局优化
        holder.sgv_class.setHasFixedSize(true);
        //条目布局管理
        holder.sgv_class.setLayoutManager(gridLayoutManager);
        holder.sgv_class.setNestedScrollingEnabled(false);
        holder.sgv_class.setAdapter(fitnessImgListItemAdapter);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return itemType;
    }

    @Override
    public void onBindViewHolder(FitnessFloorHolder holder, int position) {
        // When the copy is empty the inner adapter is not updated and keeps its previous items.
        if (CommonUtils.isNotNullOrZeroSize(list)) {
            fitnessImgListItemAdapter.setShowList(list);
        }
    }

    public void setFunctionData(List<ContentPoolBean> list) {
        // Null input is ignored and the previous items stay. An empty list clears the copy.
        if (list == null) return;
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always one row, even before data arrives, unlike the free-class and coach floors, which
        // start at zero.
        return 1;
    }

    class FitnessFloorHolder extends RecyclerView.ViewHolder {

        TvRecyclerView sgv_class;
        FrameLayout fl_root;

        public FitnessFloorHolder(View itemView) {
            super(itemView);
            fl_root = itemView.findViewById(R.id.fl_root);
            sgv_class = itemView.findViewById(R.id.sgv_class);
            // Focus goes back to the last focused grid item when the grid regains focus.
            sgv_class.setUseLastFocusView(true);
            sgv_class.setShakeDirectionWithFocusIntercept(true,false,true,false);
        }
    }
}
