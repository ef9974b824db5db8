/*
 * A vlayout floor that always adds one row, inflated from item_foot_empty under the fixed view
 * type 991, to give the page a blank block. Binding does nothing, so the row shows only what the
 * layout itself defines.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.renmera.littatv.R;

public class HeightFloorAdapter extends DelegateAdapter.Adapter<HeightFloorAdapter.FootEmptyHolder> {

    private Context mContext;

    public HeightFloorAdapter(Context context) {
        mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public FootEmptyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FootEmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_foot_empty, parent, false));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The constant type 991 keeps this row from sharing recycled holders with floors of other
        // types, so it must not clash with the types given to the other floor adapters.
        return 991;
    }

    @Override
    public void onBindViewHolder(FootEmptyHolder holder, int position) {

    }

    class FootEmptyHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_top;

        public FootEmptyHolder(View itemView) {
            super(itemView);
            rl_top = itemView.findViewById(R.id.rl_top);
        }
    }
}
