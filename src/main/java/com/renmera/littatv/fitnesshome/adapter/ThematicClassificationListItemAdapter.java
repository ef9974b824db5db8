/*
 * Renders content items for a themed category as image-and-title cards and reports focus changes
 * to a ContentSelectListener. Data enters only through setShowList, which copies it and rebinds
 * every row. Each bind sets the title, loads the image and installs a focus listener that restyles
 * the card and hands the item and its view to the listener. Gaining focus is what counts as
 * selecting a card.
 */
package com.renmera.littatv.fitnesshome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ThematicClassificationListItemAdapter extends RecyclerView.Adapter<ThematicClassificationListItemAdapter.ItemViewHolder> {


    private Context mContext;
    private ContentSelectListener onFitnessSelectListener;

    /**
     * This list belongs to the adapter, and setShowList copies the caller's items into it instead
     * of keeping the caller's reference.
     */
    List<ContentPoolBean> urlList = new ArrayList<>();

    public ThematicClassificationListItemAdapter(Context context, ContentSelectListener onFitnessSelectListener) {
        mContext = context;
        this.onFitnessSelectListener = onFitnessSelectListener;
    }

    /**
     * The old items are dropped before the new ones are added, so calling this twice shows only
     * the second list. A null showList makes addAll throw.
     */
    public void setShowList(List<ContentPoolBean> showList) {
        urlList.clear();
        urlList.addAll(showList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cards use the same item_daily_update_img layout as the daily-update list, so both lists
        // look alike.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_update_img, parent, false));
    }

    private static boolean hasSetFocus = false;

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {


        final ContentPoolBean contentPoolBean = urlList.get(position);

        holder.tv_class_title.setText(contentPoolBean.getTitle());
        // Glide is given the application context, so loading is tied to the application rather
        // than to mContext.
        Glide.with(LantedorApplication.sAppContext)
                .load(contentPoolBean.getImg())
                .into(holder.riv_class_img);

        // Replacing the listener on every bind keeps a recycled card from reporting the item it
        // showed before.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                com.renmera.littatv.fitnesshome.player.ViewHelper.focusStatus(v);
                onFitnessSelectListener.onSelect(contentPoolBean, v);
            } else {
                com.renmera.littatv.fitnesshome.player.ViewHelper.normalStatus(v);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rows, so no position is ever bound.
        return CommonUtils.isNotNullOrZeroSize(urlList) ? urlList.size() : 0;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        FrameLayout fl_item;
        RoundedImageView riv_class_img;
        TextView tv_class_title;

        /**
         * The three child views are found once per holder, so binding only sets their content.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);

            fl_item = itemView.findViewById(R.id.fl_item);
            tv_class_title = itemView.findViewById(R.id.tv_class_title);
            riv_class_img = itemView.findViewById(R.id.riv_class_img);

        }
    }
}
