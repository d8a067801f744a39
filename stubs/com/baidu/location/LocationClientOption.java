/* Stand-in for the Baidu location SDK (com.baidu.location), which is not served: called members only, pure Java. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private int scanSpan = 0;

    /**
     * All setters except setScanSpan ignore their argument here, while the real SDK applies the
     * mode, coordinate type and address options.
     */
    public void setLocationMode(LocationMode mode) { }
    public void setCoorType(String type) { }
    public void setIsNeedAddress(boolean need) { }
    public void setOpenGps(boolean open) { }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public int getScanSpan() { return scanSpan; }
    public void setProdName(String name) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void SetIgnoreCacheException(boolean ignore) { }
    public void setEnableSimulateGps(boolean enable) { }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void setLocationNotify(boolean notify) { }
    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int sensitivity) { }
}
