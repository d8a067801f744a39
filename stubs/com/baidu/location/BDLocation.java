/* Stand-in for the Baidu location SDK (com.baidu.location), which is not served: called members only, pure Java. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude, longitude, altitude;
    private int locType = TypeServerError;
    private float speed, direction, radius;
    private String addrStr, city, province, district, street, time, locationDescribe;
    private int satelliteNumber;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public float getRadius() { return radius; }
    public double getAltitude() { return altitude; }
    public String getAddrStr() { return addrStr; }
    public String getCity() { return city; }
    public String getProvince() { return province; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getTime() { return time; }
    /**
     * Fixed at 0 here for every fix, while the real SDK reports the mobile operator of the network
     * it used.
     */
    public int getOperators() { return 0; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public String getLocationDescribe() { return locationDescribe; }

    void fill(StandInPosition position, String time) {
        latitude = position.latitude;
        longitude = position.longitude;
        addrStr = position.address;
        locationDescribe = position.address;
        this.time = time;
        locType = TypeGpsLocation;
        // The satellite count of 8 and radius of 10 are the same for every fix, while the real SDK
        // reports measured values.
        satelliteNumber = 8;
        radius = 10;
    }
}
