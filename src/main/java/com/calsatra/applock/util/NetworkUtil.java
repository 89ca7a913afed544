/*
 * Checks whether any network is connected, and keeps one static int shared across the app.
 */
package com.calsatra.applock.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	private Context context;
	public static int lastValue;

	public NetworkUtil(Context context) {
		this.context = context;
	}

	/**
	 * Returns true at the first network reported CONNECTED. A missing service or a null array
	 * gives false.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;

		NetworkInfo[] netConnections = cm.getAllNetworkInfo();

		if (netConnections == null)
			return false;

		for (NetworkInfo ni : netConnections) {
			if (ni.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Stores the value in the static field shared by all instances, prints it to standard output,
	 * and returns it.
	 */
	public static int setLastValue(int status) {
		NetworkUtil.lastValue = status;
		System.out.println("Java Varible.......... " + lastValue);
		return lastValue;

	}

}
