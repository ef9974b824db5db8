/*
 * Backs a ListView with one row type: getView asks the subclass to build a holder only when no
 * recycled view is passed, stores that holder in the view's tag, and calls onBindViewHolder with
 * the position on every call. setData swaps the list and appendData extends it, and both notify
 * the list to redraw.
 */
package com.common.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一类型adapter基类，使用viewHolder辅助view减少生成时间
 */
public abstract class HolderBaseAdapter<T, VH extends HolderBaseAdapter.ItemViewHolder> extends BaseAdapter {
    /**
     * Null until setData or appendData supplies a list; getCount then reports 0.
     */
    private List<T> mData;
    private Context mContext;


    /**
     * view的缓存容器
     */
    public static abstract class ItemViewHolder {
        public final View itemView;

        public ItemViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public HolderBaseAdapter(Context context) {
        this.mContext = context;
    }


    public void setData(List<T> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    public void appendData(List<T> data) {
        // Appends into the existing list in place, so that list must accept addAll; with no list
        // yet, the passed list itself becomes the backing list.
        if (this.mData != null) {
            this.mData.addAll(data);
        } else {
            this.mData = data;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mData != null && !mData.isEmpty()) ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Reads the list directly, so a list must already be set and position must lie in 0 to
        // getCount()-1.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            VH viewHolder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = viewHolder.itemView;
            convertView.setTag(viewHolder);
        }
        ItemViewHolder viewHolder = (ItemViewHolder) convertView.getTag();
        onBindViewHolder((VH) viewHolder, position);
        return convertView;
    }

    /**
     * 绑定视图数据
     */
    public abstract void onBindViewHolder(VH holder, int position);

    /**
     * 创建视图缓存容器
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return mContext;
    }
}
