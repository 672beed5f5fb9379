/*
 * Keeps one static instance, set by init and cleared by destroy; init ignores its context.
 * execAdTask passes a showVideo request on to the SDK's ad handler and ignores any other func.
 */
package com.dorletor.agent.taskhandler;

import android.content.Context;

import org.json.JSONObject;

/**
 * 广告任务处理类。
 */
public class AdTaskHandler {

	private static AdTaskHandler mInstance = null;

	public static void init(Context context) {
		mInstance = new AdTaskHandler();
	}

	public static AdTaskHandler getInstance() {
		return mInstance;
	}

	public void destroy() {
		mInstance = null;
	}

	public void execAdTask(String func, JSONObject param) {
		if ("showVideo".equals(func)) {
			kengsdk.dorletor.agent.taskhandler.AdTaskHandler.getInstance().showVideo();
		}
	}
}
