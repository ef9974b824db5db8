/*
 * Shows the image folders in a popup list, one row per folder with its name, the path of its first
 * image loaded as a thumbnail, and its image count. The rows are bound from the list handed to the
 * constructor, which the base class exposes as mDatas, and tapping a row passes that folder to the
 * listener set with setOnImageDirSelected. The analytics helper records each row tap.
 */
package com.common.business.photoselector.pager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.business.R;
import com.common.business.adapter.SimpleListAdapter;
import com.common.business.event.ImageFolder;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.BasePopupWindow;
import com.renmera.sdk.common.utils.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 图片文件夹列表弹窗
 */
@Deprecated
public class ImageDirPopupWindow extends BasePopupWindow<ImageFolder> {

    private ListView mListDir;

    public ImageDirPopupWindow(int width, int height,
                               List<ImageFolder> datas, View convertView) {
        super(convertView, width, height, true, datas);
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {

    }

    @Override
    public void initViews() {
        mListDir = (ListView) findViewById(R.id.id_list_dir);
        // Only the three-argument convert fills the row; the two-argument overload is left empty.
        mListDir.setAdapter(new SimpleListAdapter<ImageFolder>(context, mDatas, R.layout.item_dir_list) {

            @Override
            public void convert(CommonViewHolder holder, ImageFolder item) {

            }

            @Override
            public void convert(CommonViewHolder helper, ImageFolder item, int position) {
                helper.setText(R.id.id_dir_item_name, item.getName());
                helper.setImageByUrl(R.id.id_dir_item_image, item.getFirstImagePath());
                // The count is shown followed by the unit character, so a folder of 12 images
                // reads "12张".
                helper.setText(R.id.id_dir_item_count, item.getCount() + "张");
            }
        });

    }

    public interface OnImageDirSelectedListener {
        void selected(ImageFolder folder);
    }

    public void setOnImageDirSelected(
            OnImageDirSelectedListener mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    private OnImageDirSelectedListener mImageDirSelected;

    @Override
    public void initEvents() {
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                // Nothing is forwarded when no listener is set or when ListUtils reports the
                // position outside the folder list.
                if (mImageDirSelected != null && ListUtils.sizeBiggerThan(mDatas, position)) {
                    mImageDirSelected.selected(mDatas.get(position));
                }
                // The click is tracked for analytics whether or not a folder was forwarded.
                SensorsDataAutoTrackHelper.trackListView(parent, view1, position);
            }
        });
    }

    @Override
    public void init() {
    }
}
