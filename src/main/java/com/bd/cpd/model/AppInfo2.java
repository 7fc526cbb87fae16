package com.bd.cpd.model;

public class AppInfo2 {
	private String packageName;

	public AppInfo2(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}
}
