/*
 * Keeps one location client running and caches the latest valid fix for callers. The client is
 * started on construction and pushes each update to onLocationReceived. That method replaces
 * lastLocation only when the result code passes GeoUtils, and reports to the stored callback only
 * while sequence is 0. requestLocation stores a callback, restarts the client if it is stopped,
 * and answers at once from the cache when a fix exists; otherwise the next update answers it.
 * stopLocation drops the callback and stops the client.
 */
package com.talritix.assistant.components.location.utility;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talritix.assistant.components.common.utility.lbs.GeoUtils;
import com.talritix.assistant.components.location.model.entity.LocationInfo;

import assistant.common.utility.AppUtils;

public class LocationTracker {

	/**
	 * volatile lets the double-checked locking in getInstance hand a fully constructed tracker to
	 * other threads.
	 */
	private static volatile LocationTracker instance = null;
	private LocationClient locationClient;
	/**
	 * Passed through to onLocationReady; any value other than 0 keeps location updates from
	 * reaching the callback.
	 */
	private long sequence = 0;
	private LocationInfo lastLocation = null;
	private LocationCallback callback = null;

	private LocationTracker() {
		this.initClient();
	}

	public static LocationTracker getInstance() {
		if (null == LocationTracker.instance) {
			synchronized (LocationTracker.class) {
				if (null == LocationTracker.instance) {
					LocationTracker.instance = new LocationTracker();
				}
			}
		}
		return LocationTracker.instance;
	}

	private void initClient() {
		LocationClient.setAgreePrivacy(true);
		LocationClientOption option = new LocationClientOption();
		option.setProdName("CMM");
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		//设置定位模式为高精度
		option.setCoorType("bd09ll");
		//设置返回经纬度坐标类型
		//bd09ll：百度经纬度坐标；
		option.setOpenGps(true);//设置使用gps
		option.setIsNeedAddress(true);
		// 需要返回地址信息
		option.setOpenAutoNotifyMode(3000, 1, 1);
		//初始化LocationClient类
		try {
			this.locationClient = new LocationClient(AppUtils.getAppContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		//需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
		this.locationClient.setLocOption(option);
		//注册位置监听函数
		BDLocationListener locationListener = location -> LocationTracker.this.onLocationReceived(location);
		this.locationClient.registerLocationListener(locationListener);
		if (null != this.locationClient) {
			//设置定位参数
			if (!this.locationClient.isStarted()) {
				this.locationClient.setLocOption(option);
				this.locationClient.start();
			}
		}
	}

	/**
	 * An invalid fix keeps the previous lastLocation, so the callback receives the older fix, and
	 * onLocationFailed fires only when no valid fix has ever arrived. This path leaves the
	 * callback set, so it fires on every update until something clears it.
	 */
	private void onLocationReceived(BDLocation latestLocation) {
		if (GeoUtils.isValidResultCode(latestLocation.getLocType())) {
			// 定位结果有效
			this.lastLocation = new LocationInfo(latestLocation);
		}
		if (0 == this.sequence) {
			// 序号为0时, 将位置信息返回给上层使用
			if (null != this.callback) {
				if (null != this.lastLocation) {
					this.callback.onLocationReady(this.sequence, this.lastLocation);
				} else {
					// 未获取到位置信息
					this.callback.onLocationFailed();
				}
			}
		}
	}

	public void requestLocation(LocationCallback callback) {
		this.callback = callback;
		if (null != this.locationClient) {
			if (!this.locationClient.isStarted()) {
				// requestLocation之前, 需先确保定位功能已经开启
				this.locationClient.start();
			}
		}
		if (null != this.callback) {
			// 如果已经有位置信息, 直接返回; 否则等待location正常返回, 再处理
			if (null != this.lastLocation) {
				this.callback.onLocationReady(this.sequence, this.lastLocation);
				// Cleared so a cached answer is delivered once and later updates do not call it
				// again.
				this.callback = null;
			}
		}
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public void stopLocation() {
		this.callback = null;
		if (null != this.locationClient) {
			this.locationClient.stop();
		}
	}

	public interface LocationCallback {

		void onLocationReady(long sequence, LocationInfo gpsInfo);

		void onLocationFailed();
	}
}
