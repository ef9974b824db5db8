/*
 * Shows the row of title tabs and tells OnTabSelectListener which tab view has focus.
 * focusPosition marks one tab that should take focus the next time it is bound. setCurrentFocus
 * sets that mark and rebinds the row; onBindViewHolder then requests focus, reports the tab and
 * resets the mark to -1, so later rebinds do not take focus again. After binding, each tab also
 * reports itself whenever it gains focus.
 */
package com.renmera.littatv.fitnesshome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.bean.LantedorTabBean;
import com.renmera.littatv.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MainTitleTabAdapter extends RecyclerView.Adapter<MainTitleTabAdapter.TitleViewHolder> {

    private Context mContext;
    private OnTabSelectListener onTabSelectListener;
    private List<LantedorTabBean> list = new ArrayList<>();
    /**
     * Starts at 0, so the first tab takes focus when it is first bound; -1 means no focus is
     * pending.
     */
    private int focusPosition = 0;

    public MainTitleTabAdapter(Context context, OnTabSelectListener onTabSelectListener) {
        this.mContext = context;
        this.onTabSelectListener = onTabSelectListener;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_title, parent, false);
        return new TitleViewHolder(view);
    }

    public void setShowList(List<LantedorTabBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addAllList(List<LantedorTabBean> list) {
        // Appends at the end; for example, with 3 tabs and 2 added, rows 3 and 4 are inserted and
        // only those two are marked changed, so existing rows are not rebound.
        int startIndex = this.getItemCount();
        this.list.addAll(startIndex, list);
        notifyItemRangeInserted(startIndex, list.size());
        notifyItemRangeChanged(startIndex, this.list.size() - startIndex);
    }

    public void setCurrentFocus(int position) {
        this.focusPosition = position;
        notifyItemChanged(focusPosition);
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
        // A null entry returns early and leaves the holder with its previous binding, including
        // its old focus listener.
        if (list.get(position) == null) {
            return;
        }
        LantedorTabBean titleBean = list.get(position);
        holder.tabHolder.setTitleBean(titleBean);
        if (position == focusPosition) {
            holder.itemView.requestFocus();
            onTabSelectListener.onTabSelect(holder.itemView, position);//返回当前的焦点View
            focusPosition = -1;
            // Only the tab that just took focus is drawn with showTitle(true); every other bind
            // passes false.
            holder.tabHolder.showTitle(true);
        } else {
            holder.tabHolder.showTitle(false);
        }

        // Captures the position at bind time; a rebind of this holder replaces the listener.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                onTabSelectListener.onTabSelect(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CommonUtils.isNotNullOrZeroSize(list) ? list.size() : 0;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        private com.renmera.littatv.fitnesshome.api.TabTitleHolder tabHolder;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tabHolder = new com.renmera.littatv.fitnesshome.api.TabTitleHolder(itemView);
        }

    }

    public interface OnTabSelectListener {
        void onTabSelect(View view, int position);
    }
}
