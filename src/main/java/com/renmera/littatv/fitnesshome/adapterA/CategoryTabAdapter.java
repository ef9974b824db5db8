/*
 * Lists category titles as focusable text tabs. setShowList replaces the list. When a bound tab
 * gains focus it turns bold and accent-coloured and reports its category to the
 * OnTabSelectListener; when it loses focus it returns to normal white text. Selection follows
 * focus, not clicks: the click listener only reports the click to the analytics helper.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.bean.HomeFloorBean;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.util.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类人菜单
 */
public class CategoryTabAdapter extends RecyclerView.Adapter<CategoryTabAdapter.TabViewHolder> {

    /**
     * The adapter's own list, refilled by setShowList; it may hold null entries.
     */
    private List<HomeFloorBean.CategoryBean2> list = new ArrayList<>();
    private Context mContext;
    private OnTabSelectListener onTabSelectListener;

    /**
     * Called every time a non-null tab gains focus, including when the same tab gains focus again.
     */
    interface OnTabSelectListener {
        void onTabSelect(HomeFloorBean.CategoryBean2 categoryBean);

    }

    public CategoryTabAdapter(Context context, OnTabSelectListener onTabSelectListener) {
        this.mContext = context;
        this.onTabSelectListener = onTabSelectListener;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classification_tab_text, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen here. The argument
     * must be non-null, because addAll rejects null.
     */
    public void setShowList(List<HomeFloorBean.CategoryBean2> showList) {
        list.clear();
        list.addAll(showList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        // Null entries still count in getItemCount but are shown blank with no focus listener.
        if (list.get(position) == null) {
            holder.tv_tab_text.setText("");
            // Removes any listener left from an earlier bind of this recycled holder, so a blank
            // tab never reports a selection.
            holder.itemView.setOnFocusChangeListener(null);
            return;
        }
        HomeFloorBean.CategoryBean2 categoryBean = list.get(position);
        holder.tv_tab_text.setText(categoryBean.getTitle());
        // The lambda captures the bean of this bind, so a recycled holder always reports the bean
        // for its latest position.
        holder.itemView.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                ViewHelper.focusStatus(v);
                holder.tv_tab_text.setTypeface(null, Typeface.BOLD);
                // Both focus states set 13sp, so only the font weight and colour change between
                // them.
                holder.tv_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.tv_tab_text.setTextColor(mContext.getResources().getColor(R.color.text_color_accent));
                // The styling is applied before the callback, so the tab already looks selected
                // when the listener starts its course request.
                onTabSelectListener.onTabSelect(categoryBean);
            } else {
                holder.tv_tab_text.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.tv_tab_text.setTypeface(null, Typeface.NORMAL);
                ViewHelper.normalStatus(v);

            }
        });
        // Clicks only report to the analytics helper; selection is driven by focus.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CommonUtils.isNotNullOrZeroSize(list) ? list.size() : 0;
    }

    class TabViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_tab_text;

        public TabViewHolder(View itemView) {
            super(itemView);
            tv_tab_text = (TextView) itemView.findViewById(R.id.tv_tab_text);
        }
    }
}
