/*
 * Opens the image gallery screen with a list of image sources, a start position and, in some
 * overloads, a type, the selected images and a directory path; goToMap opens the map screen with a
 * MapInfo. Each gallery overload does nothing unless the context and list are set and the list's
 * first entry is non-null and non-empty. Later entries are not checked.
 */
package com.common.business.photoselector.gallery;

import android.content.Context;
import android.content.Intent;

import com.common.business.map.MapActivity;
import com.common.business.map.MapInfo;
import com.common.business.photoselector.pager.GalleryActivityForGlide;

import java.io.Serializable;
import java.util.List;

/**
 * <p>图库导航器</p>
 *
 */
@Deprecated
public class GalleryNavigator {

	/**
	 * 跳转到显示网络图片的Activity
	 * @param context
	 * @param srcs
	 * @param position
	 */
    public static void goToGalleryActivity(Context context, List<String> srcs, int position) {
        // The list is cast to Serializable for the extra, so its runtime type must implement
        // Serializable, as ArrayList does, or the cast throws ClassCastException.
        if (context != null && srcs != null && srcs.size() > 0 && srcs.get(0) != null && !"".equals(srcs.get(0))) {
            Intent intent = new Intent(context, GalleryActivityForGlide.class);
            intent.putExtra(GalleryConstants.EXTRA_IMAGE_LIST, (Serializable) srcs);
            intent.putExtra(GalleryConstants.EXTRA_POSITION, position);
            context.startActivity(intent);
        }
    }

	/**
	 * 跳转到显示图片的Activity
	 * @param context
	 * @param type
	 * @param srcs
	 * @param position
	 */
    public static void goToGalleryActivity(Context context, int type, List<String> srcs, int position) {
        if (context != null && srcs != null && srcs.size() > 0 && srcs.get(0) != null && !"".equals(srcs.get(0))) {
            Intent intent = new Intent(context, GalleryActivityForGlide.class);
            intent.putExtra(GalleryConstants.EXTRA_IMAGE_LIST, (Serializable) srcs);
            intent.putExtra(GalleryConstants.EXTRA_POSITION, position);
            // Adds EXTRA_TYPE on top of the shorter overload; without this overload, that extra is
            // absent from the intent.
            intent.putExtra(GalleryConstants.EXTRA_TYPE, type);
            context.startActivity(intent);
        }
    }

	/**
	 * 跳转到显示图片的Activity，并带上已选图片和目录路径
	 * @param context
	 * @param type
	 * @param srcs
	 * @param select_image_list
	 * @param dir_path
	 * @param position
	 */
	public static void goToGalleryActivity(Context context, int type, List<String> srcs, List<String> select_image_list, String dir_path,int position) {
		if (context != null && srcs != null && srcs.size() > 0 && srcs.get(0) != null && !"".equals(srcs.get(0))) {
			Intent intent = new Intent(context, GalleryActivityForGlide.class);
			intent.putExtra(GalleryConstants.EXTRA_IMAGE_LIST, (Serializable) srcs);
			intent.putExtra(GalleryConstants.EXTRA_DIR_PATH,dir_path);
			// select_image_list and dir_path are not checked, so either may be null in the intent.
			intent.putExtra(GalleryConstants.EXTRA_SELECT_IMAGE_LIST,(Serializable) select_image_list);
			intent.putExtra(GalleryConstants.EXTRA_POSITION, position);
			intent.putExtra(GalleryConstants.EXTRA_TYPE, type);
			context.startActivity(intent);
		}
	}

	/**
	 * 跳转到地图
	 */
	public static void goToMap(Context context, MapInfo mapInfo) {
		if (context != null && mapInfo != null) {
			Intent intent = new Intent(context, MapActivity.class);
			// MapActivity must read the MapInfo back under the same "map_info" key.
			intent.putExtra("map_info", mapInfo);
			context.startActivity(intent);
		}
	}


}
