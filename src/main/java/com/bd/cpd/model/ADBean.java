/*
 * Gson fills these fields by reflection from the task list reply.
 */
package com.bd.cpd.model;

import java.util.List;

/** 任务列表：任务和奖励单位 */
public class ADBean {
	private String unit;
	private List<ScoreBean> beans;

	public List<ScoreBean> getBeans() {
		return beans;
	}

	public String getUnit() {
		return unit;
	}
}
