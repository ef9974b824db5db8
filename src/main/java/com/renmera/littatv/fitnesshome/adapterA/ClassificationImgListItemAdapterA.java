/*
 * Shows course cards, each a title plus an image, in a horizontal list; images load with Glide
 * through the application context. setShowList copies the given items into urlList and redraws.
 * Focusing a card applies the focused style and reports the card and its view to the
 * ContentSelectListener, while losing focus restores the normal style.
 */
package com.renmera.littatv.fitnesshome.adapterA;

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

public class ClassificationImgListItemAdapterA extends RecyclerView.Adapter<ClassificationImgListItemAdapterA.ImgViewHolder> {

   private static boolean hasSetFocus = false;
   private Context mContext;
   /**
    * Package-visible backing list; setShowList copies items into it, so later changes to the
    * caller's list do not change what is shown until the next setShowList.
    */
   List<ContentPoolBean> urlList = new ArrayList<>();
   private ContentSelectListener onFitnessSelectListener;

   public ClassificationImgListItemAdapterA(Context context, ContentSelectListener onFitnessSelectListener) {
      mContext = context;
      this.onFitnessSelectListener = onFitnessSelectListener;
   }

   public void setShowList(List<ContentPoolBean> list) {
      urlList.clear();
      urlList.addAll(list);
      notifyDataSetChanged();
   }

   @NonNull
   @Override
   public ImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classification_list_img, parent, false);
      return new ImgViewHolder(itemView);
   }

   @Override
   public void onBindViewHolder(@NonNull ImgViewHolder holder, int position) {
      ContentPoolBean item = urlList.get(position);
      holder.tv_class_title.setText(item.getTitle());
      // Glide is given the application context rather than mContext, so image loads are not bound
      // to the adapter's context.
      Glide.with(LantedorApplication.sAppContext).load(item.getImg()).into(holder.riv_class_img);

      // The listener is set again on every bind and captures the item bound at that moment, so a
      // recycled holder reports the card it currently shows.
      holder.itemView.setOnFocusChangeListener((v,hasFocus)->{
         if(hasFocus){
            com.renmera.littatv.fitnesshome.player.ViewHelper.focusStatus(v);
            this.onFitnessSelectListener.onSelect(item, v);
         }else{
            com.renmera.littatv.fitnesshome.player.ViewHelper.normalStatus(v);
         }
      });
      // The click listener has an empty body; setting it only makes the view clickable, and clicks
      // have no effect here.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
         }
      });

   }

   @Override
   public int getItemCount() {
      // Returns 0 when urlList is null or empty, otherwise its size.
      return CommonUtils.isNotNullOrZeroSize(urlList) ? urlList.size() : 0;
   }

   class ImgViewHolder extends RecyclerView.ViewHolder {
      FrameLayout fl_item;
      TextView tv_class_title;
      RoundedImageView riv_class_img;
      public ImgViewHolder(@NonNull View itemView) {
         super(itemView);
         fl_item = itemView.findViewById(R.id.fl_item);
         tv_class_title = itemView.findViewById(R.id.tv_class_title);
         riv_class_img = itemView.findViewById(R.id.riv_class_img);
      }
   }

}
