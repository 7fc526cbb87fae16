/*
 * Task record that Gson fills from the task list; only adid, title, packageName and runtime have
 * setters, so the other fields come from the reply alone.
 */
package com.bd.cpd.model;

import java.io.Serializable;

/** 一个任务：下载、打开并运行 runtime 秒后得 score 奖励 */
public class ScoreBean implements Serializable {
	/**
	 * A fixed id keeps earlier serialized instances readable for as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String adid;
	private String title;
	private String packageName;
	private String icon;
	/**
	 * The reward is kept as a String while runtime is an int, so a non-numeric runtime in the
	 * reply makes Gson fail.
	 */
	private String score;
	private int runtime;
	private String currNote;
	private String downloadUrl;

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIcon() {
		return icon;
	}

	public String getScore() {
		return score;
	}

	public int getRuntime() {
		return runtime;
	}

	public void setRuntime(int runtime) {
		this.runtime = runtime;
	}

	public String getCurrNote() {
		return currNote;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
