/*
 * Lazily created singleton that reports connectivity. isNetworkAvailable asks ConnectivityManager
 * for the active network and returns its availability, or false when there is no context or no
 * active network; MqttManager uses the result to choose its reconnect timing.
 */
package com.talritix.assistant.components.location.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import assistant.common.utility.AppUtils;

public class NetworkChecker {

	private static NetworkChecker instance;
	private Context context;

	public static NetworkChecker getInstance() {
		if (null == instance) {
			instance = new NetworkChecker();
		}
		return instance;
	}

	private NetworkChecker() {
		this.context = AppUtils.getAppContext();
	}

	public boolean isNetworkAvailable() {
		if (null != this.context) {
			ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}
}
