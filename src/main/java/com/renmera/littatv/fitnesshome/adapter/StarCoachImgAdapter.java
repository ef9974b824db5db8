/*
 * Shows a list of coach head images and tells a CoachSelectListener which coach has focus.
 * setShowList replaces the list and rebinds every row. Each bind loads the image with Glide and
 * installs new focus and click listeners on the item. Gaining focus switches the item to its
 * focused look through ViewHelper and reports the coach, losing focus restores the normal look,
 * and a click is only passed to SensorsDataAutoTrackHelper for tracking.
 */
package com.renmera.littatv.fitnesshome.adapter;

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

/**
 * 明星教练列表图片的适配器
 */
public class StarCoachImgAdapter extends RecyclerView.Adapter<StarCoachImgAdapter.CoachViewHolder> {

    private static boolean hasSetFocus = false;
    private Context mContext;
    private CoachSelectListener onItemSelectListener;
    /**
     * Never null; setShowList clears and refills it in place.
     */
    List<CoachBean> urlList = new ArrayList<>();

    public StarCoachImgAdapter(Context context, CoachSelectListener onItemSelectListener) {
        this.mContext = context;
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * list must not be null; its elements are copied, so later changes to the caller's list are
     * not shown until this is called again.
     */
    public void setShowList(List<CoachBean> list) {
        this.urlList.clear();
        this.urlList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public CoachViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_coach_img, parent, false);
        return new CoachViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CoachViewHolder holder, int position) {
        CoachBean coachBean = urlList.get(position);

        // The application context ties the image request to the application's lifecycle rather
        // than to an activity's.
        Glide.with(LantedorApplication.sAppContext)
                .load(coachBean.getCoachHeadImg())
                .into(holder.riv_class_img);

        // coachBean is captured on each bind, so a recycled holder reports the coach it was most
        // recently bound to.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                ViewHelper.focusStatus(view);
                onItemSelectListener.onItemSelect(coachBean);
            } else {
                ViewHelper.normalStatus(view);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the click for analytics only; nothing else happens on click.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CommonUtils.isNotNullOrZeroSize(urlList) ? urlList.size() : 0;
    }


    class CoachViewHolder extends RecyclerView.ViewHolder {

        FrameLayout fl_item;
        TextView tv_class_title;
        RoundedImageView riv_class_img;

        public CoachViewHolder(View itemView) {
            super(itemView);
            fl_item = itemView.findViewById(R.id.fl_item);
            tv_class_title = itemView.findViewById(R.id.tv_class_title);
            riv_class_img = itemView.findViewById(R.id.riv_class_img);
        }

    }

    interface CoachSelectListener {
        void onItemSelect(CoachBean coachBean);//教练项获得焦点时回调
    }
}
