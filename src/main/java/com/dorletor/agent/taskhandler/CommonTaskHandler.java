/*
 * Keeps one static instance holding the activity given to init, cleared by destroy. Its single
 * task, startActivity, loads the class named in param.className by reflection and starts it from
 * that activity.
 */
package com.dorletor.agent.taskhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用任务处理类。
 */
public class CommonTaskHandler {

	private static CommonTaskHandler mInstance = null;

	private Activity mActivity;

	public static void init(Context context, Activity activity) {
		mInstance = new CommonTaskHandler();
		mInstance.mActivity = activity;
	}

	public static CommonTaskHandler getInstance() {
		return mInstance;
	}

	public void destroy() {
		mInstance = null;
	}

	public void execCommonTask(String func, JSONObject param) throws JSONException, ClassNotFoundException {
		if ("startActivity".equals(func)) {
			// A missing className throws JSONException and an unknown class throws
			// ClassNotFoundException; both go to the caller, and no activity is started.
			Class<?> cls = Class.forName(param.getString("className"));
			mActivity.startActivity(new Intent(mActivity, cls));
		}
	}
}
