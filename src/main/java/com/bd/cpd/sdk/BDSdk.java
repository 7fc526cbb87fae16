/*
 * Fetches the task list. The URL is built from the server address, the fixed path and the encoded
 * common parameters, and is fetched through HttpClient. The text reply is turned into an ADBean
 * before it is passed on.
 */
package com.bd.cpd.sdk;

import android.app.Activity;

import com.bd.cpd.http.HttpCallback;
import com.bd.cpd.http.HttpClient;
import com.bd.cpd.http.HttpUtils;
import com.bd.cpd.model.ADBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class BDSdk {
	/** 任务列表地址(服务器地址之后)，参数为 HttpUtils.getCommonParams */
	public static final String TASK_LIST_PATH = "/baiduCpd/tasks.do";

	/** 取任务列表，成功时 content 为 ADBean */
	public static void getData(Activity activity, final HttpCallback callback) {
		String url = HttpUtils.getBaseUrl(TASK_LIST_PATH) + "?"
				+ HttpUtils.buildParams(HttpUtils.getCommonParams(activity));
		HttpClient.get(url, new HttpCallback() {
			@Override
			public void onSuccess(int statusCode, String header, Object content) {
				ADBean data = null;
				try {
					// Gson returns null for an empty body and throws on malformed JSON; both cases
					// go to onFailure with the HTTP status, so onSuccess always carries a non-null
					// ADBean.
					data = new Gson().fromJson(String.valueOf(content), ADBean.class);
				} catch (JsonParseException e) {
				}
				if (data == null) {
					callback.onFailure(statusCode, new JsonParseException("任务列表解析失败"));
				} else {
					callback.onSuccess(statusCode, header, data);
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable error) {
				callback.onFailure(statusCode, error);
			}
		});
	}
}
