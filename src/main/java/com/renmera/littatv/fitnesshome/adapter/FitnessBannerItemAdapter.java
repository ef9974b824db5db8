/*
 * Shows up to four banner images from a ContentPoolBean list in a RecyclerView. setShowList copies
 * the data into an adapter-owned list and refreshes. onBindViewHolder then loads each item's image
 * with Glide into the holder's riv_recommend view, with a default placeholder shown until the
 * image arrives. Item ids equal positions.
 */
package com.renmera.littatv.fitnesshome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图适配器
 */

public class FitnessBannerItemAdapter extends RecyclerView.Adapter<FitnessBannerItemAdapter.BannerViewHolder> {

    private final List<ContentPoolBean> contentPoolBeanList = new ArrayList<>();
    private final ContentSelectListener onFitnessSelectListener;

    private int height;

    public FitnessBannerItemAdapter(ContentSelectListener listener) {
        this.onFitnessSelectListener = listener;
    }

    /**
     * Copies the entries, so the caller can reuse or change dataList afterwards without affecting
     * what is shown.
     */
    public void setShowList(List<ContentPoolBean> dataList) {
        contentPoolBeanList.clear();
        contentPoolBeanList.addAll(dataList);
        notifyDataSetChanged();

    }


    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        height = (int) (parent.getWidth() * 9 / 16f);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fitness_banner, parent, false);
        return new BannerViewHolder(itemView);

    }

    @Override
    public void onViewAttachedToWindow(@NonNull BannerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Positions come from getItemCount, which never exceeds the list size, so get(position)
        // stays in range.
        ContentPoolBean bannerBean = contentPoolBeanList.get(position);
        // Glide is bound to the application context, so the request follows the application's
        // lifecycle rather than a single screen's.
        Glide.with(LantedorApplication.sAppContext)
                .load(bannerBean.getImg())
                .placeholder(R.mipmap.bg_class_default)
                .into(holder.riv_recommend);

    }

    @Override
    public int getItemCount() {
        if (contentPoolBeanList == null) return 0;

        // Caps the count at four: a list of six items shows only the first four, and an empty list
        // shows none.
        return Math.min(contentPoolBeanList.size(), 4);
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so an id stays tied to a slot rather than to a
        // particular bean.
        return position;
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        CardView card_content;
        FrameLayout fl_video;
        ImageView riv_recommend;
        ImageView iv_status;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            card_content = itemView.findViewById(R.id.card_content);
            fl_video = itemView.findViewById(R.id.fl_video);
            riv_recommend = itemView.findViewById(R.id.riv_recommend);
            iv_status = itemView.findViewById(R.id.iv_status);

        }
    }


}
