/*
 * Shows purchasable SKUs as a focusable list in which each row shows a name, an optional
 * description, a sale price and a struck-through market price. Focus drives the row's look: a
 * focused row shows the SKU's privilege image, loaded with Glide, and hides its normal layout, and
 * losing focus reverses this. Gaining focus reports the SKU and its position to the registered
 * listener. A click only tells the listener that a click happened, and then logs the click with
 * the Sensors Data tracker.
 */
package com.renmera.littatv.payment;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.littatv.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PayCommodityForMarketingAdapter extends RecyclerView.Adapter<PayCommodityForMarketingAdapter.CommodityViewHolder> {
    /**
     * The adapter keeps its own list and reads it by position, so replacing or changing this
     * public list needs a matching notify call.
     */
    public List<PayGoodsResponse.Data.Sku> mGoodsSkuBeanList=new ArrayList<>();
    private OnGoodsItemSelectListener mGoodsItemSelectListener;
    // Only the first bound item takes the initial focus
    private boolean hasSetFocus=false;

    /**
     * Copies the elements rather than keeping the caller's list, so a null or empty argument
     * leaves the adapter empty.
     */
    public PayCommodityForMarketingAdapter(List<PayGoodsResponse.Data.Sku> list) {
        if(list!=null && list.size()>0){
            mGoodsSkuBeanList.addAll(list);
        }
    }

    @Override
    public CommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_commodity_marketing, parent, false);
        return new CommodityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommodityViewHolder holder,final int position) {
        final PayGoodsResponse.Data.Sku sku = mGoodsSkuBeanList.get(position);
        holder.mTvCommodityName.setText(sku.skuName);
        // INVISIBLE rather than GONE keeps the row's space, so rows with and without a description
        // stay the same height.
        if (TextUtils.isEmpty(sku.describe) == false) {
            holder.mTvCommodityDescription.setVisibility(View.VISIBLE);
            holder.mTvCommodityDescription.setText(sku.describe);
        } else {
            holder.mTvCommodityDescription.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(sku.salePriceInfo) == false) {
            holder.mTvCommodityPrice.setVisibility(View.VISIBLE);
            holder.mTvCommodityPrice.setText(String.valueOf(sku.salePriceInfo));
        } else {
            holder.mTvCommodityPrice.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(sku.marketPriceInfo) == false) {
            holder.tv_crossed_price.setVisibility(View.VISIBLE);
            holder.tv_crossed_price.setText(String.valueOf(sku.marketPriceInfo));
            // Sets the paint flags so the market price is drawn struck through, beside the sale
            // price.
            holder.tv_crossed_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_crossed_price.setVisibility(View.INVISIBLE);
        }

        // The item layout's root view must be a RelativeLayout, or this cast throws.
        final RelativeLayout itemView = (RelativeLayout) holder.itemView;

        // The focus listener is attached only below, so the focused look is set by hand here, and
        // the initial focus does not trigger onGoodItemSelected.
        if(!hasSetFocus){
            itemView.requestFocus();
            Glide.with(holder.img_hasSet_focus).load(sku.privilegeImg).into(holder.img_hasSet_focus);
            holder.img_hasSet_focus.setVisibility(View.VISIBLE);
            holder.rl_noSet_focus.setVisibility(View.GONE);
            hasSetFocus=true;
        }

        // position is the value captured at bind time, so after later inserts the listener gets
        // the index from when the row was bound.
        itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                Glide.with(holder.img_hasSet_focus).load(sku.privilegeImg).into(holder.img_hasSet_focus);
                holder.img_hasSet_focus.setVisibility(View.VISIBLE);
                holder.rl_noSet_focus.setVisibility(View.GONE);
                if (mGoodsItemSelectListener != null) {
                    mGoodsItemSelectListener.onGoodItemSelected(sku, position);
                }
            } else {
                holder.img_hasSet_focus.setVisibility(View.GONE);
                holder.rl_noSet_focus.setVisibility(View.VISIBLE);
            }
        });

        // The click carries no SKU, so a listener learns which item is chosen from the last
        // onGoodItemSelected call.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mGoodsItemSelectListener!=null){
                    mGoodsItemSelectListener.onClickItem();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the public list field has been set to null.
        return mGoodsSkuBeanList != null ? mGoodsSkuBeanList.size() : 0;
    }

    /**
     * Appends to the current items instead of replacing them. A null or empty list changes nothing
     * and does not refresh. hasSetFocus is not reset, so new data does not move focus.
     */
    public void setNewData(List<PayGoodsResponse.Data.Sku> productSKUBeans) {
        if(productSKUBeans!=null && productSKUBeans.size()>0){
            mGoodsSkuBeanList.addAll(productSKUBeans);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their values.
     */
    static class CommodityViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvCommodityName;
        private final TextView mTvCommodityDescription;
        private final TextView mTvCommodityPrice;
        private TextView tv_crossed_price;
        private ImageView img_hasSet_focus;
        private RelativeLayout rl_noSet_focus;

        public CommodityViewHolder(View itemView) {
            super(itemView);
            mTvCommodityName = itemView.findViewById(R.id.tv_name_pay_commodity_item);
            mTvCommodityDescription = itemView.findViewById(R.id.tv_description_pay_commodity_item);
            mTvCommodityPrice = itemView.findViewById(R.id.tv_price_pay_commodity_item);
            img_hasSet_focus=itemView.findViewById(R.id.img_hasSet_focus);
            rl_noSet_focus=itemView.findViewById(R.id.rl_noSet_focus);
            tv_crossed_price = itemView.findViewById(R.id.tv_crossed_price);
        }
    }

    public void setGoodsItemSelectListener(OnGoodsItemSelectListener listener) {
        mGoodsItemSelectListener = listener;
    }

    public static interface OnGoodsItemSelectListener {
        void onGoodItemSelected(PayGoodsResponse.Data.Sku sku, int position);

        /**
         * No-op by default, so listeners that only track selection need not handle clicks.
         */
        default  void onClickItem(){}
    }
}
