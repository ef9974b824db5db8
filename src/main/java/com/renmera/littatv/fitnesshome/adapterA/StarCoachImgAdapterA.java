/*
 * A RecyclerView adapter for a row of coach head images. The floor adapter replaces the list with
 * setShowList on the first page and appends to it with addMoreData on later pages. Binding loads
 * each image with Glide and adds a focus listener. The listener switches the item between
 * ViewHelper's focus and normal status and reports the focused coach through
 * OnCoachItemSelectListener.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.bean.CoachBean;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.util.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class StarCoachImgAdapterA extends RecyclerView.Adapter<StarCoachImgAdapterA.CoachImgHolder> {

    private Context mContext;
    private OnCoachItemSelectListener onItemSelectListener;

    public StarCoachImgAdapterA(Context context, OnCoachItemSelectListener onCoachItemSelectListener) {
        this.mContext = context;
        this.onItemSelectListener = onCoachItemSelectListener;
    }

    /**
     * The backing list, owned by this adapter. Callers' lists are copied into it, not kept.
     */
    List<CoachBean> urlList = new ArrayList<>();

    /**
     * Replaces all items. addAll throws on a null list, so callers must pass a list.
     */
    public void setShowList(List<CoachBean> list) {
        urlList.clear();
        urlList.addAll(list);
        notifyDataSetChanged();
    }

    public void addMoreData(List<CoachBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // startPos is the old size. With 10 items and 10 more, the call notifies positions 10 to
        // 19 only and avoids rebinding the whole row.
        int startPos = getItemCount();
        urlList.addAll(list);
        notifyItemRangeInserted(startPos, list.size());
    }

    @Override
    public CoachImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_coach_img, parent, false);
        return new CoachImgHolder(view);
    }

    @Override
    public void onBindViewHolder(CoachImgHolder holder, int position) {
        CoachBean coachBean = urlList.get(position);
        // The application context ties the image load to the application lifecycle instead of an
        // activity.
        Glide.with(LantedorApplication.sAppContext).load(coachBean.getCoachHeadImg()).into(holder.riv_class_img);
        // The listener is set on each bind so it captures the bean for the current position, and
        // recycled views get the new bean.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                ViewHelper.focusStatus(view);
                onItemSelectListener.onItemSelect(coachBean);
            } else {
                ViewHelper.normalStatus(view);
            }
        });
        // The click only reports to the analytics helper. Nothing else happens here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private static boolean hasSetFocus;

    @Override
    public int getItemCount() {
        return CommonUtils.isNotNullOrZeroSize(urlList) ? urlList.size() : 0;
    }

    class CoachImgHolder extends RecyclerView.ViewHolder {

        RoundedImageView riv_class_img;
        FrameLayout fl_item;
        TextView tv_class_title;

        public CoachImgHolder(View itemView) {
            super(itemView);
            fl_item = itemView.findViewById(R.id.fl_item);
            tv_class_title = itemView.findViewById(R.id.tv_class_title);
            riv_class_img = itemView.findViewById(R.id.riv_class_img);
        }
    }

    /**
     * Called each time an item gains focus, including when the same coach regains focus.
     */
    interface OnCoachItemSelectListener {
        void onItemSelect(CoachBean coachBean);
    }
}
