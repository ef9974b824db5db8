/*
 * Shows course tiles, each a cover image and a title, from ContentPoolBean items in a RecyclerView
 * built for focus navigation. The owner creates it with an initial list, then replaces the rows
 * with setNewData or appends pages with addMoreData. A click listener is registered through
 * setmOnIntemClickListener. Binding loads the cover with Glide and swaps the tile between focused
 * and normal styling as focus moves. On click, it reports the position and bean to the listener
 * and then records the click with the Sensors tracker.
 */
package com.renmera.littatv.personalcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterCourseAdapter extends RecyclerView.Adapter<PersonalCenterCourseAdapter.CourseViewHolder> {

    private final Context mContext;
    private final List<ContentPoolBean> mCourseBeanList;
    private ItemClickListener mOnIntemClickListener;

    public PersonalCenterCourseAdapter(Context context, List<ContentPoolBean> courseBeanList) {
        mContext = context;
        // A null list is replaced by a new empty ArrayList. A non-null list is kept as the same
        // object, so later setNewData and addMoreData calls change the caller's list too.
        if (courseBeanList == null) {
            mCourseBeanList = new ArrayList<>();
        } else {
            mCourseBeanList = courseBeanList;
        }
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_personal_center, viewGroup, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, final int position) {
        final ContentPoolBean courseBean = mCourseBeanList.get(position);
        holder.mTvCourseTitle.setText(courseBean.getTitle());
        // Glide uses the application context, so the load is not tied to mContext's lifecycle. The
        // 500x280 target size is scaled by CommonUtils.zoomLength.
        Glide.with(LantedorApplication.sAppContext)
                .load(courseBean.getImg())
                .override(CommonUtils.zoomLength(500), CommonUtils.zoomLength(280))
                .placeholder(R.mipmap.bg_class_default)
                .into(holder.mIvCourse);
        // When the tile gains focus, ViewHelper.focusStatus is applied to the whole item view;
        // when it loses focus, ViewHelper.normalStatus is applied. The listener is reset on every
        // bind.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                ViewHelper.focusStatus(holder.itemView);
            } else {
                ViewHelper.normalStatus(holder.itemView);
            }
        });
        // position is captured at bind time. addMoreData only appends, which leaves earlier
        // positions unchanged, and setNewData rebinds every row, so the captured value stays in
        // step with the list. If no listener has been set, the click is still tracked.
        holder.itemView.setOnClickListener(v -> {
            if (mOnIntemClickListener != null) {
                mOnIntemClickListener.onItemClick(position, courseBean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return mCourseBeanList.size();
    }

    /**
     * Returns the live backing list, not a copy. Changing it directly bypasses the adapter's
     * change notifications.
     */
    public List<ContentPoolBean> getData() {
        return mCourseBeanList;
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvCourse;
        public TextView mTvCourseTitle;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvCourse = itemView.findViewById(R.id.iv_course);
            mTvCourseTitle = itemView.findViewById(R.id.tv_course_title);
        }
    }

    public void setNewData(List<ContentPoolBean> courseBeanList) {
        mCourseBeanList.clear();
        mCourseBeanList.addAll(courseBeanList);
        notifyDataSetChanged();
    }

    public void addMoreData(List<ContentPoolBean> courseBeanList) {
        if (courseBeanList == null || courseBeanList.size() == 0) {
            return;
        }
        // The old count becomes the insertion start. For example, with 10 rows and 5 new items,
        // rows 10 to 14 are reported as inserted instead of rebinding everything.
        int oldItemCount = getItemCount();
        mCourseBeanList.addAll(courseBeanList);
        notifyItemRangeInserted(oldItemCount, courseBeanList.size());
    }

    public void setmOnIntemClickListener(ItemClickListener mOnIntemClickListener) {
        this.mOnIntemClickListener = mOnIntemClickListener;
    }

    interface ItemClickListener {
        void onItemClick(int position, ContentPoolBean contentPoolBean);
    }
}
