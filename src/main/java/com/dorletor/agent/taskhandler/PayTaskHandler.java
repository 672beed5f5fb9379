/*
 * Runs pay requests through PayManager and reports each outcome to the game through GameJNI. While
 * the game is in the background, the result is kept in payId and isPaySuccess instead of being
 * sent. That state is isExit, which pause sets and resume clears. The caller reads the kept result
 * through the getters and reports it later.
 */
package com.dorletor.agent.taskhandler;

import android.content.Context;

import com.dorletor.agent.GameJNI;

import kengsdk.dorletor.pay.manager.PayManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费任务处理类。
 */
public class PayTaskHandler {

	private static PayTaskHandler mInstance = null;

	/** 待反馈的计费点，-1 表示没有 */
	private int payId = -1;

	private boolean isPaySuccess = false;

	/** 游戏是否在后台 */
	private boolean isExit = false;

	public static void init(Context context) {
		mInstance = new PayTaskHandler();
	}

	public static PayTaskHandler getInstance() {
		return mInstance;
	}

	public void destroy() {
		mInstance = null;
	}

	public void resume() {
		isExit = false;
	}

	// 暂停时忘掉已在 resume 时反馈过的结果
	public void pause() {
		isExit = true;
		payId = -1;
	}

	public void setIsExit(boolean isExit) {
		this.isExit = isExit;
	}

	public boolean getIsPaySuccess() {
		return isPaySuccess;
	}

	public void setIsPaySuccess(boolean isPaySuccess) {
		this.isPaySuccess = isPaySuccess;
	}

	public int getPayId() {
		return payId;
	}

	public void execPayTask(String func, JSONObject param) throws JSONException {
		if ("pay".equals(func)) {
			// getInt throws JSONException when id is missing or not a number, so no payment is
			// attempted for a malformed request.
			int id = param.getInt("id");
			boolean success = PayManager.getInstance().pay(id);
			if (!isExit) {
				// 前台：立即反馈游戏
				GameJNI.callFunc("postPay", "{\"isSuccess\":" + success + ",\"id\":" + id + "}");
			} else {
				// 后台：留到 AppActivity.onResume 反馈
				payId = id;
				isPaySuccess = success;
			}
		}
	}
}
