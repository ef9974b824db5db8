/*
 * Shows up to four content images from a ContentPoolBean list. Each bind loads the image with
 * Glide at a fixed decode size and styles the tile through ViewHelper on focus changes. It passes
 * the bound bean to the ContentSelectListener both when the tile gains focus (onSelect) and when
 * it is clicked (onClickListener). Image size is set once per holder so that four tiles share the
 * screen width left after a fixed margin.
 */
package com.renmera.littatv.fitnesshome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表适配器
 */

public class FitnessImgListItemAdapter extends RecyclerView.Adapter<FitnessImgListItemAdapter.ImgListViewHolder> {

    private List<ContentPoolBean> contentPoolBeanList = new ArrayList<>();
    private ContentSelectListener onFitnessSelectListener;
    private Context mContext;


    public FitnessImgListItemAdapter(Context context, ContentSelectListener listener) {
        this.onFitnessSelectListener = listener;
        this.mContext = context;
    }

    public void setShowList(List<ContentPoolBean> dataList) {
        contentPoolBeanList.clear();
        contentPoolBeanList.addAll(dataList);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ImgListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fitness_img, parent, false);
        return new ImgListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImgListViewHolder holder, int position) {
        ContentPoolBean bannerBean = contentPoolBeanList.get(position);
        // override makes Glide decode at the zoomLength-scaled 500 by 280 size instead of the
        // view's measured size; 500/280 is about 1.79, close to the tile's 16:9 (1.78).
        Glide.with(LantedorApplication.sAppContext)
                .load(bannerBean.getImg())
                .override(CommonUtils.zoomLength(500), CommonUtils.zoomLength(280))
                .placeholder(R.mipmap.bg_class_default)
                .into(holder.riv_recommend);

        //焦点改变时的逻辑处理
        holder.rl_item.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                ViewHelper.focusStatus(view);
                // Unlike the function tiles, focus here reports the actual bean, so the listener
                // can act on the selected content.
                onFitnessSelectListener.onSelect(bannerBean, view);
            } else {
                ViewHelper.normalStatus(view);
            }
        });
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click hands the same captured bean to the listener, which handles any
                // navigation; the click is then tracked.
                onFitnessSelectListener.onClickListener(bannerBean);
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

    class ImgListViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        RoundedImageView riv_recommend;
        ImageView iv_status;

        public ImgListViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            riv_recommend = itemView.findViewById(R.id.riv_recommend);
            iv_status = itemView.findViewById(R.id.iv_status);
            // Subtracts dp2px(140) from the first value of getScreenW_H, splits the rest four
            // ways, then sets a 16:9 height. If those give 1920 and 280, width is 1640 / 4 = 410
            // and height is 410 × 9 / 16 = 230.6, truncated to 230. Only riv_recommend is resized;
            // rl_item keeps its layout size.
            int viewWidth = (int) ((CommonUtils.getScreenW_H(mContext)[0] - CommonUtils.dp2px(140.0f)) / 4.0f);
            ViewGroup.LayoutParams llp = riv_recommend.getLayoutParams();
            llp.width = viewWidth;
            llp.height = (int) (viewWidth * 9.0f / 16);
            riv_recommend.setLayoutParams(llp);
        }
    }


}
