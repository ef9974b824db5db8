/*
 * A vlayout delegate adapter that takes a view type in the floor list but adds no rows. It reports
 * zero items, so only the type given to the constructor is ever exposed to the outer list, and
 * holders are never created or bound through it.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class EmptyFloorAdapter extends DelegateAdapter.Adapter {

    private Context mContext;
    private int mItemType;

    public EmptyFloorAdapter(Context context, int emptyType) {
        mContext = context;
        mItemType = emptyType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not reached while getItemCount returns zero.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return mItemType;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
