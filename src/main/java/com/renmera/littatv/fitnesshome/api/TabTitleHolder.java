/*
 * Holds one tab title view and redraws it in the selected or unselected state of a tab bean. The
 * constructor looks up the container, text and image children once; setTitleBean stores the data
 * and showTitle renders it. A tab with both picture URLs is shown as an image loaded with Glide,
 * otherwise as text. In either mode the container background switches between a tinted rounded
 * shape and a transparent one.
 */
package com.renmera.littatv.fitnesshome.api;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.bean.LantedorTabBean;

public class TabTitleHolder {

    private View content;
    private TextView title;
    private ImageView imgTitle;
    /**
     * Set through setTitleBean; showTitle returns early while it is null, so the bean must be set
     * first.
     */
    private LantedorTabBean titleBean;

    /**
     * The view must contain fl_content, tv_main_title and iv_img_title, otherwise the fields stay
     * null and showTitle fails when it touches them.
     */
    public TabTitleHolder(View view) {
        content = view.findViewById(R.id.fl_content);
        title = view.findViewById(R.id.tv_main_title);
        imgTitle = view.findViewById(R.id.iv_img_title);
    }

    public void setTitleBean(LantedorTabBean titleBean) {
        this.titleBean = titleBean;
    }

    public void showTitle(boolean isCheck) {
        if (titleBean == null) {
            return;
        }
        // Image mode needs both picture URLs. With only a selected picture and no unselected one,
        // the tab falls back to text.
        boolean isImg = !TextUtils.isEmpty(titleBean.getTabNamePicSelected()) && !TextUtils.isEmpty(titleBean.getTabNamePicUnselected());
        if (isImg) {
            title.setVisibility(View.GONE);
            imgTitle.setVisibility(View.VISIBLE);
            if (isCheck) {
                content.setBackground(LantedorApplication.sAppContext.getResources().getDrawable(R.drawable.shape_corner18_color_ff0fb8b8));
                Glide.with(LantedorApplication.sAppContext).load(titleBean.getTabNamePicSelected()).into(imgTitle);
            } else {
                content.setBackground(LantedorApplication.sAppContext.getResources().getDrawable(R.drawable.shape_corner18_color_transparent));
                Glide.with(LantedorApplication.sAppContext).load(titleBean.getTabNamePicUnselected()).into(imgTitle);
            }
        } else {
            title.setVisibility(View.VISIBLE);
            imgTitle.setVisibility(View.GONE);
            title.setText(titleBean.getTabName());
            if (isCheck) {
                // The size is 15dp in both states, so only bold against normal weight marks the
                // selected text tab.
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                title.setTypeface(null, Typeface.BOLD);
                content.setBackground(LantedorApplication.sAppContext.getResources().getDrawable(R.drawable.shape_corner18_color_ff0fb8b8));
            } else {
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                title.setTypeface(null, Typeface.NORMAL);
                content.setBackground(LantedorApplication.sAppContext.getResources().getDrawable(R.drawable.shape_corner18_color_transparent));
            }
        }
    }
}
