/*
 * Renders and edits the picker's selection, which is a static list shared by every adapter
 * instance and lasting until someone clears it. getView rebinds each recycled cell to its current
 * path: it loads the image with Glide, draws the selected state from the shared list and
 * reattaches both click handlers. toggle is the single place where the list changes; it enforces
 * the limit, redraws the cell and then notifies the hosting picker. The preview gets copies of the
 * folder's names and of the selection, so it cannot change them directly.
 */
package com.common.business.photoselector.pager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.business.R;
import com.common.business.photoselector.gallery.GalleryNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the photo picker: the images of one folder (file names, the folder given apart).
 * Tapping the mark selects or deselects an image, up to USER_SELECT_PHOTOS; tapping the image
 * opens the selection preview, or in single mode selects it. The selection (full paths) is the
 * static mSelectedImage, which the picker hands back; each change is told to the picker through
 * selectNotify.
 */
public class PhotoSelectAdapter extends BaseAdapter {

    /**
     * Gallery type of the selection preview.
     */
    private static final int GALLERY_TYPE_SELECT = 2;

    /**
     * Public and mutable, shared by all adapters; it is checked only when adding, so lowering it
     * never drops images already chosen.
     */
    public static int USER_SELECT_PHOTOS = 9;

    /**
     * Holds full paths built as folder + "/" + name, and contains/remove match on that exact text.
     */
    public static List<String> mSelectedImage = new ArrayList<String>();

    private final Context mContext;
    private final List<String> mDatas;
    private final int mItemLayoutId;
    private final String mDirPath;
    private final boolean mSingle;

    public PhotoSelectAdapter(Context context, List<String> datas, int itemLayoutId, String dirPath, boolean single) {
        mContext = context;
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
        mDirPath = dirPath;
        mSingle = single;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public String getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        }
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_image);
        final ImageView selectView = (ImageView) convertView.findViewById(R.id.id_item_select);
        final String path = mDirPath + "/" + getItem(position);

        // Recycled cells may still carry the dimming of an earlier selected image.
        imageView.setColorFilter(null);
        Glide.with(mContext).load(new File(path)).into(imageView);
        showSelected(imageView, selectView, mSelectedImage.contains(path));

        // Listeners are set again on every bind so a recycled cell acts on its current path, not
        // an old one.
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(path, imageView, selectView);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingle) {
                    // In single mode the tap goes through the same toggle and limit check as the
                    // mark.
                    toggle(path, imageView, selectView);
                } else {
                    // Position is the index in this folder's list, which the preview uses as its
                    // starting image.
                    GalleryNavigator.goToGalleryActivity(mContext, GALLERY_TYPE_SELECT, new ArrayList<String>(mDatas),
                            new ArrayList<String>(mSelectedImage), mDirPath, position);
                }
            }
        });
        return convertView;
    }

    private void toggle(String path, ImageView imageView, ImageView selectView) {
        if (mSelectedImage.contains(path)) {
            mSelectedImage.remove(path);
            showSelected(imageView, selectView, false);
        } else {
            // Example: with the limit 9 and 9 images chosen, a tenth tap shows the toast, changes
            // nothing and sends no notification.
            if (mSelectedImage.size() >= USER_SELECT_PHOTOS) {
                Toast.makeText(mContext, "最多选择" + USER_SELECT_PHOTOS + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            mSelectedImage.add(path);
            showSelected(imageView, selectView, true);
        }
        // Only a host that is a PhotoSelectHelper is told, and it receives the live static list
        // rather than a copy.
        if (mContext instanceof PhotoSelectHelper) {
            ((PhotoSelectHelper) mContext).selectNotify(mSelectedImage);
        }
    }

    private void showSelected(ImageView imageView, ImageView selectView, boolean selected) {
        if (selected) {
            // A semi-transparent black filter darkens the image to mark it as chosen.
            imageView.setColorFilter(Color.parseColor("#77000000"));
            selectView.setImageResource(R.mipmap.icon_select);
        } else {
            imageView.setColorFilter(null);
            selectView.setImageResource(R.mipmap.icon_unselect);
        }
    }
}
