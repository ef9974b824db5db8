/*
 * Shows up to four function tiles built from HomeFloorRsp.MarketBean entries. Each bind loads the
 * tile image with Glide and changes the tile's look through ViewHelper, with a 1.1f factor, as
 * focus arrives or leaves. On focus it also tells the ContentSelectListener, passing a null
 * content item. A click hands the parsed route type and jump target to RouterUtil, then records
 * analytics. Tile size is fixed once per holder from the screen width.
 */
package com.renmera.littatv.fitnesshome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.bean.HomeFloorRsp;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.littatv.util.RouterUtil;
import com.lantedor.sensordata.SensorsDataTracker;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能图 适配器
 */

public class FitnessFunctionItemAdapter extends RecyclerView.Adapter<FitnessFunctionItemAdapter.FunctionViewHolder> {

    private List<HomeFloorRsp.MarketBean> contentPoolBeanList = new ArrayList<>();
    private ContentSelectListener onFitnessSelectListener;
    private Context mContext;

    public FitnessFunctionItemAdapter(Context context, ContentSelectListener listener) {
        this.onFitnessSelectListener = listener;
        this.mContext = context;
    }

    /**
     * Replaces all entries; the cap of four in getItemCount applies to whatever is copied here.
     */
    public void setShowList(List<HomeFloorRsp.MarketBean> dataList) {
        contentPoolBeanList.clear();
        contentPoolBeanList.addAll(dataList);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fitness_function, parent, false);
        return new FunctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        HomeFloorRsp.MarketBean bannerBean = contentPoolBeanList.get(position);
        Glide.with(LantedorApplication.sAppContext)
                .load(bannerBean.getImage())
                .placeholder(R.mipmap.bg_class_default)
                .into(holder.riv_recommend);

        //焦点改变时的逻辑处理
        holder.rl_item.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                ViewHelper.focusStatus(view, 1.1f);
                // Market entries are not ContentPoolBean objects, so only the focused view is
                // passed and the content argument is null.
                onFitnessSelectListener.onSelect(null, view);
            } else {
                ViewHelper.normalStatus(view, 1.1f);

            }
        });
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route type arrives as a string and is turned into an int by
                // CommonUtils.parseIntByString before RouterUtil picks the target.
                RouterUtil.analysisRouterJumpTarget(mContext, CommonUtils.parseIntByString(bannerBean.getRouteType()), bannerBean.getJumpTarget());

                // The title-based click event is sent only when a title is present; the generic
                // view-click tracking below runs either way.
                if (!TextUtils.isEmpty(bannerBean.getTitle())) {
                    SensorsDataTracker.getInstance().trackJGQClick(bannerBean.getTitle());
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (contentPoolBeanList == null) return 0;

        return Math.min(contentPoolBeanList.size(), 4);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class FunctionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        RoundedImageView riv_recommend;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            riv_recommend = itemView.findViewById(R.id.riv_recommend);
            // Width is 203.5/960 of the first value from CommonUtils.getScreenW_H, and height
            // keeps 16:9. If that value is 1920, the tile is 407 px wide and 407 × 9 / 16 = 228.9,
            // truncated to 228 px high. The holder is an inner class so it can read the adapter's
            // mContext.
            int viewWidth = (int) (CommonUtils.getScreenW_H(mContext)[0] * 203.5f / 960);
            ViewGroup.LayoutParams imglp = rl_item.getLayoutParams();
            imglp.width = viewWidth;
            imglp.height = (int) (viewWidth * 9.0f / 16);
            rl_item.setLayoutParams(imglp);
        }
    }


}
