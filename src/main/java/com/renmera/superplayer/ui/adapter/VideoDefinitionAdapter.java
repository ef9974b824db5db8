/*
 * Lists video quality choices in a RecyclerView. addAll replaces the whole list and redraws it.
 * Each row shows the label PlayerConfig maps from the model's numeric quality string, and marks
 * and focuses the selected model. A row's background changes with focus. A click passes the view
 * and its adapter position to DefinitionClickListener, which can fetch the model through getItem.
 */
package com.renmera.superplayer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.live.R;
import com.renmera.superplayer.helper.PlayerConfig;
import com.renmera.superplayer.model.entity.CourseVideoResponse;
import com.renmera.superplayer.model.listener.DefinitionClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoDefinitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * addAll copies the caller's elements into this list, so later changes to the caller's list
     * are not shown until addAll is called again.
     */
    private List<CourseVideoResponse.CourseVideoUrlModel> urlList = new ArrayList<>();
    private DefinitionClickListener mOnItemClickListener;
    private Context mContext;

    public VideoDefinitionAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(DefinitionClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void addAll(List<CourseVideoResponse.CourseVideoUrlModel> list) {
        // Clearing first makes each call replace the rows rather than append to them.
        urlList.clear();
        urlList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_definition, parent, false);
        return new DefinitionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DefinitionViewHolder viewHolder = (DefinitionViewHolder)holder;
        // A null entry leaves the holder unbound.
        if (urlList.get(position) == null) {
            return;
        }
        CourseVideoResponse.CourseVideoUrlModel courseVideoUrlModel = urlList.get(position);
        // An empty quality shows blank text. Otherwise the string is parsed, so "2" becomes
        // PlayerConfig.getDefinitionTextById(2).
        viewHolder.tvDefinitionText.setText(TextUtils.isEmpty(courseVideoUrlModel.getQuality()) ? "" : PlayerConfig.getDefinitionTextById(Integer.parseInt(courseVideoUrlModel.getQuality())));
        // Holders are recycled, so the check mark is reset before the selected state decides it.
        viewHolder.ivdefinitionSelect.setVisibility(View.GONE);
        if (courseVideoUrlModel.getIsSelected()) {
            // The selected row takes focus, so D-pad navigation starts at the current quality.
            viewHolder.itemView.requestFocus();
            viewHolder.ivdefinitionSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivdefinitionSelect.setVisibility(View.GONE);
        }
        // The focus listener is replaced on each bind: a focused row gets the accent background,
        // and an unfocused one the translucent black background.
        viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                viewHolder.llDefinitionBack.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_round_accent));
            } else {
                viewHolder.llDefinitionBack.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_round5_black_trans_99));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (urlList == null || urlList.size() <= 0) {
            return 0;
        }
        return urlList.size();
    }

    /**
     * Returns null only when the list is empty; otherwise the position is read directly from the
     * list.
     */
    public CourseVideoResponse.CourseVideoUrlModel getItem(int position) {
        if (urlList == null || urlList.size() <= 0) {
            return null;
        }
        return urlList.get(position);
    }

    class DefinitionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llDefinitionBack;
        ImageView ivdefinitionSelect;
        TextView tvDefinitionText;
        public DefinitionViewHolder(View view) {
            super(view);
            llDefinitionBack = view.findViewById(R.id.ll_definition_back);
            ivdefinitionSelect = view.findViewById(R.id.iv_definition_select);
            tvDefinitionText = view.findViewById(R.id.tv_definition_text);
            // Set once per holder. getAdapterPosition is read at click time, so it reflects the
            // row's current position, or RecyclerView.NO_POSITION (-1) if the holder is no longer
            // bound.
            view.setOnClickListener(v -> {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onClick(v, getAdapterPosition());
                }
                // The click is reported to the Sensors analytics SDK after the listener runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
