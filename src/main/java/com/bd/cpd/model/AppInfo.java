/*
 * Immutable holder of a single package name, set once at construction.
 */
package com.bd.cpd.model;

public class AppInfo {
	private String packageName;

	public AppInfo(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}
}
