/*
 * Lets the user pick local JPEG and PNG images and hands them back to the caller. Once storage
 * permission is granted, a background thread queries MediaStore, groups the images by parent
 * directory and counts the matching files in each. It also picks the directory holding the most
 * images, and mHandler then shows that directory in the grid and builds the folder popup on the
 * main thread. The selection lives in the static PhotoSelectAdapter.mSelectedImage, which
 * ImageSelectEvent bus events replace. Confirming, going back or a tap in single mode calls
 * finishSelf, which compresses on a three-thread pool and collects the results through
 * handlerImage, or base64-encodes inline, and then finishes with RESULT_OK.
 */
package com.common.business.photoselector.pager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.R;
import com.common.business.dialog.CommonAlertDialog;
import com.common.business.event.ImageFolder;
import com.common.business.event.PhotoEvents;
import com.common.business.file.PermissionConstants;
import com.common.business.file.PermissionManager;
import com.common.business.photoselector.gallery.ImageSaver;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.TopLayout;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择本地图片
 */
@Deprecated
@Route(path = "/photoSelector/home")
public class PhotoSelectHelper extends Activity implements ImageDirPopupWindow.OnImageDirSelectedListener {
    public static final String TAG = "PhotoSelectHelper.java";

    /**
     * 需要压缩
     */
    public static final int COMPRESS = 1;
    /**
     * Read from the "compress" extra with default 1, so compression runs unless the caller passes
     * another value.
     */
    private int needCompress;
    public static final String INTENT_COMPRESS = "compress";
    /**
     * 需要压缩成base64编码
     */
    public static final int COMPRESS_BASE64 = 1;
    /**
     * Read from the "base64" extra with default -1, so base64 output is off unless the caller
     * passes 1.
     */
    private int needCompressBase64;
    public static final String INTENT_COMPRESS_BASE64 = "base64";
    /**
     * A new fixed pool of three threads is made on each handleImage call and shut down right after
     * its tasks are submitted.
     */
    private ExecutorService cachedThreadPool;

    /**
     * 设置图片数量限制
     */
    public static final String INTENT_PHOTO_NUM = "photoNum";


    /**
     * When true the confirm button is hidden, and the first selection event that leaves a
     * non-empty selection finishes the activity.
     */
    public static final String IS_SINGLE_SELECTED = "isSingleSelected";


    private GridView mGirdView;
    private PhotoSelectAdapter mAdapter;

    /**
     * Holds bare file names, not full paths, for the directory on show; onEvent looks selected
     * paths up here by their name after the last slash.
     */
    private List<String> mImgs;

    private RelativeLayout mBottomLy;

    private TextView mChooseDir;
    private TextView mImageCount;
    private TopLayout topLayout;
    /**
     * 最多的图片数
     */
    private int mPicsSize;
    /**
     * 图片数量最多的文件夹
     */
    private File mImgDir;

    /**
     * Directories already met during the scan, so that each is counted once; it is set to null
     * when the scan ends.
     */
    private HashSet<String> mDirPaths = new HashSet<String>();

    /**
     * Filled on the scan thread and only handed to the popup after mHandler runs on the main
     * thread.
     */
    private List<ImageFolder> mImageFloders = new ArrayList<ImageFolder>();

    /**
     * Besides showing progress, this acts as a once-only flag: it is never reset to null, so
     * getImages scans at most once per activity instance.
     */
    private ProgressDialog mProgressDialog;

    private ImageDirPopupWindow mListImageDirPopupWindow;

    /**
     * Used to size the folder popup at 70% of this height, so 1920 pixels gives 1344.
     */
    private int mScreenHeight;

    private boolean singleSelected = false;

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so permission is requested twice on first start;
        // the mProgressDialog guard in getImages turns the second grant into a no-op.
        checkPermission();
    }

    private void checkPermission() {


        PermissionManager.requestPermission(this, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                getImages();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever) {
                // The settings dialog is shown only after a permanent denial; an ordinary denial
                // does nothing.
                if (PermissionManager.hasAlwaysDeniedPermission(PhotoSelectHelper.this, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(PhotoSelectHelper.this, "为了您正常使用示例健身，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoselect);
        dialog = new CommonAlertDialog(this, CommonAlertDialog.CUSTOM_LOADING_TYPE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        com.renmera.sdk.common.event.bus.EventBus.getInstance().register(this);
        // The limit goes into a static field shared with the adapter and the confirm label,
        // defaulting to 9.
        PhotoSelectAdapter.USER_SELECT_PHOTOS = getIntent().getIntExtra(INTENT_PHOTO_NUM, 9);
        needCompress = getIntent().getIntExtra(INTENT_COMPRESS, 1);
        needCompressBase64 = getIntent().getIntExtra(INTENT_COMPRESS_BASE64, -1);
        singleSelected = getIntent().getBooleanExtra(IS_SINGLE_SELECTED, false);
        initView();

        // Scanning starts from this grant callback, or from the one in onResume when access is
        // granted later. Both only show the settings dialog after a permanent denial.
        PermissionManager.requestPermission(this, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                getImages();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever) {
                if (PermissionManager.hasAlwaysDeniedPermission(PhotoSelectHelper.this, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(PhotoSelectHelper.this, "为了您正常使用示例健身，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);
        initEvent();

    }

    /**
     * 为View绑定数据
     */
    private void data2View() {
        // This stays null when no cursor row led to a listable directory, for example when
        // MediaStore returned no JPEG or PNG rows.
        if (mImgDir == null) {
            Toast.makeText(getApplicationContext(), "一张图片没扫描到", Toast.LENGTH_SHORT).show();
            return;
        }

        // The suffix test is case-sensitive, so "a.JPG" is left out. Arrays.asList wraps the
        // returned array, which lets the reverse below work in place.
        mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png")
                        || filename.endsWith(".jpeg"))
                    return true;
                return false;
            }
        }));

        // The listing order is turned around, so [a, b, c] becomes [c, b, a].
        if (mImgs != null) {
            /**
             * 倒序排列图片
             */
            Collections.reverse(mImgs);
        }
        mAdapter = new PhotoSelectAdapter(this, mImgs,
                R.layout.item_photo_select, mImgDir.getAbsolutePath(), singleSelected);
        mGirdView.setAdapter(mAdapter);
        // totalCount is the sum over every scanned folder, not just the one shown.
        mImageCount.setText(String.format("%d张", totalCount));

    }

    /**
     * 初始化展示文件夹的popupWindw
     */
    private void initListDirPopupWindw() {
        // Full screen width and 70% of the screen height; its rows come from mImageFloders.
        mListImageDirPopupWindow = new ImageDirPopupWindow(
                WindowManager.LayoutParams.MATCH_PARENT, (int) (mScreenHeight * 0.7),
                mImageFloders,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null));
        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.3 dimming applied when the popup is opened in initEvent.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }


    /**
     * Size in whole kilobytes with the remainder dropped, so 1500 bytes gives 1; a missing file
     * gives 0.
     */
    public static long getImageLength(String imagePath) {
        File file = new File(imagePath);
        return file.length() / 1024;
    }

    // 耗时的操作需要开启线程处理
    private void getImages() {
        // A scan has already started, so later permission grants do not start another.
        if (mProgressDialog != null) {
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        // The query and directory listing run off the main thread; the result is handed back
        // through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rows come newest first by DATE_ADDED, so the first row met in each directory is
                // its newest image.
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = PhotoSelectHelper.this
                        .getContentResolver();


                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? ",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");

                if (mCursor != null) {
                    String firstImage = null;

                    while (mCursor.moveToNext()) {
                        // 获取图片的路径
                        String path = mCursor.getString(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));

                        // Rows without a DATA path are skipped.
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        // 拿到第一张图片的路径
                        if (firstImage == null) {
                            firstImage = path;
                        }

                        // 获取该图片的父路径名
                        File parentFile = new File(path).getParentFile();
                        // A path with no parent directory cannot be grouped and is skipped.
                        if (parentFile == null) {
                            continue;
                        }
                        String dirPath = parentFile.getAbsolutePath();
                        ImageFolder imageFloder = null;
                        /**
                         * 虽然拿到了到了父目录，但是我们需要的不是目录，是目录下的图片数量
                         * 遍历所有的路径，然后找到对应路径的图集，根据图集中的图片数量算出最终数量
                         */
                        if (mDirPaths.contains(dirPath)) {
                            continue;
                        } else {

                            LogUtils.i(TAG + " dirPath ", dirPath);
                            mDirPaths.add(dirPath);
                            // 初始化imageFloder
                            imageFloder = new ImageFolder();
                            imageFloder.setDir(dirPath);
                            // The first path met in a directory, the newest one given the sort
                            // order, becomes its thumbnail.
                            imageFloder.setFirstImagePath(path);
                        }
                        // The count comes from the directory listing with the same suffix filter
                        // as the grid, not from the number of cursor rows.
                        String[] picNames = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                if (TextUtils.isEmpty(filename)) {
                                    return false;
                                }
                                if (filename.endsWith(".jpg") ||
                                        filename.endsWith(".png") || filename.endsWith(".jpeg"))
                                    return true;
                                return false;
                            }
                        });
                        // list returns null when the directory cannot be read; the directory is
                        // already in mDirPaths, so it is skipped for good.
                        if (picNames == null) {
                            continue;
                        }
                        int picSize = picNames.length;
                        totalCount += picSize;

                        imageFloder.setCount(picSize);
                        mImageFloders.add(imageFloder);

                        // The comparison is strict, so on a tie the directory met first keeps the
                        // place: with A and B both at 5, A stays shown.
                        if (picSize > mPicsSize) {
                            mPicsSize = picSize;
                            mImgDir = parentFile;
                        }
                    }

                    mCursor.close();
                }
                // 扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;
                // 通知Handler扫描图片完成

                mHandler.sendEmptyMessage(0x110);

            }
        }).start();

    }

    /**
     * Written on the scan thread and read on the main thread only after the completion message.
     */
    private int totalCount = 0;

    /**
     * Made during activity construction, so it handles messages on the main thread; it ignores the
     * message code and only signals that the scan ended.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            mProgressDialog.dismiss();
            // 为View绑定数据
            data2View();
            // 初始化展示文件夹的popupWindw
            initListDirPopupWindw();
        }

        ;
    };

    /**
     * 初始化View
     */
    private void initView() {
        mGirdView = (GridView) findViewById(R.id.id_gridView);
        mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
        mImageCount = (TextView) findViewById(R.id.id_total_count);
        topLayout = (TopLayout) findViewById(R.id.top_layout);
        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        // Single mode has no confirm button; selectNotify finishes instead.
        if (singleSelected) {
            topLayout.isShowConfirmBtn(false);
        } else {
            // The label starts at zero selected, for example "确定0/9".
            topLayout.isShowConfirmBtn(true, "确定0/" + PhotoSelectAdapter.USER_SELECT_PHOTOS);
            topLayout.setTopLayoutClickCallBack(new TopLayout.TopLayoutClickListener() {
                @Override
                public void onClick(View view) {
                    int size = PhotoSelectAdapter.mSelectedImage.size();
                    // Confirming with nothing selected cancels rather than returning an empty
                    // result.
                    if (size > 0) {
                        finishSelf();
                    } else {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    private void initEvent() {
        /**
         * 为底部的布局设置点击事件，弹出popupWindow
         */
        mBottomLy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup exists only after the scan ends, so earlier taps only get tracked.
                if (mListImageDirPopupWindow == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mListImageDirPopupWindow
                        .setAnimationStyle(R.style.commonbns_anim_popup_dir);
                mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);

                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // The window is dimmed to 30% while the popup is open; onDismiss restores full
                // opacity.
                lp.alpha = .3f;
                getWindow().setAttributes(lp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Runs on the main thread, so mTempMap is only touched there; arg1 of 0 is the only tag
     * handled.
     */
    private Handler handlerImage = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Compression tasks can finish in any order. Results are keyed by their index in the
            // selection and sorted by that key. They are published only when every selected image
            // has reported. A task that fails reports null, and that image is left out.
            if (msg.arg1 == 0) {

                // The keys are selection indexes; if indexes 2, 0 and 1 arrive in that order,
                // sorting puts the results back as 0, 1, 2.
                mTempMap.put(msg.arg2, (String) msg.obj);
                Object[] sorttemp = mTempMap.keySet().toArray();
                Arrays.sort(sorttemp);
                LogUtils.i("TAG", "===========run :" + mTempMap.size());
                int i = mTempMap.size();
                if (i == PhotoSelectAdapter.mSelectedImage.size()) {
                    dialog.dismiss();
                    // The static list is replaced by the compressed paths or base64 strings, and
                    // this is what the caller gets back.
                    PhotoSelectAdapter.mSelectedImage = new ArrayList<String>(i);
                    for (int j = 0; j < i; j++) {
                        if (mTempMap.get(sorttemp[j]) != null) {
                            PhotoSelectAdapter.mSelectedImage.add(mTempMap
                                    .get(sorttemp[j]));
                        }
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }

        }

        ;
    };

    /**
     * Maps selection index to its result; cleared at the start of each handleImage run.
     */
    Map<Integer, String> mTempMap = new HashMap<Integer, String>();

    /**
     * 当选择文件夹中的一张图片时，将该文件夹中的图片展示
     */
    @Override
    public void selected(ImageFolder folder) {

        // Showing a folder from the popup rebuilds the grid the same way data2View does, but for
        // the chosen directory.
        mImgDir = new File(folder.getDir());
        mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png")
                        || filename.endsWith(".jpeg"))
                    return true;
                return false;
            }
        }));

        if (mImgs != null) {
            Collections.reverse(mImgs);
        }
        mAdapter = new PhotoSelectAdapter(this, mImgs,
                R.layout.item_photo_select, mImgDir.getAbsolutePath(), singleSelected);
        mGirdView.setAdapter(mAdapter);
        // The count shown is the one the scan recorded for this folder.
        mImageCount.setText(String.format("%d张", folder.getCount()));
        mChooseDir.setText(folder.getName());
        mListImageDirPopupWindow.dismiss();

    }


    /**
     * 用户未选择图片返回时为0， 选中图片时为选中图片数量
     */
    public void selectNotify(List<String> selectImage) {
        String length;
        // In single mode any non-empty selection finishes at once, and an empty one cancels.
        if (singleSelected) {
            int size = PhotoSelectAdapter.mSelectedImage.size();
            if (size > 0) {
                finishSelf();
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        } else {
            // Builds the confirm label such as "确定 3/9" for three of nine.
            length = selectImage.size() + "/" + PhotoSelectAdapter.USER_SELECT_PHOTOS;
            topLayout.isShowConfirmBtn(true, "确定 " + length);
        }
    }

    CommonAlertDialog dialog;

    private void handleImage() {
        mTempMap.clear();
        cachedThreadPool = Executors.newFixedThreadPool(3);
        int i = PhotoSelectAdapter.mSelectedImage.size();
        for (int j = 0; j < i; j++) {
            // The path and its index are copied into final locals so that each task reports under
            // the index it was submitted with.
            final String imagePaht = PhotoSelectAdapter.mSelectedImage.get(j);
            final int photoIndex = j;

            cachedThreadPool.submit(new Runnable() {
                String path;

                @Override
                public void run() {
                    /**
                     * 压缩图片
                     */
                    try {
                        path = imagePaht;
                        // The output location is built by ImageSaver from the part of the path
                        // after the last slash.
                        String output = ImageSaver.getSavePath(path.substring(path.lastIndexOf("/") + 1, path.length())).getPath();
                        // Images for which ImageUtils.getImageLength returns at most 200 are
                        // compressed with 60 as the third argument, and larger ones with 50.
                        if (ImageUtils.getImageLength(path) <= 200) {
                            ImageUtils.compress(path, output, 60);
                        } else {
                            ImageUtils.compress(path, output, 50);
                        }
                        /**如果需要Base64编码，在将图片压缩好的基础上，进行base64转码，结束后直接发送到主线程*/
                        if (needCompressBase64 == COMPRESS_BASE64) {
                            path = base64File(output);
                        } else {
                            path = output;
                        }
                        Message msg = handlerImage.obtainMessage();

                        msg.arg1 = 0;
                        msg.arg2 = photoIndex;
                        msg.obj = path;
                        handlerImage.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = handlerImage.obtainMessage();
                        msg.arg1 = 0;
                        msg.arg2 = photoIndex;
                        handlerImage.sendMessage(msg);
                    }
                }
            });
        }
        // Tasks already submitted still run; the pool just takes no new ones.
        cachedThreadPool.shutdown();
    }

    public void finishSelf() {
        /**如果需要压缩,启动线程处理*/
        if (needCompress == COMPRESS) {
            handleImage();
        } else {
            if (needCompressBase64 == COMPRESS_BASE64) {
                // Without compression, base64 encoding runs on the calling thread before the
                // result is set.
                base64File();
            }
            setResult(RESULT_OK);//设置正常返回
            finish();
        }
    }

    /**
     * base64编码
     */
    private void base64File() {
        // Images that fail to encode are dropped, so the list can come out shorter than the
        // selection.
        List<String> base64File = new ArrayList<>();
        int i = PhotoSelectAdapter.mSelectedImage.size();
        for (int j = 0; j < i; j++) {
            String s = PhotoSelectAdapter.mSelectedImage.get(j);
            try {
                base64File.add(encodeFile2Base64(s));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PhotoSelectAdapter.mSelectedImage = base64File;
    }


    /**
     * Returns null on failure, which handlerImage then leaves out of the result.
     */
    private String base64File(String path) {
        try {
            return encodeFile2Base64(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives events from the bus registered in onCreate; only ImageSelectEvent is acted on.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof PhotoEvents.ImageSelectEvent) {
            PhotoEvents.ImageSelectEvent selectEvent = (PhotoEvents.ImageSelectEvent) event;
            List<String> addItem = selectEvent.getSelectImage();
            List<String> removeItem = selectEvent.getRemoveImage();
            // The add list becomes the whole selection, and the remove list is used only to
            // refresh the grid.
            PhotoSelectAdapter.mSelectedImage = addItem;
            int i = addItem.size();
            for (int j = 0; j < i; j++) {
                final String imagePaht = addItem.get(j);

                String path = imagePaht.substring(imagePaht.lastIndexOf("/") + 1, imagePaht.length());
                // A name not found in the folder on show gives -1, and updateItem then finds no
                // child view and changes nothing.
                int position = mImgs.indexOf(path);
                updateItem(position, true);
            }
            i = removeItem.size();
            for (int j = 0; j < i; j++) {
                final String imagePaht = removeItem.get(j);

                String path = imagePaht.substring(imagePaht.lastIndexOf("/") + 1, imagePaht.length());
                int position = mImgs.indexOf(path);
                updateItem(position, false);
            }

            selectNotify(PhotoSelectAdapter.mSelectedImage);
        }
    }


    /**
     * 更新GirdView某一个Item的对勾和颜色
     */
    private void updateItem(int position, boolean select) {
        // 得到第一个可显示控件的位置，
        int visiblePosition = mGirdView.getFirstVisiblePosition();
        // 得到要更新的item的view
        View view = mGirdView.getChildAt(position - visiblePosition);
        // 只有当要更新的view在可见的位置的时候才更新，不可见时，跳过不更新
        if (view != null) {
            // The child index is the adapter position minus the first visible position; rows off
            // screen are not redrawn here.
            CustomImageView customImage = ((CustomImageView) (view.findViewById(R.id.customImageView)));

            ImageView mImageView = (ImageView) customImage.findViewById(R.id.iv_image);

            ImageView isSelectImage = (ImageView) view
                    .findViewById(R.id.id_item_select);

            if (select) {
                // Selected rows are darkened with a semi-transparent black filter and get the
                // selected mark.
                mImageView.setColorFilter(Color.parseColor("#77000000"));
                isSelectImage.setImageResource(R.mipmap.icon_select);

            } else {
                isSelectImage.setImageResource(R.mipmap.icon_unselect);
                mImageView.setColorFilter(null);
            }
        }
    }

    /**
     * 监听手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With a selection, finishSelf ends the activity itself and the default back
            // handling is skipped. Otherwise the result is set before it runs.
            int i = PhotoSelectAdapter.mSelectedImage.size();
            // Going back with a selection returns it the same way as confirming.
            if (i > 0) {
                finishSelf();
                return true;
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static selection after the activity is gone, so that it does not carry over
        // into a later launch.
        PhotoSelectAdapter.mSelectedImage.clear();
        com.renmera.sdk.common.event.bus.EventBus.getInstance().unregister(this);
    }

    /**
     * BASE64文件转码 编码
     *
     * @param file 文件路径
     * @return 成功后将转码的内容返回
     * @throws Exception
     */
    private String encodeFile2Base64(String file) throws Exception {
        File imageFile = new File(file);
        FileInputStream imageInFile = new FileInputStream(imageFile);
        // The buffer is sized from the file length and the whole file is read into it before
        // encoding.
        byte[] imageData = new byte[(int) imageFile.length()];
        imageInFile.read(imageData);
        imageInFile.close();
        return new Decoder.Base64Encoder().encode(imageData);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes new intents to the analytics helper for push tracking.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
