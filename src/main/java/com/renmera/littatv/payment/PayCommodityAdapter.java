/*
 * Shows each purchasable SKU as a focusable TV list row with its name, an optional description and
 * a price, and reports focus and clicks to a single GoodsItemSelectListener. The adapter keeps its
 * own SKU list. The constructor fills it, setNewData adds to it, and onBindViewHolder reads it by
 * position and wires the row's listeners on every bind. A static flag gives initial focus and
 * highlight to the first row bound in the process; after that, highlight follows focus changes
 * only.
 */
package com.renmera.littatv.payment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.util.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PayCommodityAdapter extends RecyclerView.Adapter< PayCommodityAdapter.CommodityViewHolder > {

    
    /**
     * The adapter's own copy of the SKUs. Both getItemCount and onBindViewHolder index into it, so
     * any change to it needs a notify call before the next layout.
     */
    public List< PayGoodsResponse.PayGoodsData.GoodsSku > mGoodsSkuBeanList = new ArrayList<>();

    /**
     * May stay null. Both the focus and click handlers check it before calling.
     */
    private GoodsItemSelectListener mGoodsItemSelectListener;

    /**
     * 避免重新创建view时（退出该页再进入时），view再次获取焦点。
     */
    private static boolean hasSetFocus = false;

    @NonNull
    @Override
    public CommodityViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_pay_commodity, parent, false );
        return new CommodityViewHolder( view );
    }

    @Override
    public void onBindViewHolder( @NonNull CommodityViewHolder holder, int position ) {

        // The position comes straight from the list, so it must be below mGoodsSkuBeanList.size(),
        // which getItemCount reports.
        PayGoodsResponse.PayGoodsData.GoodsSku sku = mGoodsSkuBeanList.get( position );
        
        holder.mTvCommodityName.setText( sku.skuName );

        // An empty or null describe hides the description row with GONE, so the layout closes the
        // gap. Setting VISIBLE again matters because holders are recycled.
        if ( TextUtils.isEmpty( sku.describe ) ) {
            holder.mTvCommodityDescription.setVisibility( View.GONE );
        } else {
            holder.mTvCommodityDescription.setVisibility( View.VISIBLE );
            holder.mTvCommodityDescription.setText( sku.describe );
        }

        // Prices are whole-cent strings. activityPrice wins whenever it is non-empty, and
        // sellPrice is used otherwise. Example: if "1990" parses to 1990, the row shows 1990 /
        // 100.0 = "19.9". If both strings are empty, the price view is not written on this bind.
        if ( !TextUtils.isEmpty( sku.activityPrice ) ) {
            holder.mTvCommodityPrice.setText( String.valueOf( CommonUtils.getParseLongString( sku.activityPrice ) / 100.0 ) );
        } else if ( !TextUtils.isEmpty( sku.sellPrice ) ) {
            holder.mTvCommodityPrice.setText( String.valueOf( CommonUtils.getParseLongString( sku.sellPrice ) / 100.0 ) );
        }

        RelativeLayout itemView = (RelativeLayout) holder.itemView;
        
        // hasSetFocus is static and is set to true right after use, so only the first row bound
        // while the class is loaded gets requestFocus, the highlight background and the 1.1 scale.
        // Rows bound later start unhighlighted until they gain focus.
        if ( !hasSetFocus ) {
            itemView.requestFocus();
            itemView.setBackgroundResource( R.drawable.shape_bg_ff5bc9ca_radius6dp );
            ViewHelper.focusStatus( itemView, 1.1f );

            hasSetFocus = true;
        }
        
        // On gaining focus, the row takes the highlight background and the 1.1 scale and passes
        // its SKU and bound position to onGoodItemSelected. On losing focus it goes back to the
        // dim background and normal scale. Because the listener is set on every bind, a recycled
        // view always reports the SKU it shows now.
        itemView.setOnFocusChangeListener( ( v, hasFocus ) -> {
            if ( hasFocus ) {
                itemView.setBackgroundResource( R.drawable.shape_bg_ff5bc9ca_radius6dp );
                ViewHelper.focusStatus( itemView, 1.1f );
                if ( mGoodsItemSelectListener != null ) {
                    mGoodsItemSelectListener.onGoodItemSelected( sku, position );
                }
            }else {
                itemView.setBackgroundResource( R.drawable.shape_bg_4d000000_radius6dp );
                ViewHelper.normalStatus( itemView );
            }
        } );
        
        // Clicks do not carry the SKU. They only call onClickItem, and the listener is expected to
        // act on the SKU it last got through onGoodItemSelected.
        itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if ( mGoodsItemSelectListener != null ) {
                    mGoodsItemSelectListener.onClickItem();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        } );
    }

    @Override
    public int getItemCount() {
        // Guards against a null list even though the field starts as an empty ArrayList.
        return mGoodsSkuBeanList != null ? mGoodsSkuBeanList.size() : 0;
    }

    static class CommodityViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvCommodityName;
        private final TextView mTvCommodityDescription;
        private final TextView mTvCommodityPrice;
        
        public CommodityViewHolder( @NonNull View itemView ) {
            super( itemView );
            
            mTvCommodityName = itemView.findViewById( R.id.tv_name_pay_commodity_item );
            mTvCommodityDescription = itemView.findViewById( R.id.tv_description_pay_commodity_item );
            mTvCommodityPrice = itemView.findViewById( R.id.tv_price_pay_commodity_item );
        }
    }

    /**
     * Copies the items into the adapter's list. A null or empty input leaves the adapter with zero
     * rows.
     */
    public PayCommodityAdapter( List< PayGoodsResponse.PayGoodsData.GoodsSku > goodsBeans ) {

        if ( goodsBeans != null && goodsBeans.size() > 0 ) {
            mGoodsSkuBeanList.addAll( goodsBeans );
        }
    }

    /**
     * Adds the given items after any that are already present. A null or empty input changes
     * nothing and sends no notify.
     */
    public void setNewData( List< PayGoodsResponse.PayGoodsData.GoodsSku > goodsBeans ) {

        if ( goodsBeans != null && goodsBeans.size() > 0 ) {
            mGoodsSkuBeanList.addAll( goodsBeans );
            notifyDataSetChanged();
        }
    }
    
    public void setGoodsItemSelectListener( GoodsItemSelectListener goodsItemSelectListener ) {
        mGoodsItemSelectListener = goodsItemSelectListener;
    }
    
    /**
     * Only onGoodItemSelected must be implemented. onClickItem defaults to a no-op.
     */
    public interface GoodsItemSelectListener {
        void onGoodItemSelected( PayGoodsResponse.PayGoodsData.GoodsSku goodsBean, int position );

        default void onClickItem(){}
    }
}
