/*
 * Carries one Run_App row, its id as text and its package name, as filled by
 * RestrictionDbHelper.getRunningApps.
 */
package com.calsatra.applock.data;

public class RunApp {
	String id,packageName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	
}
