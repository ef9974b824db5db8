/*
 * An auto-looping image banner: a ViewPager of rounded photos loaded from URLs, a page indicator,
 * and a handler that advances one page every three seconds. setArrayList hands the list to
 * PhotoPagerAdapter and starts the timer through doAnimation. The adapter reports 10000 virtual
 * pages for two or more photos and maps each page to a photo by modulo. AutoScrollHandler calls
 * atomicOption, which moves to the next page and re-posts itself; touches and window visibility
 * pause or restart that cycle. Clicks and page changes reach a PageItemClickListener as the
 * owner's list position plus the real photo index.
 */
package com.renmera.commonui.view3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renmera.commonui.R;
import com.renmera.commonui.utils.GlideImageUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view4.HomeViewPagerIndicatorView;
import com.renmera.sdk.common.utils.ScreenUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * viewpage Scale
 */
public class FreshViewPager extends FrameLayout implements View.OnTouchListener {

    private static final String TAG = "FreshViewPager";
    private Context mContext;
    private ViewPager mViewPager;
    private PhotoPagerAdapter mAdapter;
    private PageItemClickListener mPageItemClickListener;
    private HomeViewPagerIndicatorView indicator;
    /**
     * Target page for the next auto-scroll; reset to 0 whenever a new list is set or the animation
     * restarts.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);
    private final PageChangeListener mPageChangeListener = new PageChangeListener();
    /**
     * Virtual page count used for looping; atomicOption wraps back to page 0 before reaching it.
     */
    private static final int maxCount = 10000;

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * mListPosition is handed back unchanged to the listener and stays -1 until setArrayList;
     * mPageIndex is the real photo index of the selected page.
     */
    private int mListPosition = -1, mPageIndex = 0;

    private boolean mNeedAnimation = true;

    private AutoScrollHandler mHandler = null;
    /**
     * Milliseconds between auto-scroll steps, and the wait after a touch ends or the window
     * becomes visible.
     */
    private int delayedTime = 3000;
    private static final int MSG_AUTO = 0;
    private boolean useWebPFormat = false;
    private int length;
    /**
     * True once the current gesture has had its first ACTION_MOVE, so the pending step is removed
     * once per drag rather than on every move event.
     */
    private boolean isFirMoveTouch = false;

    public FreshViewPager(Context context) {
        this(context, null);
    }

    public FreshViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_viewpage_scale, this, true);
        mContext = context;
        mViewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        mViewPager.setTag("child");
        // Three empty placeholders give a three-page adapter before data arrives; getCount does
        // not loop because the first item is empty, and instantiateItem loads nothing for empty
        // strings.
        List<String> list = new ArrayList<String>();
        list.add("");
        list.add("");
        list.add("");
        mAdapter = new PhotoPagerAdapter(mContext, list, new ItemClickListener());
        mViewPager.setAdapter(mAdapter);
    }

    public void setOnPageItemClickListener(PageItemClickListener listener) {
        mPageItemClickListener = listener;
    }

    public void setIndicatorColor(String colorStr){
        indicator.setColorSetting(colorStr);
    }

    public void setIndicatorMargin(int left,int top,int right,int bottom){
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.setMargins(left,top,right,bottom);
        indicator.setLayoutParams(params);
    }

    public void setBannerMargin(int left,int top,int right,int bottom){
        LayoutParams params = (LayoutParams) mViewPager.getLayoutParams();
        params.setMargins(left,top,right,bottom);
        mViewPager.setLayoutParams(params);
    }

    /**
     * Replaces the photos and resets page state. A null list leaves the adapter's previous photos
     * in place but still reinstalls the adapter. Auto-scroll starts only with two or more photos.
     */
    public void setArrayList(List<String> photoList, int listPosition) {
        mListPosition = listPosition;
        mPageIndex = 0;
        mAtomicInteger.set(0);
        if (photoList != null) {
            indicator.setPageSize(photoList.size());
        }
        initViewPager(photoList);
        if (photoList != null && photoList.size() > 1 && mNeedAnimation) {
            doAnimation();
        }
    }

    public void useWebPFormat(boolean usingWebp) {
        useWebPFormat = usingWebp;
    }

    private void initViewPager(List<String> list) {
        setTag(TAG);
        initPageAdapter(list);
        if (list != null) {
            // Keeps list.size() pages on each side of the current one attached.
            mViewPager.setOffscreenPageLimit(list.size());
        }
        mViewPager.setAdapter(mAdapter);
        // Removing before adding keeps a single registration of the listener when setArrayList
        // runs repeatedly.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // Routes pager touches through onTouch, which pauses and resumes auto-scroll.
        mViewPager.setOnTouchListener(this);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener){
        mViewPager.addOnPageChangeListener(listener);
    }

    private void initPageAdapter(List<String> list) {
        if (list == null)
            return;
        // onPageSelected uses length to turn a virtual page back into a photo index.
        length = list.size();
        mAdapter.setmPhotoInfoList(list);
        mAdapter.notifyDataSetChanged();
        mAdapter.useWebPFormat = useWebPFormat;
    }

    /**
     * Creates the handler on first use, then removes any pending step before posting a new one, so
     * repeated calls do not stack extra steps.
     */
    public void doAnimation() {
        if (mHandler == null) {
            mHandler = new AutoScrollHandler(mContext, this);
        }
        mAtomicInteger.set(0);
        if (null != mHandler) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    /**
     * Holds the context and the banner weakly so a queued message does not keep them reachable; if
     * either is gone, the message is dropped and the cycle ends.
     */
    private static class AutoScrollHandler extends Handler {
        private final WeakReference<Context> mWeakContext;
        private final WeakReference<FreshViewPager> mParent;

        public AutoScrollHandler(Context context, FreshViewPager parent) {
            this.mWeakContext = new WeakReference<>(context);
            this.mParent = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = mWeakContext.get();
            FreshViewPager parent = mParent.get();
            if (context == null || parent == null) {
            } else {
                if (msg.what == MSG_AUTO) {
                    parent.atomicOption();
                }
                super.handleMessage(msg);
            }
        }
    }


    /**
     * Maps virtual page positions onto mPhotoInfoList and caches each inflated page view instead
     * of destroying it.
     */
    static class PhotoPagerAdapter extends PagerAdapter {

        private Context mContext;

        /**
         * Cached size of mPhotoInfoList, updated only by the constructor and setmPhotoInfoList.
         */
        private int mCount;

        private List<String> mPhotoInfoList = null;

        private ItemClickListener mMyClickListener = null;

        public boolean useWebPFormat = false;


        private HashMap<Integer, View> imageViews = new HashMap<>();

        public PhotoPagerAdapter(Context context, List<String> photoInfoList,
                                 ItemClickListener myClickListener) {
            mPhotoInfoList = photoInfoList;
            mContext = context;
            mMyClickListener = myClickListener;
            mCount = mPhotoInfoList.size();
        }

        public void setmPhotoInfoList(List<String> list) {
            mPhotoInfoList = list;
            mCount = mPhotoInfoList.size();
        }

        @Override
        public int getCount() {
            // With two or more photos and a non-empty first URL, this reports maxCount pages so
            // scrolling can keep going forward; two URLs give 10000 pages. One photo, an empty
            // list or the placeholders report their real size.
            if (mCount > 1 && !TextUtils.isEmpty(mPhotoInfoList.get(0))) {
                return maxCount;
            }
            return mCount;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Virtual page to photo index: with 3 photos, page 7 shows photo 1.
            int realPosition = position % mCount;

            String item = mPhotoInfoList.get(realPosition);

            // Three cached views per photo, so all pages alive at once showing the same photo get
            // separate views. With 2 photos, pages 1, 3 and 5 use keys 1, 3 and 5. The key modulo the
            // size always equals realPosition, so the tag set at creation stays correct.
            int curPosition = position % (mPhotoInfoList.size() * 3);

            View view;

            if (imageViews.get(curPosition) == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_viewpage_scale_item, null);

                CustomImageView imageView = (CustomImageView) view.findViewById(R.id.imv_goods);

                imageView.setTag(realPosition);

                if (mMyClickListener != null) {
                    imageView.setOnClickListener(mMyClickListener);
                }
                imageViews.put(curPosition, view);
            } else {
                view = imageViews.get(curPosition);
            }

            CustomImageView imageView = (CustomImageView) view.findViewById(R.id.imv_goods);
            // A cached view may still be attached from an earlier instantiation because
            // destroyItem never removes it. It has to be detached first, or addView throws
            // IllegalStateException for a child that already has a parent.
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
            container.addView(view);
            // Empty strings, such as the constructor's placeholders, leave the image view without
            // a load request.
            if (!TextUtils.isEmpty(item)) {

                if (useWebPFormat) {
                    // Loads the large-size URL built by GlideImageUtils.handleUrl with an 8 dp
                    // corner radius and the common_ui_eeeeee color resource.
                    ImageLoadFactory.getLoad().loadRoundImage(imageView,GlideImageUtils.handleUrl(IImage.OriginSize.LARGE, item, true),
                            ScreenUtils.dip2px(8) ,R.color.common_ui_eeeeee);
                } else {
                    ImageLoadFactory.getLoad().loadRoundImage(imageView,GlideImageUtils.handleUrl(IImage.OriginSize.LARGE, item, true),
                            ScreenUtils.dip2px( 8) ,R.color.common_ui_eeeeee);
                }


            }

            return view;
        }

        @Override
        public void destroyItem(View v, int position, Object obj) {
            // pages are cached in imageViews and detached on reuse in instantiateItem
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity decides the match.
            return view == object;
        }

        private void reSizeView(View view, int padding) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Width becomes the display width minus padding converted from dp.
            layoutParams.width = ScreenUtils.getDisplayWidth(mContext) - ScreenUtils.dip2px(mContext, padding);
            view.setLayoutParams(layoutParams);

        }

        private void setMargins(View v, float l, float r) {
            // Applies left and right margins given in dp, and only when the view already has
            // margin-capable layout params.
            if (v.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams p = (MarginLayoutParams) v.getLayoutParams();
                p.setMargins(ScreenUtils.dip2px(mContext, l), 0, ScreenUtils.dip2px(mContext, r), 0);
                v.requestLayout();
            }
        }
    }

    /**
     * Reports a tap on any photo as the banner's list position and the currently selected photo
     * index.
     */
    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mPageItemClickListener != null) {
                LogUtils.i(TAG, "=============onHomePageItemClick");
                mPageItemClickListener.onPageItemClick(mListPosition, mPageIndex);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reduces the virtual page to a photo index: page 9998 with 3 photos gives 2. The
            // length check avoids division by zero before any list is set.
            int newPosition = length > 0 ? position % length : position;
            mPageIndex = newPosition;
            if (mPageItemClickListener != null) {
                mPageItemClickListener.onPageChanged(mListPosition, newPosition);
            }
            indicator.setCurrentPosition(newPosition);
        }
    }

    private void atomicOption() {
        // Advances from the page actually showing, so a manual swipe becomes the new starting
        // point. Above maxCount - 3 (9997) it jumps to 0: from page 9997 the target 9998 wraps to
        // 0.
        mAtomicInteger.set(mViewPager.getCurrentItem() + 1);
        if (mAtomicInteger.get() > maxCount - 3) {
            mAtomicInteger.set(0);
        }
        LogUtils.e(TAG, "mAtomicInteger.get() == "+mAtomicInteger.get());
        mViewPager.setCurrentItem(mAtomicInteger.get());
        // Re-posts the next step, keeping the cycle going every delayedTime ms.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every case returns false, so the ViewPager still receives the event and performs the
        // swipe.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
            // Lifting or cancelling restarts the full delay, so the next auto-scroll comes
            // delayedTime after the finger leaves.
            case MotionEvent.ACTION_UP:
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_AUTO);
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
                }
                isFirMoveTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move of a drag removes the pending step, so the pager does not jump
                // while being dragged.
                if (!isFirMoveTouch) {
                    if (mHandler != null)
                        mHandler.removeMessages(MSG_AUTO);
                    isFirMoveTouch = true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtils.i(TAG, "=================onWindowVisibilityChanged visibility = " + visibility + " this = " + this);
        // Resumes the cycle when the window becomes visible and removes the pending step
        // otherwise, so hidden banners stop advancing. Nothing starts if doAnimation has never
        // created the handler.
        if (visibility == View.VISIBLE) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_AUTO);
                mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
            }
        } else {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_AUTO);
            }
        }
    }

    /**
     * Both callbacks receive the position passed to setArrayList and the real photo index, never
     * the virtual page number.
     */
    public interface PageItemClickListener {
        public void onPageItemClick(int position, int pagePosition);

        public void onPageChanged(int position, int pagePosition);
    }
}
