/*
 * Renders category tabs as text items. When a tab gains focus it turns bold, accent-colored and
 * 13sp, and OnTabSelectListener receives its CategoryBean, which the floor adapter uses to reload
 * courses. setShowList copies the tabs and redraws. The class also implements a global
 * focus-change handler that restyles tv_tab_text views by comparing the ids of the old and new
 * focused views; this handler acts only when it is registered on a view tree observer.
 */
package com.renmera.littatv.fitnesshome.adapterA;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.bean.CategoryBean;
import com.renmera.littatv.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassificationItemAdapterA extends RecyclerView.Adapter<ClassificationItemAdapterA.TabViewHolder> implements ViewTreeObserver.OnGlobalFocusChangeListener {

   private static boolean hasSetFocus = false;
   private Context mContext;
   private List<CategoryBean> list = new ArrayList<>();
   private OnTabSelectListener onTabSelectListener;

   public ClassificationItemAdapterA(Context context, OnTabSelectListener listener) {
      this.mContext = context;
      this.onTabSelectListener = listener;
   }

   @NonNull
   @Override
   public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classification_tab_text, parent, false);
      return new ClassificationItemAdapterA.TabViewHolder(itemView);
   }


   /**
    * Copies the tabs rather than keeping the caller's list, then redraws every row.
    */
   public void setShowList(List<CategoryBean> tabs) {
      list.clear();
      list.addAll(tabs);
      notifyDataSetChanged();
   }

   @Override
   public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {

      // For a null entry the method returns before setting text or listeners, so the holder keeps
      // whatever it last showed.
      if (list.get(position) == null) {
         return;
      }
      CategoryBean item = list.get(position);
      holder.tv_tab_text.setText(item.getCategoryName());

      // Both branches set 13sp, so here focus changes only the weight and color of the text, not
      // its size.
      holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
         if (hasFocus) {
            com.renmera.littatv.fitnesshome.player.ViewHelper.focusStatus(v);
            holder.tv_tab_text.setTypeface(null, Typeface.BOLD);
            holder.tv_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.tv_tab_text.setTextColor(mContext.getResources().getColor(R.color.text_color_accent));
            //加载底部精品课程
            onTabSelectListener.onTabSelect(item);

         } else {
            holder.tv_tab_text.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.tv_tab_text.setTypeface(null, Typeface.NORMAL);
            com.renmera.littatv.fitnesshome.player.ViewHelper.normalStatus(v);
         }
      });


      // The empty listener makes the tab clickable, but a click does nothing beyond that.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
         }
      });

   }

   @Override
   public int getItemCount() {
      return CommonUtils.isNotNullOrZeroSize(list) ? list.size() : 0;
   }


   @Override
   public void onGlobalFocusChanged(View oldFocus, View newFocus) {
      if (newFocus == null || oldFocus == null) {
         return;
      }
      // Moving from one tab to another turns the new tab accent 13sp bold and the old one white
      // 10sp regular.
      if (newFocus.getId() == R.id.tv_tab_text && oldFocus.getId() == R.id.tv_tab_text) {
         TextView newTextView = (TextView) newFocus;
         TextPaint tp = newTextView.getPaint();
         tp.setFakeBoldText(true);
         newTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
         newTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_accent));
         TextView oldTextView = (TextView) oldFocus;
         oldTextView.setTextColor(mContext.getResources().getColor(R.color.white));
         oldTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
         TextPaint oldTp = oldTextView.getPaint();
         oldTp.setFakeBoldText(false);
      } else if (newFocus.getId() == R.id.tv_tab_text && oldFocus.getId() != R.id.tv_tab_text) {
         TextView newTextView = (TextView) newFocus;
         TextPaint tp = newTextView.getPaint();
         tp.setFakeBoldText(true);
         newTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
         newTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_accent));
      } else if (newFocus.getId() != R.id.tv_tab_text && oldFocus.getId() == R.id.tv_tab_text) {
         TextView oldTextView = (TextView) oldFocus;
         oldTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_accent));
         oldTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
         TextPaint oldTp = oldTextView.getPaint();
         oldTp.setFakeBoldText(false);
      }

   }


   class TabViewHolder extends RecyclerView.ViewHolder {

      private TextView tv_tab_text;

      public TabViewHolder(@NonNull View itemView) {
         super(itemView);
         tv_tab_text = itemView.findViewById(R.id.tv_tab_text);
      }
   }

   /**
    * Package-private callback; the floor adapter supplies the implementation.
    */
   interface OnTabSelectListener {
      void onTabSelect(CategoryBean tab);
   }

}
