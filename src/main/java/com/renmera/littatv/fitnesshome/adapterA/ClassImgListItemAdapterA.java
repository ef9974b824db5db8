/*
 * Shows course cards as image tiles in a horizontal TV row. Callers either replace the whole list
 * with setShowList or append a page with addMoreData. Entries flagged isCourseScreeningMore get a
 * fixed local image with no title or shadow, and all other entries load their image through Glide.
 * Focus changes and clicks on each card are passed to the ContentSelectListener together with the
 * bound bean.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程
 */
public class ClassImgListItemAdapterA extends RecyclerView.Adapter<ClassImgListItemAdapterA.ClassImgViewHolder> {

    private static boolean hasSetFocus;
    private ContentSelectListener onFitnessSelectListener;
    /**
     * List of shown cards; getItemCount and onBindViewHolder read it by position.
     */
    List<ContentPoolBean> urlList = new ArrayList<>();
    private Context mContext;

    public ClassImgListItemAdapterA(Context context, ContentSelectListener onFitnessItemSelectListener) {
        this.mContext = context;
        this.onFitnessSelectListener = onFitnessItemSelectListener;

    }

    /**
     * Replaces the whole list and refreshes every row. The argument must be non-null.
     */
    public void setShowList(List<ContentPoolBean> showList) {
        urlList.clear();
        urlList.addAll(showList);
        notifyDataSetChanged();
    }

    /**
     * Appends at the current end and announces only the new range. For example, with 10 cards and
     * 10 new ones, positions 10 to 19 are inserted. A null or empty list adds nothing.
     */
    public void addMoreData(List<ContentPoolBean> list) {
        if (list == null || list.size() == 0) return;
        int pos = getItemCount();
        urlList.addAll(list);
        notifyItemRangeInserted(pos, list.size());
    }

    @NonNull
    @Override
    public ClassImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_img, parent, false);
        return new ClassImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassImgViewHolder holder, int position) {
        // A null entry returns before any view is set, so the recycled holder keeps whatever it
        // showed before.
        if (urlList.get(position) == null) return;
        ContentPoolBean bean = urlList.get(position);
        holder.tv_class_title.setText(bean.getTitle());
        // Both branches set visibility explicitly, because a holder can be recycled between a
        // marker card and a normal card.
        if (bean.isCourseScreeningMore()) {
            holder.tv_class_title.setVisibility(View.GONE);
            holder.v_class_shadow.setVisibility(View.GONE);
            holder.riv_class_img.setImageResource(R.mipmap.icon_course_screening_more);
        } else {
            holder.tv_class_title.setVisibility(View.VISIBLE);
            holder.v_class_shadow.setVisibility(View.VISIBLE);
            // Loads through the application context, scales the image to zoomLength of 500 by 280,
            // and shows the default placeholder while loading.
            Glide.with(LantedorApplication.sAppContext).load(bean.getImg())
                    .override(CommonUtils.zoomLength(500), CommonUtils.zoomLength(280))
                    .placeholder(R.mipmap.bg_class_default).into(holder.riv_class_img);
        }
        // Gaining focus reports both the bean and the focused view to the listener.
        holder.itemView.setOnFocusChangeListener((View v, boolean hasFocus) -> {

            if (hasFocus) {
                ViewHelper.focusStatus(v);
                onFitnessSelectListener.onSelect(bean, v);
            } else {
                ViewHelper.normalStatus(v);
            }
        });
        // The marker entry is passed on like any other bean, with its more flag set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFitnessSelectListener.onClickListener(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CommonUtils.isNotNullOrZeroSize(urlList) ? urlList.size() : 0;
    }

    class ClassImgViewHolder extends RecyclerView.ViewHolder {

        FrameLayout fl_free_class_item;
        TextView tv_class_title;
        ImageView riv_class_img;
        View v_class_shadow;

        public ClassImgViewHolder(View itemView) {
            super(itemView);
            fl_free_class_item = (FrameLayout) itemView.findViewById(R.id.fl_free_class_item);
            tv_class_title = (TextView) itemView.findViewById(R.id.tv_class_title);
            riv_class_img = (ImageView) itemView.findViewById(R.id.riv_class_img);
            v_class_shadow = itemView.findViewById(R.id.v_class_shadow);
        }
    }
}
