/*
 * Binds tab-title items from a Leanback row into inflated title views, with one TextView for each
 * item.
 */
package com.renmera.littatv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.renmera.littatv.fitnesshome.bean.LantedorTabBean;

/**
 * Leanback presenter for tab titles. Only LantedorTabBean items set text, so any other item leaves
 * the view's earlier text in place.
 */
public class TitlePresenter extends Presenter {

    private static final String TAG = "TitlePresenter";

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The title view is inflated without attaching it to parent, so the Leanback container
        // attaches it.
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_title, parent, false);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item instanceof LantedorTabBean) {
            ((ViewHolder) viewHolder).mTvMainTitle.setText(((LantedorTabBean) item).getTabName());
        }
    }

    /**
     * Nothing is cleared on unbind, so a recycled holder keeps its last title until the next
     * LantedorTabBean bind replaces it.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {
        private TextView mTvMainTitle;

        ViewHolder(View view) {
            super(view);
            // The TextView is looked up once here, so each bind only has to set text.
            mTvMainTitle = (TextView) view.findViewById(R.id.tv_main_title);
        }
    }
}
