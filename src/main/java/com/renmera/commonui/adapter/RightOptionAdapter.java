/*
 * Feeds a RecyclerView with the right-side options of a NavbarInfo, one row per item. Each row
 * shows text, a network image, a local image or nothing, tried in that order. Taps pass the row
 * position to an optional listener and are then reported to SensorsDataAutoTrackHelper. A null
 * info or items list gives zero rows.
 */
package com.renmera.commonui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.R;
import com.renmera.commonui.callback.NavbarInfo;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RightOptionAdapter extends RecyclerView.Adapter {

    private OnItemClickListener mOnItemClickListener;
    private NavbarInfo info;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * The inflater is taken from the activity once and reused for every row. The given NavbarInfo
     * is kept itself, so later edits to its items are what binding reads.
     */
    public RightOptionAdapter(Activity activity, NavbarInfo info) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.info = info;
    }

    /**
     * May stay null; taps are then only tracked.
     */
    public void setOnItemClicklistener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so row layout params apply, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.commonui_navbar_item_right_option, viewGroup, false);
        return new OptionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Only reached when getItemCount is above zero, which needs info and items to be non-null.
        final NavbarInfo.NavbarItem item = info.items.get(position);
        OptionViewHolder holder = (OptionViewHolder) viewHolder;
        // A non-empty title wins, so an item with both a title and a netIcon shows only the text.
        if (!TextUtils.isEmpty(item.title)) {
            holder.tv_icon.setText(item.title);
            holder.tv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(item.netIcon)) {
            ImageLoadFactory.getLoad().loadImageFadeAway(holder.iv_icon, item.netIcon);
            holder.tv_icon.setVisibility(View.GONE);
            holder.iv_icon.setVisibility(View.VISIBLE);
        } else if (item.localIcon != -1) {
            ImageLoadFactory.getLoad().loadLocalImage(holder.iv_icon, item.getLocalIcon());
            holder.tv_icon.setVisibility(View.GONE);
            holder.iv_icon.setVisibility(View.VISIBLE);
        } else {
            // Each branch sets both visibilities, so a recycled row never keeps the previous
            // item's view.
            holder.tv_icon.setVisibility(View.GONE);
            holder.iv_icon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onClick(position);
                // Tracking runs on every tap, with or without a listener.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return info != null && info.items != null ? info.items.size() : 0;
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        CustomImageView iv_icon;
        TextView tv_icon;

        public OptionViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_icon = itemView.findViewById(R.id.tv_icon);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
