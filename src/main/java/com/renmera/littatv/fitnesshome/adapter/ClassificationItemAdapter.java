/*
 * Feeds a focus-driven row of category tabs. setShowList copies the given CategoryBean list and
 * refreshes. onBindViewHolder writes each tab's name and installs a focus listener that tells the
 * constructor's OnTabSelectListener which tab gained focus. The first bind of an adapter instance
 * also requests focus on that holder's view and reports it; the hasSetFocus flag, shared across
 * binds, enforces this. Focused and normal looks are applied through ViewHelper.
 */
package com.renmera.littatv.fitnesshome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.bean.CategoryBean;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassificationItemAdapter extends RecyclerView.Adapter<ClassificationItemAdapter.ClassificationViewHolder> {

    private Context mContext;
    private List<CategoryBean> list = new ArrayList<>();


    private OnTabSelectListener onTabSelectListener;

    /**
     * Per instance, so the first bind of each adapter auto-focuses a tab.
     */
    private boolean hasSetFocus;

    public ClassificationItemAdapter(Context context, OnTabSelectListener onTabSelectListener) {
        mContext = context;
        this.onTabSelectListener = onTabSelectListener;
    }

    @NonNull
    @Override
    public ClassificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_screening_tab, parent, false);
        return new ClassificationViewHolder(itemView);
    }

    /**
     * Copies into the adapter's own list, so later changes to dataList don't show here;
     * hasSetFocus is not reset, so a new list gets no automatic selection.
     */
    public void setShowList(List<CategoryBean> dataList) {
        list.clear();
        list.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ClassificationViewHolder holder, int position) {
        if (list.get(position) == null) return;
        CategoryBean bannerBean = list.get(position);
        holder.tv_tab_text.setText(bannerBean.getCategoryName());
        // Runs for whichever position is bound first, and the listener receives that position and
        // bean; the flag then stops this branch for every later bind.
        if (!hasSetFocus) { //默认选中第一个
            // 先请求焦点
            holder.itemView.requestFocus();
            ViewHelper.focusStatus(holder.itemView);
            hasSetFocus = true;
            onTabSelectListener.onTabSelect(holder.itemView, position, bannerBean);
        }


        // Set on every bind because holders are recycled; the lambda captures this bind's position
        // and bean, replacing any listener left from an earlier position.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ViewHelper.focusStatus(v);
                onTabSelectListener.onTabSelect(v, position, bannerBean);
            } else {
                ViewHelper.normalStatus(v);
            }
        });


    }

    @Override
    public int getItemCount() {
        return CommonUtils.isNotNullOrZeroSize(list) ? list.size() : 0;
    }


    //列表选中的监听
    public interface OnTabSelectListener {
        void onTabSelect(View itemView, int position, CategoryBean bannerBean);
    }


    class ClassificationViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_tab_text;

        public ClassificationViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_tab_text = itemView.findViewById(R.id.tv_tab_text);

        }
    }


}
