/*
 * A vlayout delegate adapter that draws a single row holding a banner and a two-column grid of
 * function tiles. setFunctionData copies the banner and market lists into the adapter's own lists
 * and rebinds. onBindViewHolder then pushes them into the banner view and into one
 * FitnessFunctionItemAdapter that every created holder shares. Selections in both the banner and
 * the grid go to the ContentItemListener given to the constructor. The grid's key handler keeps
 * D-pad focus in place at its left edge and sends it to the banner when no tile lies to the right.
 */
package com.renmera.littatv.fitnesshome.adapter;

import android.content.Context;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.renmera.littatv.R;
import com.renmera.littatv.TvRecyclerView;
import com.renmera.littatv.fitnesshome.bean.HomeFloorRsp;
import com.renmera.littatv.fitnesshome.callback.ContentItemListener;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.littatv.fitnesshome.widgets.focus.HomeBannerView;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 为你推荐楼层
 */
public class HomeRecommendFloorAdapter extends DelegateAdapter.Adapter<HomeRecommendFloorAdapter.FloorViewHolder> {

    private Context mContext;
    /**
     * Returned as the view type for the single row.
     */
    private int itemType;
    private ContentItemListener onFitnessItemSelectListener;
    /**
     * Created once in the constructor and attached to every grid made in onCreateViewHolder, so
     * all holders display the same list.
     */
    private FitnessFunctionItemAdapter fitnessImgListItemAdapter;
    private List<ContentPoolBean> bannerList = new ArrayList<>();
    private List<HomeFloorRsp.MarketBean> marketList = new ArrayList<>();

    public HomeRecommendFloorAdapter(Context context, int type, ContentItemListener onFitnessItemSelectListener) {
        mContext = context;
        itemType = type;
        this.onFitnessItemSelectListener = onFitnessItemSelectListener;
        // Grid tile selections are passed on unchanged to the outer listener.
        this.fitnessImgListItemAdapter = new FitnessFunctionItemAdapter(context, new ContentSelectListener() {
            @Override
            public void onSelect(ContentPoolBean bean, View view) {
                onFitnessItemSelectListener.onItemSelect(bean, view);
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        //1.LinearLayoutHelper   2.FixLayoutHelper   3.ScrollFixLayoutHelper   4.ColumnLayoutHelper
        //5.GridLayoutHelper     6.OnePlusNLayoutHelper   7.FloatLayoutHelper   8.StickyLayoutHelper
        //9.SingleLayoutHelper   10.ScrollBarLayoutHelper
        return new LinearLayoutHelper();
    }

    @Override
    public FloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FloorViewHolder floorViewHolder = new FloorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend_floor, parent, false));
        // Two columns, vertical by default.
        GridLayoutManager flowLayoutManager = new GridLayoutManager(mContext, 2);
        floorViewHolder.rv_fixed_function.setLayoutManager(flowLayoutManager);
        floorViewHolder.rv_fixed_function.setAdapter(fitnessImgListItemAdapter);
        return floorViewHolder;
    }

    @Override
    public void onBindViewHolder(FloorViewHolder holder, int position) {
        // Empty lists skip the update, so the banner and grid keep what they last showed even
        // after setFunctionData has cleared the data.
        if (CommonUtils.isNotNullOrZeroSize(bannerList)) {
            holder.rv_banner.setListData(bannerList);
        }
        if (CommonUtils.isNotNullOrZeroSize(marketList)) {
            fitnessImgListItemAdapter.setShowList(marketList);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row; the banner and grid both live inside it.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return itemType;
    }

    class FloorViewHolder extends RecyclerView.ViewHolder {

        HomeBannerView rv_banner;
        TvRecyclerView rv_fixed_function;

        public FloorViewHolder(View itemView) {
            super(itemView);
            rv_banner = itemView.findViewById(R.id.rv_banner);
            rv_fixed_function = itemView.findViewById(R.id.rv_fixed_function);
            rv_fixed_function.setUseLastFocusView(false);
            rv_fixed_function.setDispatchKeyEvent(new TvRecyclerView.KeyEventListener() {
                @Override
                public boolean onEvent(KeyEvent keyEvent) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // The grid's direct child that holds focus, or null when none does.
                        View focusView = rv_fixed_function.getFocusedChild();
                        View firstView = null;
                        try {
                            // A null result means no focusable tile lies to the left within the
                            // grid.
                            firstView = FocusFinder.getInstance().findNextFocus(rv_fixed_function, focusView, View.FOCUS_LEFT);
                        } catch (Exception e) {
                        }
                        // At the left edge, focus stays on the current tile, shakeX is called on
                        // it, and returning true consumes the key so focus cannot leave the grid
                        // leftward.
                        if (firstView == null && focusView != null) {
                            focusView.requestFocus();
                            rv_fixed_function.shakeX(focusView);
                            return true;
                        }
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        View focusView = rv_fixed_function.getFocusedChild();
                        View firstView = null;
                        try {
                            firstView = FocusFinder.getInstance().findNextFocus(rv_fixed_function, focusView, View.FOCUS_RIGHT);
                        } catch (Exception e) {
                        }
                        // With no tile to the right, focus moves to the banner and the key is
                        // consumed.
                        if (firstView == null) {
                            rv_banner.requestFocus();
                            return true;
                        }
                    }
                    // Other keys, and moves that have a target, fall through to the default
                    // handling.
                    return false;
                }
            });
            rv_banner.setFitnessSelectListener(new ContentSelectListener() {
                @Override
                public void onSelect(ContentPoolBean bean, View view) {
                    onFitnessItemSelectListener.onItemSelect(bean, view);
                }
            });
        }
    }

    /**
     * A null argument leaves that list as it was, while an empty list clears it; elements are
     * copied into the adapter's lists, so later changes to the caller's lists are not seen.
     */
    public void setFunctionData(List<ContentPoolBean> bannerList, List<HomeFloorRsp.MarketBean> marketList) {
        if (bannerList != null) {
            this.bannerList.clear();
            this.bannerList.addAll(bannerList);
        }
        if (marketList != null) {
            this.marketList.clear();
            this.marketList.addAll(marketList);
        }
        notifyDataSetChanged();
    }

}
