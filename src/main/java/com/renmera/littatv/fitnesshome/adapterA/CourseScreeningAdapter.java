/*
 * Shows a list of course cards followed by one footer. Whenever the list is non-empty the adapter
 * reports one extra position, which getItemViewType maps to TYPE_FOOT, and clicking the footer
 * asks the ToTopListener to return to the top. Course cards change style on focus and open the
 * course player on click. setData replaces the list, while addList appends a page and announces
 * only the new range.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程 - 全部
 */
public class CourseScreeningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Row view types; any position at or past the end of urlList is the footer.
     */
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_FOOT = 2;

    /**
     * May be null; the footer checks it before calling.
     */
    private ToTopListener onFitnessSelectListener;
    List<ContentPoolBean> urlList = new ArrayList<>();
    private Context mContext;

    public CourseScreeningAdapter(Context context, ToTopListener onFitnessItemSelectListener) {
        this.mContext = context;
        this.onFitnessSelectListener = onFitnessItemSelectListener;
    }

    /**
     * Replaces the whole list and refreshes every row, including the footer. The argument must be
     * non-null.
     */
    public void setData(List<ContentPoolBean> showList) {
        urlList.clear();
        urlList.addAll(showList);
        notifyDataSetChanged();
    }

    /**
     * Inserts at the old end, where the footer was, so the footer moves down. For example, 20
     * courses plus 10 new ones insert positions 20 to 29 and put the footer at 30. The range
     * change that follows rebinds those same 10 positions. The list must be non-null.
     */
    public void addList(List<ContentPoolBean> list) {
        int originSize = urlList.size();
        urlList.addAll(originSize, list);
        notifyItemRangeInserted(originSize, list.size());
        notifyItemRangeChanged(originSize, urlList.size() - originSize);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_FOOT gets the footer layout; every other type, including TYPE_COURSE, gets a
        // course card.
        if (viewType == TYPE_FOOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_screening_foot, parent, false);
            return new FootViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_screening, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer needs no binding, because its click listener is set once in its constructor.
        if (holder instanceof FootViewHolder) {
        } else if (holder instanceof CourseViewHolder) {
            CourseViewHolder viewHolder = (CourseViewHolder) holder;
            // A null entry returns early, leaving the recycled holder as it was.
            if (urlList.get(position) == null) {
                return;
            }
            ContentPoolBean bean = urlList.get(position);
            viewHolder.tv_class_title.setText(bean.getTitle());
            // Loads through the application context, scales the image to zoomLength of 410 by 230,
            // and sets no placeholder.
            Glide.with(LantedorApplication.sAppContext).load(bean.getImg())
                    .override(CommonUtils.zoomLength(410), CommonUtils.zoomLength(230))
                    .into(viewHolder.riv_class_img);
            viewHolder.itemView.setOnFocusChangeListener((View v, boolean hasFocus) -> {
                if (hasFocus) {
                    ViewHelper.focusStatus(v);
                } else {
                    ViewHelper.normalStatus(v);
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the player for the clicked bean, passing 0 as the third argument.
                    ViewHelper.goToCoursePlayerActivity(mContext, bean, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size minus 1 are courses, and position size is the footer. For example,
        // with 3 courses, position 3 returns TYPE_FOOT.
        if (position >= urlList.size()) {
            return TYPE_FOOT;
        }
        return TYPE_COURSE;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, so no footer is shown either; otherwise the count is the list
        // size plus 1.
        return CommonUtils.isNotNullOrZeroSize(urlList) ? urlList.size() + 1 : 0;
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_focus_view;

        public FootViewHolder(View itemView) {
            super(itemView);
            rl_focus_view = (RelativeLayout) itemView.findViewById(R.id.rl_focus_view);
            // Set once per holder, because the footer always does the same thing whatever its
            // position.
            rl_focus_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onFitnessSelectListener != null) {
                        onFitnessSelectListener.toTop();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {

        FrameLayout fl_free_class_item;
        TextView tv_class_title;
        RoundedImageView riv_class_img;

        public CourseViewHolder(View itemView) {
            super(itemView);
            fl_free_class_item = (FrameLayout) itemView.findViewById(R.id.fl_free_class_item);
            tv_class_title = (TextView) itemView.findViewById(R.id.tv_class_title);
            riv_class_img = (RoundedImageView) itemView.findViewById(R.id.riv_class_img);
        }
    }

    public interface ToTopListener {
        void toTop();
    }
}
