/*
 * Leanback presenter that renders each tab item. It inflates item_course_screening_tab, keeps the
 * tv_tab_text TextView in its ViewHolder, and copies a CategoryBean's category name into that view
 * on bind.
 */
package com.renmera.littatv.fitnesshome.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.bean.CategoryBean;

public class CourseScreeningTabPresenter extends Presenter {

    private static final String TAG = "CourseScreeningTabPresenter";

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_course_screening_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items of any other type are ignored, so a recycled holder keeps whatever text it showed
        // before.
        if (item instanceof CategoryBean) {
            CategoryBean categoryBean = (CategoryBean) item;
            ((ViewHolder)viewHolder).mTvMainTitle.setText(categoryBean.getCategoryName());
        }

    }

    /**
     * Nothing is released on unbind; the TextView is reused and overwritten on the next bind of a
     * CategoryBean.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
    public static class ViewHolder extends Presenter.ViewHolder {
        private TextView mTvMainTitle;

        ViewHolder(View view) {
            super(view);
            // Looked up once per inflated view, so each bind reuses the reference instead of
            // searching the view tree again.
            mTvMainTitle = (TextView) view.findViewById(R.id.tv_tab_text);
        }
    }
}
