/*
 * Checks by package name whether either of two map apps is installed, opens one of them on a
 * titled marker for a MapInfo location through its URI scheme, or opens an app-store page when one
 * is missing. mapByBaidu first runs the coordinates through gcj02_To_Bd09, while mapByGaode sends
 * them unchanged. parseDouble turns coordinate strings into numbers, with 0 as the fallback.
 */
package com.common.business.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.renmera.sdk.common.utils.SdkStringUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * 地整工具包 </p>
 **/
public class MapUtils {

    public static final String BAIDU_PKG = "com.baidu.BaiduMap";

    public static final String GAODE_PKG = "com.autonavi.minimap";

    /**
     * Multiplier applied to longitude and latitude inside the sine and cosine perturbation terms
     * of gcj02_To_Bd09, so changing it shifts every converted point.
     */
    public static double x_pi = 52.35987755982988;

    /**
     * 检查是否安装其他第三方地图
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean checkMapAppsIsExist(Context context, String packageName) {

        PackageInfo packageInfo = null;

        try {
            // getPackageInfo throws when the package is not installed; the catch leaves
            // packageInfo null, so the method returns false instead of failing.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * 检查是否安装地图
     *
     * @param context
     * @return
     */
    public static List<String> isInstallMap(Context context) {
        // The apps are checked in a fixed order, so "gaode" comes before "baidu" when both are
        // present; the list is empty, not null, when neither is installed.
        List<String> strings = new LinkedList<>();
        if (checkMapAppsIsExist(context, GAODE_PKG)) {
            strings.add("gaode");
        }
        if (checkMapAppsIsExist(context, BAIDU_PKG)) {
            strings.add("baidu");
        }
        return strings;
    }

    /**
     * 跳转百度市场
     *
     * @param context
     */
    public static void gotoBaiduMarket(Context context) {
        // The toast is shown before the store launch, so if no app handles the market URI, the
        // exception is only printed and the toast is the only feedback.
        ToastUtils.showLong("您尚未安装百度地图");
        Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap"); //跳转到市场并显示百度
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 跳转高德市场
     *
     * @param context
     */
    public static void gotoGaodeMarket(Context context) {
        ToastUtils.showLong("您尚未安装高德地图");
        Uri uri = Uri.parse("market://details?id=com.autonavi.minimap"); //跳转到市场并显示高德
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用百度地图app进行导航
     *
     * @param mapInfo
     */
    public static void mapByBaidu(MapInfo mapInfo, Context context) {
        // The result holds latitude at index 0 and longitude at index 1, the same order the
        // location parameter is built in below.
        double[] u = gcj02_To_Bd09(mapInfo.getLatitude(), mapInfo.getLongitude());
        try {
            Intent intent = new Intent();
            // The title is URI-encoded so that spaces or ampersands cannot break the query; if no
            // app handles the scheme, the exception is swallowed with no message.
            intent.setData(Uri.parse("baidumap://map/marker?location=" + u[0] + "," + u[1] + "&title=" + Uri.encode(mapInfo.getTitle())));
            context.startActivity(intent);
        } catch (Exception e) {
        }
        return;
    }

    /**
     * 使用高德地图app进行导航
     *
     * @param mapInfo
     */
    public static void mapByGaode(MapInfo mapInfo, Context context) {
        try {
            Intent intent = new Intent();
            // The title goes into poiname, lat and lon take the raw values, and sourceApplication
            // and dev are fixed; as above, a launch failure is ignored.
            intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=demoapp&poiname=" + Uri.encode(mapInfo.getTitle()) + "&lat=" + mapInfo.getLatitude() + "&lon=" + mapInfo.getLongitude() + "&dev=0"));
            context.startActivity(intent);
        } catch (Exception e) {
        }
        return;
    }

    /**
     * string转为double类型
     *
     * @param val
     * @return
     */
    public static double parseDouble(String val) {
        // Empty input and any text that Double.parseDouble rejects both give 0. So "12.5" gives
        // 12.5, but "abc" gives 0, which cannot be told apart from a real zero.
        if (SdkStringUtils.isEmpty(val)) {
            return 0;
        }
        try {
            return Double.parseDouble(val);
        } catch (Exception e) {
        }
        return 0;
    }


    /**
     * 将高德地图类型的经纬度高速百度地图类型
     *
     * @param gg_lat
     * @param gg_lon
     * @return
     */
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        // Works in polar form: the radius and angle of (lon, lat) are nudged by small terms that
        // depend on the coordinates, and then fixed offsets are added. For input (0, 0): z = 0 and
        // theta = 0.000003, so the result is lat 0.006, lon 0.0065.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }

}
