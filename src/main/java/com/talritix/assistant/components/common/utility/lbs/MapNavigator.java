/*
 * Offers a two-entry action sheet of map apps. For the entry picked, it builds a route-planning
 * deep-link URI, starts it and then finishes the calling Activity. If the chosen app's package is
 * not installed, a dialog offers to open its app-market listing instead. For the baidumap URI,
 * names and coordinates are merged into single origin and destination strings, and coordinates are
 * added only when isValidCoordinateText accepts them. The other app gets names and coordinates as
 * separate query fields.
 */
package com.talritix.assistant.components.common.utility.lbs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import assistant.common.utility.AppUtils;

import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;

public class MapNavigator {

    /**
     * dialog and which are unused; they exist only to match the shape of the dialog button
     * listener.
     */
    private static void openAmapDownload(Activity activity, DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("market://details?id=com.autonavi.minimap");
        intent.setData(content_url);
        activity.startActivity(intent);
    }

    private static void openBaiduMapDownload(Activity activity, DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("market://details?id=com.baidu.BaiduMap");
        intent.setData(content_url);
        activity.startActivity(intent);
    }

    private static void navigateWithAmap(Activity activity, String sourceName, String lat, String lng, String destinationName, String destinationLat, String destinationLng) {

        if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");

            // Only the two names go through Uri.encode; coordinate strings are inserted as given,
            // so empty ones leave slat, slon, dlat and dlon empty.
            String str_uri = String.format("amapuri://route/plan/?sourceApplication=物流助手&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=0", lat, lng, Uri.encode(sourceName), destinationLat, destinationLng, Uri.encode(destinationName));

            intent.setData(Uri.parse(str_uri));
            activity.startActivity(intent);
            // Finishing closes the caller once the map app is launched; in the not-installed
            // branch, the caller stays open.
            activity.finish();
        } else {
            new AppDialog.DialogBuilder(activity)
                    .setMessage("您还没有安装高德地图，是否现在去下载?")
                    .setPositiveButton("通过应用市场下载", (DialogInterface dialog, int which) -> openAmapDownload(activity, dialog, which))
                    .setNegativeButton("取消", null)
                    .create().show();
        }
    }

    private static void navigateWithBaiduMap(Activity activity, String sourceName, String lat, String lng, String destinationName, String destinationLat, String destinationLng) {


        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            Intent intent = new Intent();

            String origin = "";
            String destination = "";

            // 经纬度、位置名称组合顺序：
            // 1.都有 经纬度+位置名称
            // 2.都没有 不变
            // 3.只有名字没有经纬度 不变
            // 4.没有名字只有经纬度 变为 lat,lng
            // 5.经纬度，名字都有 变为 name:path|latlng:lat,lng
            // 最终传入uri中的字段： origin=%s&destination=%s
            origin = TextUtils.isEmpty(sourceName) ? "" : sourceName;
            // Without braces, this if governs the whole if/else below. When the coordinates fail
            // to parse or fall outside isValidCoordinate, origin stays the name alone and may be
            // empty. For example, name "" with "39.9" and "116.4" gives "39.9,116.4", while name
            // "A" gives "name:A|latlng:39.9,116.4".
            if (isValidCoordinateText(lat, lng))
            if (origin.isEmpty()) {
                // 名字没有 则直接使用经纬度 既有经纬度，又没有名字
                origin = String.format("%s,%s", lat, lng);
            } else {
                // 经纬度和名称都有
                origin = String.format("name:%s|latlng:%s,%s", sourceName, lat, lng);
            }
            destination = TextUtils.isEmpty(destinationName) ? "" : destinationName;
            // The destination follows the same rules as the origin above.
            if (isValidCoordinateText(destinationLat, destinationLng))
            if (destination.isEmpty()) {
                // 名字没有 则直接使用经纬度 既有经纬度，又没有名字
                destination = String.format("%s,%s", destinationLat, destinationLng);
            } else {
                // 经纬度和名称都有
                destination = String.format("name:%s|latlng:%s,%s", destinationName, destinationLat, destinationLng);
            }


            // Uri.encode keeps ':', '|' and ',' literal so the name:/latlng: structure survives,
            // while other characters, such as Chinese names, are percent-encoded.
            String str_uri = "baidumap://map/direction?src=com.talritix.manager"
                    + "&coord_type=gcj02"
                    + "&origin=" + Uri.encode(origin, ":|,")
                    + "&destination=" + Uri.encode(destination, ":|,")
                    + "&mode=driving";


            intent.setData(Uri.parse(str_uri));
            activity.startActivity(intent);
            activity.finish();
        } else {
            new AppDialog.DialogBuilder(activity)
                    .setMessage("您还没有安装百度地图，是否现在去下载?")
                    .setPositiveButton("通过应用市场下载", (DialogInterface dialog, int which) -> openBaiduMapDownload(activity, dialog, which))
                    .setNegativeButton("取消", null)
                    .create().show();
        }
    }

    public static void navigateTo(Activity activity, String destinationName, String lat, String lng) {
        // The empty source fields fail isValidCoordinateText, so the baidumap origin is empty and
        // the other app gets blank source fields.
        showNavigationMenu(activity, "", "", "", destinationName, lat, lng);
    }

    public static void showNavigationMenu(Activity activity, String sourceName, String lat, String lng, String destinationName, String destinationLat, String destinationLng) {
        new ActionSheetDialog.Builder(activity, activity.getFragmentManager())
                .setCancelable(true)
                .setItems("百度地图", "高德地图")
                .setListener(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int position) {
                        // Position 0 is the first item and 1 the second; any other position does
                        // nothing, and dismissing does nothing either.
                        switch (position) {
                            case 0:
                                navigateWithBaiduMap(activity, sourceName, lat, lng, destinationName, destinationLat, destinationLng);
                                break;
                            case 1:
                                navigateWithAmap(activity, sourceName, lat, lng, destinationName, destinationLat, destinationLng);
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                    }
                })
                .buildAndShow();
    }

    // 检测经纬度，合法性
    public static boolean isValidCoordinate(double lat, double lng) {
        // Each axis must lie in its range and stay at least 0.00001 away from zero, so 0 on either
        // axis is rejected. For example, (39.9, 116.4) passes, while (0, 116.4) and (91, 0.5)
        // fail, and NaN fails every comparison.
        if (lat >= -90 && lat <= -0.00001 || lat >= 0.00001 && lat <= 90) {
            // 有效

        } else {
            return false;
        }
        if (lng >= -180 && lng <= -0.00001 || lng >= 0.00001 && lng <= 180) {
            // 有效

        } else {
            return false;
        }
        return true;
    }

    private static boolean isValidCoordinateText(String lat, String lng) {
        try {
            // A null string (NullPointerException) or unparsable text (NumberFormatException) is
            // caught and reported as false.
            return isValidCoordinate(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (Exception e) {
            return false;
        }
    }
}
