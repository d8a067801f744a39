/*
 * Turns one Baidu location fix into a record for table g7_location, which is stored through
 * ActiveAndroid and sent as JSON. The BDLocation constructor stamps the current local time as
 * yyyyMMddHHmmss, takes the account key from SessionStore, rounds coordinates to six decimals and
 * fills fixed values for mcc and the status flags. toJsonData then reads those fields and drops
 * optional ones that hold no usable value.
 */
package com.talritix.assistant.components.location.model.entity;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.baidu.location.BDLocation;
import com.talritix.assistant.utility.SessionStore;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 定位数据的数据实体
 */
@Table(name="g7_location")
public class G7LocationMsgData extends Model {

    /**
     * ActiveAndroid needs a no-argument constructor to create instances when it loads rows.
     */
    public G7LocationMsgData() {
        super();
    }

    public G7LocationMsgData(BDLocation location) {

        Date date = new Date();
        // The pattern has no separators and uses the device's default time zone, so a fix at
        // 09:05:07 gives a 14-digit string ending in 090507.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

        time = format.format(date);
        did = SessionStore.getAccountKey();
        lng = location.getLongitude();
        // Rounds to six decimals: 116.3974125 scales to 116397412.5, Math.round gives 116397413,
        // and dividing yields 116.397413.
        lng = (double) Math.round(lng * 1000000) / 1000000;
        lat = location.getLatitude();
        lat = (double) Math.round(lat * 1000000) / 1000000;
        mcc = "460";

        // All three branches set lac and cell to -1, and toJsonData writes those two only when
        // they are positive, so it leaves both out for any record built here.
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            lac = -1;
            cell = -1;
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            cell = -1;
            lac = -1;
        } else {
            lac = -1;
            cell = -1;
        }

        speed = location.getSpeed();
        // The cast drops the fraction, so a direction of 359.8 degrees is stored as 359.
        course = (int) location.getDirection();
        // The status flags are set to 1 whatever the fix type.
        gps = 1;
        acc = 1;
        compress = 1;
    }

    @Override
    public String toString() {
        return "G7LocationMsgData{" + "time='" + time + '\'' + ", lng=" + lng + ", lat=" + lat + ", cell=" + cell
                + ", lac=" + lac + ", rxl=" + rxl + ", mcc='" + mcc + '\'' + ", mnc='" + mnc + '\'' + ", speed="
                + speed + ", course=" + course + ", did='" + did + '\'' + ", gps=" + gps + ", acc=" + acc
                + ", compress=" + compress + '}';
    }

    /**
     * 转换成 JSON
     *
     * @return JSONObject，出错时为 null
     */
    public JSONObject toJsonData() {
        // Any exception while building is printed and makes the result null, so callers must check
        // it; for example, JSONObject.put rejects a NaN or infinite lng or lat.
        try {
            JSONObject jo = new JSONObject();
            jo.put("time", time);
            jo.put("lng", lng);
            jo.put("lat", lat);

            if (lac > 0) {
                jo.put("lac", lac);
            }

            if (cell > 0) {
                jo.put("cell", cell);
            }

            jo.put("speed", speed);
            jo.put("course", course);
            jo.put("mcc", mcc);

            // mnc is sent only when non-empty, while rxl below is always written, even at its
            // default of 0.
            if (!TextUtils.isEmpty(mnc)) {
                jo.put("mnc", mnc);
            }

            jo.put("rxl", rxl);

            // The three flags go in a nested object under the key status, not at the top level.
            JSONObject js = new JSONObject();
            js.put("gps", gps);
            js.put("acc", acc);
            js.put("compress", compress);
            jo.put("status", js);
            return jo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * time：定位时间 (yyyyMMddHHmmss)
     */
    @Column(name = "time")
    private String time = "";
    /**
     * lng：经度，保留小数点后6位
     */
    @Column(name = "lng")
    private double lng = 0;
    /**
     * lat：纬度，保留小数点后6位
     */
    @Column(name = "lat")
    private double lat = 0;
    /**
     * cell：(可选)基站小区号
     */
    @Column(name = "cell")
    private int cell = 0;
    /**
     * lac：(可选)基站区域码
     */
    @Column(name = "lac")
    private int lac = 0;
    /**
     * rxl：RxLev
     */
    @Column(name = "rxl")
    private int rxl = 0;
    /**
     * mcc：国家代号
     */
    @Column(name = "mcc")
    private String mcc = "";
    /**
     * mnc：(可选)  网络运营商
     */
    @Column(name = "mnc")
    private String mnc = "";
    /**
     * sp：速度
     */
    @Column(name = "speed")
    private float speed = 0;
    /**
     * cur：航向角度
     */
    @Column(name = "course")
    private int course = 0;
    /**
     * did：定位用户ID
     */
    @Column(name = "did")
    public String did = "";
    /**
     * GPS定位标志
     */
    @Column(name = "gps")
    private int gps = 1;
    /**
     * acc 状态
     */
    @Column(name = "acc")
    private int acc = 1;
    /**
     * 上传压缩状态
     */
    @Column(name = "compress")
    private int compress = 1;
}
