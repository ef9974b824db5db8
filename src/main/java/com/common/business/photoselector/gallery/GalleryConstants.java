package com.common.business.photoselector.gallery;

/**
 * <p>公共资源管理类</p>
 *
 */
@Deprecated
public class GalleryConstants {
    /**
     * 网络图片
     */
    public static final int NET_IMAGE = 1;
    /**
     * 本地选择图片
     */
    public static final int LOCAL_IMAGE_SELECT = 2;
    /**
     * 查看本地图片
     */
    public static final int LOCAL_IMAGE_LOOK = 3;
    /**
     * H5
     */
    public static final int H5_IMAGE_LOOK = 4;
    /**
     * 运动圈选取图片或整理图片
     */
    public static final int SNS_IMAGE_SELECT = 5;
    /**
     * 图片大小
     */
    public static final int PIC_MAX_KB = 200;

     //图片列表集合
     public static final String  EXTRA_IMAGE_LIST="image_list";
     //目标图片文件路径地址
     public static final String EXTRA_DIR_PATH="dir_path";
     //选择后的图片集合
     public static final String EXTRA_SELECT_IMAGE_LIST="select_image_list";
     //获取图片位置
     public static final String EXTRA_POSITION = "position";
     //图片类型
     public static final String EXTRA_TYPE = "type";
}
