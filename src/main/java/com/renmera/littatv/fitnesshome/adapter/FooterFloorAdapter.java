/*
 * Supplies the single back-to-top footer row for a vlayout DelegateAdapter page, laid out by a
 * LinearLayoutHelper. On bind it wires rl_top so that focus swaps its icon and text colour and
 * enables rl_focus_view. A click posts a FitnessEvent of type EVENT_TYPE_GO_TOP_CLICK on the
 * shared EventBus. The holder consumes left and right key presses on the item view.
 */
package com.renmera.littatv.fitnesshome.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.constants.FitnessHomeConstants;
import com.renmera.littatv.fitnesshome.event.FitnessEvent;
import com.renmera.sdk.common.event.bus.EventBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FooterFloorAdapter extends DelegateAdapter.Adapter<FooterFloorAdapter.FooterViewHolder> {
    private Context mContext;

    public FooterFloorAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 创建当前Adapter的布局样式
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each DelegateAdapter brings its own layout helper; a linear one places the lone footer
        // item as a plain row.
        return new LinearLayoutHelper();
    }


    @Override
    public FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(FooterViewHolder holder, int position) {

        holder.rl_top.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // rl_focus_view's enabled state mirrors focus, so it is off whenever rl_top is
                // unfocused. The focused state uses the white icon and text; the unfocused state
                // uses the gray icon and color_80FFFFFF text.
                holder.rl_focus_view.setEnabled(hasFocus);
                if (hasFocus) {
                    holder.iv_top.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.back_to_top));
                    holder.tv_top.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.iv_top.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.back_to_top_gray));
                    holder.tv_top.setTextColor(mContext.getResources().getColor(R.color.color_80FFFFFF));
                }
            }
        });
        holder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer scrolls nothing itself; it only announces the click, so any scrolling
                // depends on a subscriber to this event type.
                EventBus.getInstance().post(new FitnessEvent(FitnessEvent.EVENT_TYPE_GO_TOP_CLICK));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The fixed type 990 keeps footer holders apart from other floors' holders when views are
        // recycled across the combined adapter.
        return FitnessHomeConstants.HOME_FLOOR_TYPE_GO_TOP;
    }


    class FooterViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_top;
        RelativeLayout rl_top;
        RelativeLayout rl_focus_view;
        TextView tv_top;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_top = itemView.findViewById(R.id.iv_top);
            rl_top = itemView.findViewById(R.id.rl_top);
            rl_focus_view = itemView.findViewById(R.id.rl_focus_view);
            tv_top = itemView.findViewById(R.id.tv_top);
            // Starts disabled to match the unfocused look until rl_top first gains focus.
            rl_focus_view.setEnabled(false);
            itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Key codes 22 and 21 are KeyEvent.KEYCODE_DPAD_RIGHT and KEYCODE_DPAD_LEFT.
                    // Returning true consumes them, so horizontal moves reaching the item view go
                    // nowhere, while up, down and other keys pass on.
                    if (keyCode == 22 || keyCode == 21) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
