/*
 * Renders course-screening category tabs and remembers which one had focus last, so that tab keeps
 * an accent, bold, 20dip look after focus moves out of the list. On focus gain, the position is
 * stored in lastFocusPos, the previously focused tab is rebound to white 15dip, and the category
 * id and position go to OnTabSelectListener. onBindViewHolder reapplies the highlight from
 * lastFocusPos, and onFocusLost asks for that position to be rebound.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.bean.CategoryBean;
import com.renmera.littatv.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseScreeningTabAdapter extends RecyclerView.Adapter<CourseScreeningTabAdapter.TabViewHolder> {

   private static boolean hasSetFocus = false;
   private Context mContext;
   private List<CategoryBean> list = new ArrayList<>();
   private OnTabSelectListener onTabSelectListener;
   /**
    * -1 until a tab first gains focus; afterwards it holds the position of the most recently
    * focused tab.
    */
   private int lastFocusPos = -1;
   private boolean hasFocus = false;

   public CourseScreeningTabAdapter(Context context, OnTabSelectListener listener) {
      this.mContext = context;
      this.onTabSelectListener = listener;
   }

   /**
    * Rebinding lastFocusPos runs the bind branch that restores accent, bold and 20dip over the
    * normal style set on focus loss; the rounded background is not reapplied there.
    */
   public void onFocusLost() {
      notifyItemChanged(lastFocusPos);
   }

   @NonNull
   @Override
   public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_screening_tab, parent, false);
      return new CourseScreeningTabAdapter.TabViewHolder(itemView);
   }

   /**
    * Copies the tabs into the adapter's own list and redraws every row; lastFocusPos is kept as it
    * was.
    */
   public void setShowList(List<CategoryBean> tabs) {
      list.clear();
      list.addAll(tabs);
      notifyDataSetChanged();
   }

   @Override
   public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
      // For a null entry the method returns before setting text, listener or style, so the holder
      // keeps whatever it last showed.
      if (list.get(position) == null) {
         return;
      }
      CategoryBean item = list.get(position);
      holder.tv_tab_text.setText(item.getCategoryName());
      holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
         if (hasFocus) {
            // Example: focus moves from tab 2 to tab 5, so oldFocusPos is 2, lastFocusPos becomes
            // 5, and tab 2 is rebound in white 15dip. The first focus, or refocusing the same tab,
            // triggers no rebind.
            int oldFocusPos = lastFocusPos;
            lastFocusPos = position;
            if (oldFocusPos != -1 && oldFocusPos != position) {
               notifyItemChanged(oldFocusPos);
            }
            com.renmera.littatv.fitnesshome.player.ViewHelper.focusStatus(v);
            // The position reported is the one captured when this holder was bound.
            onTabSelectListener.onTabSelect(item.getId(), position);
            holder.tv_tab_text.setBackgroundResource(R.drawable.shape_bg_292b2c_radius6dp);
            holder.tv_tab_text.setTextColor(mContext.getResources().getColor(R.color.text_color_accent));
            holder.tv_tab_text.setTypeface(null, Typeface.BOLD);
            holder.tv_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

         } else {
            // On focus loss the background becomes transparent and the text returns to white 15dip
            // regular.
            holder.tv_tab_text.setBackgroundResource(R.color.transparent);
            com.renmera.littatv.fitnesshome.player.ViewHelper.normalStatus(v);
            holder.tv_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            holder.tv_tab_text.setTypeface(null, Typeface.NORMAL);
            holder.tv_tab_text.setTextColor(mContext.getResources().getColor(R.color.white));
         }
      });

      // Restores the highlight on rebind, so the last focused tab stays marked even when its view
      // is recycled or refreshed through notifyItemChanged.
      if (position == lastFocusPos) {
         holder.tv_tab_text.setTextColor(mContext.getResources().getColor(R.color.text_color_accent));
         holder.tv_tab_text.setTypeface(null, Typeface.BOLD);
         holder.tv_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
      } else {
         holder.tv_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
         holder.tv_tab_text.setTypeface(null, Typeface.NORMAL);
         holder.tv_tab_text.setTextColor(mContext.getResources().getColor(R.color.white));
      }

   }

   @Override
   public int getItemCount() {
      return CommonUtils.isNotNullOrZeroSize(list) ? list.size() : 0;
   }


   class TabViewHolder extends RecyclerView.ViewHolder {

      private TextView tv_tab_text;

      public TabViewHolder(@NonNull View itemView) {
         super(itemView);
         tv_tab_text = itemView.findViewById(R.id.tv_tab_text);
      }
   }

   public interface OnTabSelectListener {
      void onTabSelect(String categoryId, int pos);
   }

}
