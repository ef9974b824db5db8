/*
 * Feeds a RecyclerView with rows of rights, each showing an icon, a name and a description taken
 * from a RightBean. onCreateViewHolder inflates item_login_rights, and RightViewHolder looks up
 * its three views once. After that, onBindViewHolder only copies the bean's fields into those
 * views. The list is fixed at construction, and no method replaces it.
 */
package com.renmera.littatv.personalcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.littatv.R;

import java.util.List;

public class LoginRightAdapter extends RecyclerView.Adapter<LoginRightAdapter.RightViewHolder> {

    private final List<RightBean> mLoginRightBeanList;

    /**
     * With no list, getItemCount returns 0, so no row is ever bound.
     */
    public LoginRightAdapter() {
        this(null);
    }

    public LoginRightAdapter(List<RightBean> list) {
        mLoginRightBeanList = list;
    }

    @NonNull
    @Override
    public RightViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RightViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_login_rights, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RightViewHolder viewHolder, int i) {
        // Returns early on a null or empty list. getItemCount already reports 0 in that case, so
        // this guard only matters if binding is requested anyway.
        if (mLoginRightBeanList == null || mLoginRightBeanList.size() == 0) {
            return;
        }
        RightBean rightBean = mLoginRightBeanList.get(i);
        viewHolder.mTvRightName.setText(rightBean.rightsName);
        viewHolder.mTvRightDescription.setText(rightBean.rightsDescription);
        // resId goes straight to setImageResource, so it has to be a drawable resource id rather
        // than any other number.
        viewHolder.mIvRights.setImageResource(rightBean.resId);
    }

    @Override
    public int getItemCount() {
        return mLoginRightBeanList == null ? 0 : mLoginRightBeanList.size();
    }

    static class RightViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvRights;
        public TextView mTvRightName;
        public TextView mTvRightDescription;

        public RightViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvRights = itemView.findViewById(R.id.iv_right);
            mTvRightName = itemView.findViewById(R.id.tv_rights_name);
            mTvRightDescription = itemView.findViewById(R.id.tv_right_description);
        }
    }

    public static class RightBean {

        public int resId;
        public String rightsName;
        public String rightsDescription;

        public RightBean(int resId, String rightsName, String rightsDescription) {
            this.resId = resId;
            this.rightsName = rightsName;
            this.rightsDescription = rightsDescription;
        }
    }
}
