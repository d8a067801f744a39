/*
 * Wraps a single process-wide location client. The constructor registers a listener and applies
 * high-accuracy options, and startLocation starts updates once fine-location permission is held or
 * granted. Each fix goes first to the optional LocationCallback; its city is then compared with
 * the city cached in the "location" scope of SharedPrefsHelper. Only when a non-empty city differs
 * is the CityChangeListener told and the city, latitude and longitude rewritten. The getters read
 * that cache, so they return the coordinates saved at the last city change rather than the latest
 * fix.
 */
package com.talritix.assistant.components.common.utility.lbs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import assistant.common.conf.SharedPrefsHelper;

import com.talritix.library.utility.grant.PermissionCallback;
import com.talritix.library.utility.grant.PermissionRequester;

// 单例模式
// 定位数据缓存
public class LocationHelper {


    /**
     * Keys in the "location" scope; the writes in onLocationReceived and the getSaved* reads must
     * use the same keys.
     */
    public static final String KEY_LNG = "lng";
    public static final String KEY_LAT = "lat";
    public static final String KEY_CITY = "city";

    // 外部监听城市变更
    public interface CityChangeListener {
        void onCityChanged(BDLocation location);
    }
    // 外部监听定位回调
    public interface LocationCallback {
        void onLocation(BDLocation location);
    }
    /**
     * Holds one listener of each kind. A setter replaces the previous listener, and null is
     * allowed because both fields are checked before use.
     */
    private LocationCallback locationCallback;
    private CityChangeListener cityChangeListener;

    /**
     * Keeps the application context, so the long-lived singleton does not hold an Activity.
     */
    private Context appContext;

    private LocationClient locationClient;
    private static LocationHelper instance;

    private LocationHelper(Context context) {

        appContext = context.getApplicationContext();
        try {
            locationClient = new LocationClient(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every fix from the client is routed to onLocationReceived.
        locationClient.registerLocationListener((BDLocation location) -> onLocationReceived(location));
        setLocationOptions();
    }

    /**
     * Only the context passed by the first caller is used; later context arguments are ignored.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    private void setLocationOptions() {

        LocationClient.setAgreePrivacy(true);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式 高精度
        option.setCoorType("bd09ll");//返回国测局经纬度坐标系 ：gcj02 百度墨卡托坐标系 ：bd09 百度经纬度坐标系 ：bd09ll
        // With a 10000 ms span, the client keeps delivering fixes after start(), so
        // onLocationReceived runs many times, not once.
        option.setScanSpan(10000);//设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//设置是否需要地址信息，默认为不需要，即参数为false  如果开发者需要获得当前点的地址信息，此处必须为true
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(false);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);//设置是否收集Crash信息，默认收集，即参数为false
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        locationClient.setLocOption(option);
    }

    // 保存定位的时候，先判断是否和缓存的一致（只比较城市）
    private boolean isLocationChanged(String oldCity, String oldLat, String oldLng, String curCity, String curLat, String curLng) {
        // Only the city decides; the coordinate arguments are not compared. A missing current city
        // never counts as a change.
        return curCity != null && !curCity.isEmpty() && !oldCity.equals(curCity);
    }

    private void onLocationReceived(BDLocation location) {

        // The raw callback runs before the cache check, for every fix whatever its location type.
        if (locationCallback != null) {
            // 此处不用考虑定位是否变更，拿到直接回调给调用者
            locationCallback.onLocation(location);
        }
        // 这里判断是否变更（跟缓存作对比，只监听城市的变更）
        // 当前保存的定位
        String oldLng = SharedPrefsHelper.getScopedStringOrEmpty("location", KEY_LNG);
        String oldLat = SharedPrefsHelper.getScopedStringOrEmpty("location", KEY_LAT);
        String oldCity = SharedPrefsHelper.getScopedStringOrEmpty("location", KEY_CITY);
        // 当前定位
        String curCity = location.getCity();
        // Coordinates become strings by concatenation, so 39.9 becomes "39.9", and they are stored
        // in that form.
        String curLat = location.getLatitude() +"";
        String curLng = location.getLongitude() +"";
        // A cached city that differs from the fix's non-empty city, such as "上海市" against "北京市",
        // triggers the update. A fix in the same city with new coordinates writes nothing.
        if (isLocationChanged(oldCity, oldLat, oldLng, curCity, curLat, curLng)) {
            // 城市发生变化，重新缓存
            if (cityChangeListener != null) {
                // The listener runs before the writes below, so getSavedCity() called inside
                // onCityChanged still returns the previous city.
                cityChangeListener.onCityChanged(location);
            }
            // 保存
            Log.i("TAG", "CITY=" + oldCity + ",curent=" + location.getCity());
            SharedPrefsHelper.putString("location", KEY_LNG, "" + location.getLongitude());
            SharedPrefsHelper.putString("location", KEY_LAT, "" + location.getLatitude());
            // Only a non-empty city reaches this point, so it is stored as is.
            SharedPrefsHelper.putString("location", KEY_CITY, "" + location.getCity());
        }

        //Receive Location
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        /**
         * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
         * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
         */
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        sb.append(location.getLocType());
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        // Branches on the location type; any type not listed adds no describe line.
        if (location.getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());// 单位：公里每小时
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(location.getAltitude());// 单位：米
            sb.append("\ndirection : ");
            sb.append(location.getDirection());// 单位度
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){// 网络定位结果
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            //运营商信息
            sb.append("\noperationers : ");
            sb.append(location.getOperators());// 返回代码：161表示网络定位结果，61表示GPS定位结果
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        /**
         * 位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
         */
        sb.append("\nlocationdescribe : ");
        sb.append("," + "城市：" + location.getCity());
        sb.append("," + "省份：" + location.getProvince());
        sb.append(location.getLocationDescribe());// 位置的附近信息，用户输出

        Log.i("TAG", sb.toString());

        // Shows the cache after any write above, so it matches this fix only when the city
        // changed.
        Log.i("TAG", "lat=" + getSavedLat() + ",lng=" + getSavedLng());

    }

    public String getCityName() {
        String city = getSavedCity();
        // Strips one trailing 市, so "北京市" becomes "北京"; other names, including an empty one, come
        // back unchanged.
        if (city.endsWith("市")) {
            return city.substring(0, city.length()-1);
        } else {
            return city;
        }
    }
    public String getSavedCity() {
        return SharedPrefsHelper.getScopedStringOrEmpty("location", KEY_CITY);
    }
    public String getSavedLat() {
        return SharedPrefsHelper.getScopedStringOrEmpty("location", KEY_LAT);
    }
    public String getSavedLng() {
        return SharedPrefsHelper.getScopedStringOrEmpty("location", KEY_LNG);
    }

    public void setCityChangeListener(CityChangeListener listener) {
        cityChangeListener = listener;
    }
    public void setLocationCallback(LocationCallback callback) {
        locationCallback = callback;
    }

    public void startLocation(Activity activity) {
        // If permission is missing, the client starts only from onGranted; a denial leaves it
        // stopped, and no fix arrives.
        if (!PermissionRequester.getInstance().hasPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionRequester.getInstance().requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    locationClient.start();
                }

                @Override
                public void onDenied(String permission) {
                }
            });
        } else {
            locationClient.start();
        }
    }
    public void stopLocation() {
        // Stops updates. The callback and listener fields are kept, so a later startLocation
        // delivers to them again.
        locationClient.stop();
    }
}
