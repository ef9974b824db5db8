/*
 * Shows a fixed list of membership rights, each with an icon, a name and a description, in a
 * RecyclerView. The list is given once in the constructor and stored by reference. Each row comes
 * from the item_membership_rights layout, and its holder keeps the three child views so binding
 * only sets text and an image. A null list gives zero rows.
 */
package com.renmera.littatv.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.littatv.R;

import java.util.List;

public class MembershipRightAdapter extends RecyclerView.Adapter<MembershipRightAdapter.RightViewHolder> {

    /**
     * Held as given and never replaced; changes made to the caller's list are not announced to the
     * RecyclerView.
     */
    private final List<MembershipRight> mMembershipBeanList;

    @Override
    public RightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_membership_rights, parent, false);
        return new RightViewHolder(view);
    }

    public MembershipRightAdapter(List<MembershipRight> membershipRightBeans) {
        mMembershipBeanList = membershipRightBeans;
    }

    @Override
    public void onBindViewHolder(RightViewHolder holder, int position) {
        // Guards against a null or empty list; with getItemCount returning 0 in those cases,
        // binding is not expected to reach this point anyway.
        if (mMembershipBeanList == null || mMembershipBeanList.size() == 0) return;
        MembershipRight membershipRightBean = mMembershipBeanList.get(position);
        holder.mTvRightName.setText(membershipRightBean.rightsName);
        holder.mTvRightDescription.setText(membershipRightBean.rightsDescription);
        // resId must be a drawable or mipmap resource ID, because it is passed to
        // setImageResource.
        holder.mIvRights.setImageResource(membershipRightBean.resId);
    }

    @Override
    public int getItemCount() {
        return mMembershipBeanList == null ? 0 : mMembershipBeanList.size();
    }

    /**
     * Looks the three child views up once per inflated row, so that each later bind reuses them.
     */
    static class RightViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvRights;
        public TextView mTvRightName;
        public TextView mTvRightDescription;

        public RightViewHolder(View itemView) {
            super(itemView);
            mIvRights = itemView.findViewById(R.id.iv_right);
            mTvRightName = itemView.findViewById(R.id.tv_membership_name);
            mTvRightDescription = itemView.findViewById(R.id.tv_membership_description);
        }
    }

    /**
     * Plain value holder for one right; its fields are public and set only by the constructor
     * here.
     */
    public static class MembershipRight {

        public int resId;
        public String rightsName;
        public String rightsDescription;

        public MembershipRight(int resId, String rightsName, String rightsDescription) {
            this.resId = resId;
            this.rightsName = rightsName;
            this.rightsDescription = rightsDescription;
        }
    }
}
