/*
 * Backs a ListView whose rows all use one layout id: getView obtains a CommonViewHolder from
 * CommonViewHolder.get, then calls convert with the item and afterwards the positional convert
 * hook, which does nothing unless overridden. The list mutators replace, append, overwrite or
 * remove items, and each ends with notifyDataSetChanged so the list redraws.
 */
package com.common.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.ListUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 单一类型adapter基类，使用viewHolder辅助view减少生成时间
 *
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected int mItemLayoutId;

    public SimpleListAdapter(final Context context, final List<T> datas, final int itemLayoutId) {
        mContext = new WeakReference<Context>(context).get();
        // The inflater is built from the application context held by AppContextHolder, not from
        // the passed context.
        mInflater = LayoutInflater.from(AppContextHolder.getApplicationContext());
        mDatas = datas;
        mItemLayoutId = itemLayoutId;

    }

    /**
     * Leaves mDatas null, so getCount returns 0 until setData supplies a list; addData appends to
     * the existing list and needs one set first.
     */
    public SimpleListAdapter(final Context context, final int itemLayoutId) {
        mContext = new WeakReference<Context>(context).get();
        mInflater = LayoutInflater.from(AppContextHolder.getApplicationContext());
        mItemLayoutId = itemLayoutId;
    }

    public void setData(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(List<T> datas) {
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setDataIndex(T data, int index) {
        // Skips a null item, a missing list or an index at or past the size: with 3 items, index 3
        // is ignored and index 2 is replaced.
        if (data == null || mDatas == null || mDatas.size() <= index) {
            return;
        }
        mDatas.set(index, data);
        notifyDataSetChanged();
    }

    public void removeDataIndex(int index) {
        if (mDatas == null || mDatas.size() <= index) {
            return;
        }
        mDatas.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null instead of reading the list when ListUtils.sizeBiggerThan rejects the
        // position.
        if (ListUtils.sizeBiggerThan(mDatas, position)) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommonViewHolder viewHolder = getViewHolder(position, convertView,
                parent);
        // An exception from either hook is caught and printed, and the holder's view is still
        // returned for the row.
        try {
            convert(viewHolder, getItem(position));
            convert(viewHolder, getItem(position), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder.getConvertView();

    }

    private CommonViewHolder getViewHolder(int position, View convertView,
                                           ViewGroup parent) {
        return CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId,
                position);
    }

    /**
     * 简单视图层处理
     */
    public abstract void convert(CommonViewHolder helper, T item);

    /**
     * 复杂视图层处理，比如有些情况有些视图要显示，有的不显示
     */
    public void convert(CommonViewHolder helper, T item, int position) {
    }

}
