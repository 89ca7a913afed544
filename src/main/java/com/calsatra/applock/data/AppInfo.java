/*
 * Holds one app's display name, package name, icon and a status or key string. Each constructor
 * fills a different subset of fields and setters fill the rest. RestrictionDbHelper builds these
 * from Restriction table rows by passing the key constructor either the package or the status and
 * then calling setters.
 */
package com.calsatra.applock.data;

import android.graphics.drawable.Drawable;

public class AppInfo {

	Drawable icon;
	String appName, packageName, status;
	private String key;
	/**
	 * Starts false and is changed only by the boolean constructor and by toggleLocked.
	 */
	private boolean locked = false;

	public AppInfo(String appName, String packageName,
			boolean locked) {
		this.appName = appName;
		this.packageName = packageName;
		this.locked = locked;
	}

	public AppInfo(String key) {
		this.key = key;
	}

	public AppInfo(String appname, String packagename) {
		this.appName = appname;
		this.packageName = packagename;
	}
	
	public AppInfo(String appname, String packagename,String status) {
		this.appName = appname;
		this.packageName = packagename;
		this.status = status;
	}



	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}



	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void toggleLocked() {
		locked = !locked;
	}

}
