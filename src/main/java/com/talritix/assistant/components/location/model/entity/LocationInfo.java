/*
 * Holds one location fix for table location_info, stored through ActiveAndroid, together with the
 * batch it belongs to and whether it has been uploaded. The BDLocation constructors copy position,
 * motion and address data, round coordinates and altitude to six decimals, and record the creation
 * time in seconds. The copy constructor duplicates another record's data, and toJson renders the
 * fields for sending but leaves out uploadFlag.
 */
package com.talritix.assistant.components.location.model.entity;

import com.activeandroid.Model;
import com.baidu.location.BDLocation;
import com.talritix.assistant.utility.SessionStore;

import org.json.JSONException;
import org.json.JSONObject;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="location_info")
public class LocationInfo extends Model{
    /**
     * These are the values for uploadFlag, and every new instance starts at NOT_UPLOAD.
     */
    public static final int NOT_UPLOAD = 0;
    public static final int UPLOADED = 1;
    @Column(name = "did")
    public String did;//用户id
    @Column(name = "lng")
    public double lng;//经度
    @Column(name = "lat")
    public double lat;//纬度
    /**
     * Set to 1 when the fix came from GPS and 0 for any other location type.
     */
    @Column(name = "isGps")
    public int isGps;
    /**
     * Holds seconds since the epoch, not milliseconds, and toJson sends it under the key reg_time.
     */
    @Column(name = "createTime")
    public long createTime;
    @Column(name = "uploadFlag")
    public int uploadFlag = NOT_UPLOAD;//是否已上传
    @Column(name = "batchId")
    public String batchId;
    @Column(name = "speed")
    public float speed;//速度
    @Column(name = "radius")
    public float radius;//精度
    @Column(name = "altitude")
    public double altitude;//海拔高度
    @Column(name = "direction")
    public float direction;//方向
    @Column(name = "address")
    public String address;//文字化地址
    @Column(name = "city")
    public String city = "";
    @Column(name = "province")
    public String province = "";
    @Column(name = "district")
    public String district = "";
    @Column(name = "street")
    public String street = "";

    /**
     * ActiveAndroid needs this no-argument constructor to create instances when it loads rows.
     */
    public LocationInfo() {
    }

    /**
     * org.json removes a key when put is given null, so null strings such as address or batchId
     * are left out. A NaN or infinite double makes put throw, and the method then returns null
     * instead of an object.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("did", did);
            jsonObject.put("lng", lng);
            jsonObject.put("lat", lat);
            jsonObject.put("isGps", isGps);
            jsonObject.put("reg_time", createTime);
            jsonObject.put("batchId", batchId);
            jsonObject.put("speed", speed);
            jsonObject.put("radius", radius);
            jsonObject.put("altitude", altitude);
            jsonObject.put("direction", direction);
            jsonObject.put("address", address);
            jsonObject.put("city", city);
            jsonObject.put("province", province);
            jsonObject.put("district", district);
            jsonObject.put("street", street);

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies every data field except uploadFlag, so the copy starts as NOT_UPLOAD even if the
     * source was already uploaded.
     */
    public LocationInfo(LocationInfo info) {
        did = info.did;
        lng = info.lng;
        lat = info.lat;
        isGps = info.isGps;
        createTime = info.createTime;
        batchId = info.batchId;
        speed = info.speed;
        radius = info.radius;
        altitude = info.altitude;
        direction = info.direction;
        address = info.address;
        city = info.city;
        province = info.province;
        district = info.district;
        street = info.street;
    }

    /**
     * Uses an empty batchId when the caller gives none.
     */
    public LocationInfo(BDLocation location) {
        this(location, "");
    }

    public LocationInfo(BDLocation location, String batchId) {
        did = SessionStore.getAccountKey();
        lng = location.getLongitude();
        lng = (double) Math.round(lng * 1000000) / 1000000;
        lat = location.getLatitude();
        lat = (double) Math.round(lat * 1000000) / 1000000;

        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            isGps = 1;
        } else {
            isGps = 0;
        }
        // Integer division truncates, so 12345 ms becomes 12 seconds.
        createTime = System.currentTimeMillis() / 1000;
        this.batchId = batchId;
        speed = location.getSpeed();
        radius = location.getRadius();
        altitude = location.getAltitude();
        // Uses the same six-decimal rounding as lng and lat, so 43.1234567 becomes 43.123457.
        altitude = (double) Math.round(altitude * 1000000) / 1000000;
        direction = location.getDirection();
        // Address parts are taken as the SDK returns them, so they replace the empty-string
        // defaults of city, province, district and street even when they are null.
        address = location.getAddrStr();
        city = location.getCity();
        province = location.getProvince();
        district = location.getDistrict();
        street = location.getStreet();
    }
}
