/*
 * Shows a swipeable full-screen gallery of the paths in the "image_list" extra, with behaviour
 * chosen by the "type" extra. Types 1 and 4 browse with page dots and a long-press popup that
 * saves the image. Type 2 previews a folder and toggles each entry's dirPath-joined path in
 * selectImageList. Type 5 removes images through a popup. One PhotoView per image is created up
 * front, and MyAdapter hands those views to the ViewPager. onPageSelected tracks the current
 * index, moves the dots and, in type 2, loads the neighbouring pages. The single listener
 * itemsOnClick serves the popup buttons and the toolbar icons. In type 2, onDestroy posts the
 * final selected and removed lists over EventBus.
 */
package com.common.business.photoselector.pager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.business.R;
import com.common.business.base.BaseActivity;
import com.common.business.dialog.CommonAlertDialog;
import com.common.business.event.ImageDeleteEvent;
import com.common.business.event.PhotoEvents;
import com.common.business.photoselector.gallery.ImageSaver;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.ActionPopupWindow;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.utils.ListUtils;
import com.renmera.sdk.common.utils.ScreenUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

@Deprecated
public class GalleryActivityForGlide extends BaseActivity implements ViewPager.OnPageChangeListener {


    // 加载图片总数
    public static int totalImageSize = 0;

    /**
     * 徽从列表
     */
    private ImageView[] tips;

    /**
     * 包裹小徽从View对象
     */
    LinearLayout ll_view;

    // 圆点的id是两张图片，一张实心圆，一张空心圆
    int page_pressed = R.mipmap.page_pressed;

    int page_normal = R.mipmap.page_normal;

    /**
     * 加载ViewPage的图片列表
     */
    private PhotoView[] mImageViews;

    /**
     * Kept in a field so that a deletion can call notifyDataSetChanged.
     */
    private MyAdapter myAdapter;

    /**
     * 用于ViewPage滑动
     */
    ViewPager vp_img;

    /**
     * 原图片列表
     **/
    List<String> imageList;

    /**
     * 已选择图片列表
     **/
    private List<String> selectImageList;

    /**
     * 取消选择图片列表
     **/
    private List<String> removeImageList = new ArrayList<>();

    /**
     * 图片位置
     */
    int position = 0;

    /**
     * Created only for types 1, 4 and 5; in type 2 it stays null.
     */
    ActionPopupWindow customPopupWindow;

    CommonAlertDialog customDialog;

    /**
     * 图片删除按钮
     */
    private ImageView iv_delete;

    /**
     * 图片返回按钮
     **/
    ImageView iv_image_back;

    /**
     * 图片选择按钮
     **/
    ImageView iv_image_select;

    /**
     * 选择图片路径
     **/
    String dirPath;

    /**
     * 当前选择图片url
     **/
    String imageUrl;

    /**
     * 界面类型：1、4 浏览并可长按保存，2 选择预览，5 删除
     */
    int type = 1;

    int screen_height = 0;

    int screen_width = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery_image);
        // Views are bound before the extras are read, because later steps configure them.
        initView();
        screen_height = ScreenUtils.getDisplayHeight(this);
        screen_width = ScreenUtils.getDisplayWidth(this);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            if (bd.containsKey("image_list")) {
                imageList = (List<String>) bd.getSerializable("image_list");
                // The static counter starts at the list size and is compared against it again in
                // dismissLoading.
                totalImageSize = imageList.size();
            }
            if (bd.containsKey("position")) {
                position = bd.getInt("position");
            }
            if (bd.containsKey("dir_path")) {
                dirPath = bd.getString("dir_path");
            }
            if (bd.containsKey("select_image_list")) {
                selectImageList = (List<String>) bd.getSerializable("select_image_list");
            }
            if (bd.containsKey("type")) {
                type = bd.getInt("type");
            }
        }
        // Type 4 opens and closes without the scale and fade transitions.
        if (type != 4) {
            overridePendingTransition(R.anim.scale_in, 0);
        }
        // With no images, the method returns after binding the views only. No listeners or adapter
        // are set, so the pager stays empty.
        if (imageList == null || imageList.size() == 0) {
            return;
        }
        initListener();
        int size = imageList.size();

        if (type == 2) {
            iv_image_back.setVisibility(View.VISIBLE);
            iv_image_select.setVisibility(View.VISIBLE);
        } else if (type == 1 || type == 4) {
            customPopupWindow = new ActionPopupWindow(this, itemsOnClick, 2);
            customPopupWindow.setPopup1Text("保存到手机");
            // Dots are built only for two or more images; otherwise tips stays null. With three
            // images, three dots are added and the first is shown as pressed.
            if (size > 1) {
                tips = new ImageView[size];
                for (int i = 0; i < tips.length; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    tips[i] = imageView;
                    if (i == 0) {
                        tips[i].setBackgroundResource(page_pressed);
                    } else {
                        tips[i].setBackgroundResource(page_normal);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layoutParams.leftMargin = 5;
                    layoutParams.rightMargin = 5;
                    ll_view.addView(imageView, layoutParams);
                }
            }
        } else if (type == 5) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_image_back.setVisibility(View.VISIBLE);
            customPopupWindow = new ActionPopupWindow(this, itemsOnClick, 2);
            customPopupWindow.setPopup1Text("删除");
        }
        // Page views are created eagerly, and array index i always matches list index i. The
        // adapter reuses these objects instead of creating new views.
        mImageViews = new PhotoView[size];
        for (int i = 0; i < size; i++) {
            final PhotoView photoView = new PhotoView(GalleryActivityForGlide.this);
            final String path = imageList.get(i);
            mImageViews[i] = photoView;
            // Types 1 and 4 load every image at once, and type 5 loads from storage here and again
            // when a page is instantiated. Type 2 loads lazily, in the block below and in
            // onPageSelected.
            if (type == 1 || type == 4) {
                ImageLoadFactory.getLoad().loadImageFadeAway(photoView, path, new GlideLoadListener());
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Records which image was long-pressed, so the popup's save item knows
                        // which path to save.
                        imageUrl = path;
                        customPopupWindow.showAtLocation(photoView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        return false;
                    }
                });
            } else if (type == 5) {
                ImageLoadFactory.getLoad().loadSDImage(path, photoView, -1);
            }
            // A single tap closes the gallery in every mode.
            photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    finish();
                    if (type != 4) {
                        overridePendingTransition(0, R.anim.alpha_out);
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }
            });
        }
        // In type 2 the list entries are joined to dirPath before being compared with
        // selectImageList, so the selection holds full paths.
        if (type == 2) {
            imageUrl = imageList.get(position);
            if (selectImageList.contains(dirPath + "/" + imageUrl)) {
                iv_image_select.setImageResource(R.mipmap.icon_select);
            } else {
                iv_image_select.setImageResource(R.mipmap.icon_unselect);
            }
            // Only page 0 is loaded here. For any other start page, setCurrentItem changes the
            // item and triggers onPageSelected, which does the loading.
            if (position == 0) {
                ImageLoadFactory.getLoad().loadSDImage(dirPath + "/" + imageUrl, mImageViews[position], -1);
            }
        }

        myAdapter = new MyAdapter();
        vp_img.setAdapter(myAdapter);
        // The listener is registered before setCurrentItem, so a non-zero start position reaches
        // onPageSelected.
        vp_img.addOnPageChangeListener(this);
        vp_img.setCurrentItem(position);
    }

    private void initListener() {
        iv_image_select.setOnClickListener(itemsOnClick);
        iv_image_back.setOnClickListener(itemsOnClick);
        iv_delete.setOnClickListener(itemsOnClick);
    }

    private void initView() {
        vp_img = (ViewPager) $(R.id.vp_img);
        iv_delete = (ImageView) $(R.id.iv_delete);
        ll_view = (LinearLayout) $(R.id.ll_view);
        iv_image_back = (ImageView) $(R.id.iv_image_back);
        iv_image_select = (ImageView) $(R.id.iv_image_select);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int index, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // The stored index is what the delete action and the neighbour loading use.
        position = index;
        setImageBackground(index);
        if (type == 2) {
            imageUrl = imageList.get(index);
            ImageLoadFactory.getLoad().loadSDImage(dirPath + "/" + imageUrl, mImageViews[index], -1);
            if (selectImageList.contains(dirPath + "/" + imageUrl)) {
                iv_image_select.setImageResource(R.mipmap.icon_select);
            } else {
                iv_image_select.setImageResource(R.mipmap.icon_unselect);
            }
            // 上一张
            if (index > 0 && ListUtils.sizeBiggerThan(imageList, index - 1)) {
                ImageLoadFactory.getLoad().loadSDImage(dirPath + "/" + imageList.get(index - 1), mImageViews[index - 1], -1);
            }
            // 下一张
            if (ListUtils.sizeBiggerThan(imageList, index + 1)) {
                ImageLoadFactory.getLoad().loadSDImage(dirPath + "/" + imageList.get(index + 1), mImageViews[index + 1], -1);
            }
        }
    }

    private int getCurrentPagerIdx() {
        return position;
    }

    /**
     * 设置选中的tip的背景
     */
    private void setImageBackground(int selectItems) {
        // tips is null when there is a single image or in types 2 and 5, so the dots update is
        // skipped.
        if (tips == null) {
            return;
        }
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(page_pressed);
            } else {
                tips[i].setBackgroundResource(page_normal);
            }
        }
    }

    @Override
    public void finish() {
        // Every finish applies the fade-out, type 4 included. The back and tap paths apply it a
        // second time for other types.
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        if (type != 4) {
            overridePendingTransition(0, R.anim.alpha_out);
        }
    }

    private void showLoading() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        } else {
            customDialog = new CommonAlertDialog(this, CommonAlertDialog.CUSTOM_LOADING_TYPE);
        }
        customDialog.show();
    }

    private void dismissLoading() {
        // Runs 300 ms after each Glide load. It dismisses only when a dialog exists and the
        // counter still equals the list size; otherwise it increments the counter.
        if (customDialog != null && totalImageSize == imageList.size()) {
            customDialog.dismiss();
        } else {
            totalImageSize = totalImageSize + 1;
        }
    }

    private class GlideLoadListener implements RequestListener {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            // The delay goes through a Handler created on the calling thread. Returning false
            // leaves Glide's default handling in place, both for failure and for ready.
            new Handler().postDelayed(run, 300);
            ToastUtils.showShort("图片加载失败...");
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            new Handler().postDelayed(run, 300);
            return false;
        }
    }

    Runnable run = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    @Override
    protected void onDestroy() {
        // The static counter is shared by all instances, so it is reset for the next gallery.
        totalImageSize = 0;
        // Only type 2 reports, so listeners receive the final selection and the explicit removals
        // once the preview closes.
        if (type == 2) {
            PhotoEvents.ImageSelectEvent event = new PhotoEvents.ImageSelectEvent();
            event.setSelectImage(selectImageList);
            event.setRemoveImage(removeImageList);
            EventBus.getInstance().post(event);
        }
        super.onDestroy();
    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {

            String s = imageList.get(position);
            Log.d("0000-------》", "s=" + s);
            PhotoView imageView = mImageViews[position];
            // Type 5 reloads from the list each time a page is instantiated. After a delete, page
            // i shows the image now at index i, even though the view object is reused.
            if (type == 5) {
                ImageLoadFactory.getLoad().loadImageFadeAway(imageView, imageList.get(position), new GlideLoadListener());
            }
            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which the
            // delete path relies on to shift the remaining images.
            return POSITION_NONE;
        }
    }

    /**
     * 点击事件监听器
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The first popup item deletes in type 5 and saves in the other types.
            if (v.getId() == R.id.tv_popup1) {
                if (type == 5) {
                    if (imageList == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (v.getId() == R.id.tv_popup1) {
                        // The index is posted before removal, so receivers can drop the same
                        // entry. Deleting page 2 of 4 posts 2 and leaves 3 images.
                        EventBus.getInstance().post(new ImageDeleteEvent.PositionDeleteEvent(position));
                        if (position < imageList.size()) {
                            imageList.remove(position);
                        }
                        // Removing the last image closes the gallery, and the adapter is still
                        // notified afterwards.
                        if (imageList.size() == 0) {
                            finish();
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Saves the image that was last long-pressed, on a background thread.
                    new SaveImageTask(imageUrl).execute();
                }
                customPopupWindow.dismiss();
            } else if (v.getId() == R.id.tv_popup_cancel) {
                customPopupWindow.dismiss();
            } else if (v.getId() == R.id.iv_image_back) {
                finish();
            } else if (v.getId() == R.id.iv_image_select) {
                // Deselecting also records the path in removeImageList for the destroy event.
                // Selecting is refused with a toast once the list reaches
                // PhotoSelectAdapter.USER_SELECT_PHOTOS entries.
                if (selectImageList.contains(dirPath + "/" + imageUrl)) {
                    selectImageList.remove(dirPath + "/" + imageUrl);
                    removeImageList.add(dirPath + "/" + imageUrl);
                    iv_image_select.setImageResource(R.mipmap.icon_unselect);
                } else {
                    if (selectImageList.size() >= PhotoSelectAdapter.USER_SELECT_PHOTOS) {
                        showToast("最多选择" + PhotoSelectAdapter.USER_SELECT_PHOTOS + "张图片");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    selectImageList.add(dirPath + "/" + imageUrl);
                    iv_image_select.setImageResource(R.mipmap.icon_select);
                }
            } else if (v.getId() == R.id.iv_delete) {
                // The delete icon only opens the popup; the actual removal happens when its first
                // item is clicked.
                customPopupWindow.showAtLocation(vp_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private class SaveImageTask extends AsyncTask<Void, Void, String> {

        String imageUrl;

        public SaveImageTask(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread. ImageSaver's returned path, or null, is handed to
            // onPostExecute.
            return ImageSaver.saveImageToGallery(GalleryActivityForGlide.this, imageUrl);
        }

        @Override
        protected void onPostExecute(String resultPath) {
            super.onPostExecute(resultPath);
            // A null path means the save failed, and the user gets a failure toast instead of the
            // location.
            if (resultPath != null) {
                showToast("图片已保存到:" + resultPath);
            } else {
                showToast("图片保存失败");
            }
        }
    }

}
