/*
 * Bridges game-side calls, which arrive as JSON strings, to the native task handlers, and forwards
 * Activity lifecycle events to them. init creates one shared instance, and the private constructor
 * sets up the common, ad and pay handlers; init also stores the context that the static task
 * methods read. execTask dispatches by "group" on the main thread after 50 ms and returns at once.
 * execBooleanTask and execStringTask run on the caller's thread, switch on "func", and return
 * false or null for an unknown name or malformed JSON. tickling sends results back to the game
 * through GameJNI on the UI thread.
 */
package com.dorletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorletor.agent.taskhandler.AdTaskHandler;
import com.dorletor.agent.taskhandler.CommonTaskHandler;
import com.dorletor.agent.taskhandler.PayTaskHandler;
import com.dorletor.agent.util.Utils;
import com.dorletor.vector.ActivityLifeCycle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import kengsdk.dorletor.agent.taskhandler.GameTaskHandler;
import kengsdk.dorletor.agent.taskhandler.OnlineTaskHandler;
import kengsdk.dorletor.general.RUtils;
import kengsdk.dorletor.pay.manager.PayManager;

import org.apache.commons.io.FileUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏代理类。<br>
 * 负责与游戏逻辑对接。<br>
 * 处理各个接入平台提供的callback。<br>
 * 
 */
public class GameAgent implements ActivityLifeCycle {

	/** 游戏代理 */
	private static GameAgent mGameAgent = null;

	/** 上下文 */
	private static Context mContext;

	/**
	 * Bound to the main looper, so work posted by execTask runs on the UI thread whatever thread
	 * calls execTask.
	 */
	private static final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * 初始化游戏代理。
	 * 
	 * @param context
	 * @param activity
	 * @return 游戏代理
	 */
	public static GameAgent init(Context context, Activity activity) {
		// Only the first call records the context and builds the agent; later calls ignore their
		// arguments and return the existing instance.
		if (null == mGameAgent) {
			mContext = context;
			mGameAgent = new GameAgent(context, activity);
		}
		return mGameAgent;
	}

	public static GameAgent getInstance() {
		return mGameAgent;
	}

	/**
	 * The lifecycle and task methods below reach these handlers only through their static
	 * getInstance, so they depend on these init calls having run.
	 */
	private GameAgent(Context context, Activity activity) {

		// 初始化通用任务处理类
		CommonTaskHandler.init(context, activity);

		// 初始化广告任务处理类
		AdTaskHandler.init(context);

		// 初始化计费任务处理类
		PayTaskHandler.init(context);
	}

	/**
	 * Only the pay handler takes part in resume and pause; each call is skipped when no pay
	 * handler instance exists.
	 */
	@Override
	public void resume() {
		if (PayTaskHandler.getInstance() != null) {
			PayTaskHandler.getInstance().resume();
		}
	}

	/**
	 * Activity results are not forwarded to any handler.
	 */
	@Override
	public void activityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void pause() {
		if (PayTaskHandler.getInstance() != null) {
			PayTaskHandler.getInstance().pause();
		}
	}

	/**
	 * Each of the three handlers is destroyed separately, so one that was never created does not
	 * stop the others.
	 */
	public void destroy() {
		if (CommonTaskHandler.getInstance() != null) {
			CommonTaskHandler.getInstance().destroy();
		}
		if (AdTaskHandler.getInstance() != null) {
			AdTaskHandler.getInstance().destroy();
		}

		if (PayTaskHandler.getInstance() != null) {
			PayTaskHandler.getInstance().destroy();
		}
	}

	/**
	 * 执行游戏任务。
	 * 
	 * @param jsonData
	 *            参数为 group(联盟功能组)，func(接口方法)，param(参数)
	 */
	public static void execTask(final String jsonData) {

		Log.i("com.dorletor.vector", "-------- execTask --------");
		Log.i("com.dorletor.vector", "json data: " + jsonData);

		// Parsing happens inside the posted runnable, so JSON errors are only printed and never
		// reach the caller. For example, {"group":"pay","func":"buy","param":{}} ends in
		// execPayTask("buy", {}).
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					final JSONObject jsonObject = new JSONObject(jsonData);

					// getString and getJSONObject throw when a key is missing, so group, func and
					// an object-valued param are all required, even for funcs that ignore param.
					final String group = jsonObject.getString("group");
					final String func = jsonObject.getString("func");
					final JSONObject param = jsonObject.getJSONObject("param");

					// A group other than common, ad or pay matches no branch and is dropped
					// without any message.
					if ("common".equals(group)) {
						System.out.print("执行方法"+func);
						if(CommonTaskHandler.getInstance() !=null)
						CommonTaskHandler.getInstance().execCommonTask(func,
								param);
					} else if ("ad".equals(group)) {
						AdTaskHandler.getInstance().execAdTask(func, param);
					} else if ("pay".equals(group)) {
						if (PayTaskHandler.getInstance() != null) {
							PayTaskHandler.getInstance()
									.execPayTask(func, param);
						} else {
							// With no pay handler, the user sees a toast saying payment is not
							// supported, and the game gets no callback.
							Utils.showToast(mContext, "抱歉，暂时不支持支付");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}, 50);

	}

	/**
	 * 执行返回布尔值的游戏任务。
	 * 
	 * @param jsonData
	 *            参数为 func(接口方法)，param(参数)
	 */
	public static boolean execBooleanTask(String jsonData) {

		Log.i("com.dorletor.vector", "-------- execBooleanTask --------");
		Log.i("com.dorletor.vector", "json data: " + jsonData);

		// Runs synchronously, and false is returned both for an unknown func and for a JSON error,
		// so a caller cannot tell a false answer from a failure.
		try {
			final JSONObject jsonObject = new JSONObject(jsonData);
			final String func = jsonObject.getString("func");

			if ("isNetworkAvailable".equals(func)) {
				return Utils.isNetworkAvailable(mContext);
			}
			else if("isCN".equals(func)){
				// Only the language code of the default locale is compared, so every Chinese
				// region counts as "zh", while "en" returns false.
				String language = Locale.getDefault().getLanguage(); 
				if("zh".equals(language) ){
					System.out.println("中文环境");
				}else{
					System.out.println("非中文环境");
				}
				return "zh".equals(language);
			}else if ("isRefusedToURL".equals(func)) {
				return Utils.isRefusedToURL(mContext);
			} else if ("initShareIcon".equals(func)) {
				 return initSharePicture();
			} else if ("isAudit".equals(func)) {
				   return OnlineTaskHandler.isReview();
			}else if ("checkApp".equals(func)) {
				// packageName must be a JSON object, and its JSON text is passed on, not a plain
				// string.
				return GameTaskHandler.getInstance().cheakApp(jsonObject.getJSONObject("packageName").toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 执行返回字符串的游戏任务。
	 * 
	 * @param jsonData
	 *            参数为 func(接口方法)，param(参数)
	 */
	public static String execStringTask(String jsonData) {

		Log.i("com.dorletor.vector", "-------- execStringTask --------");
		Log.i("com.dorletor.vector", "json data: " + jsonData);

		// String-returning counterpart; an unknown func or a JSON error yields null.
		try {
			final JSONObject jsonObject = new JSONObject(jsonData);
			final String func = jsonObject.getString("func");

			if ("getDeviceId".equals(func)) {
				return Utils.getDeviceId(mContext);
			} else if ("getSDCardRootPath".equals(func)) {
				return Environment.getExternalStorageDirectory().getPath();
			} else if ("getVersionCode".equals(func)) {
				// The numeric version code is converted to its decimal text, for example 12
				// becomes "12".
				return String.valueOf(Utils.getVersionCode(mContext));
			} else if ("getVersionName".equals(func)) {
				return Utils.getVersionName(mContext);
			} else if ("getChannel".equals(func)) {
				return Utils.getChannel(mContext);
			} else if ("getInterstitialKey".equals(func)) {
				return Utils.getInterstitialKey(mContext);
			} else if ("getBannerKey".equals(func)) {
				return Utils.getBannerKey(mContext);
			} else if ("getUMAPPKey".equals(func)){
				return Utils.getMetaDataKey(mContext, "UMENG_APPKEY");
			} else if ("getPayChannel".equals(func)){
				return PayManager.getInstance().getPayChannelString("default");
			} else if ("getOnlneData".equals(func)){
				// Requires param.key, as in {"func":"getOnlneData","param":{"key":"k"}}; a missing
				// param or key throws JSONException and yields null.
				String pData =  OnlineTaskHandler.getOnlineString(jsonObject.getJSONObject("param").getString("key"));
				return pData.toString();
			} else if ("getPkgName".equals(func)){
				// Only the exact metadata value "true" adds the suffix, so package p is reported
				// as p.unshare.
				if("true".equals(RUtils.getMetaDataKey(mContext, "UNSHARE"))){
					return  mContext.getPackageName()+".unshare";
				}else{
					return  mContext.getPackageName();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void tickling(Object... ret) {
		// Takes ret[0] as a String; only the value "uemngSync" triggers the game call
		// "umengFeedback" with an empty JSON object, and any other value does nothing.
		final class CallbackRunnable implements Runnable {
			String result;

			public CallbackRunnable(String result) {
				this.result = result;
			}
			@Override
			public void run() {
				if(result.equals("uemngSync")){
					GameJNI.callFunc("umengFeedback", "{}");
				}
			}
		}

		((Cocos2dxActivity) mContext).runOnUiThread(new CallbackRunnable(
				(String) ret[0]));
	}
	/**
	 * Copies the bundled asset res/icon.png to com.dorletor.life9/icon.png under the external
	 * storage root. It returns false only on an IOException. When storage is not mounted it still
	 * returns true, so true does not prove the file exists.
	 */
	private static Boolean initSharePicture(){
		System.out.print("开始复制icon");
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			File share_png = new File(sdDir,"com.dorletor.life9/icon.png");
			try {
				// An existing file is never overwritten, so repeated calls copy at most once.
				if(!share_png.exists()){
						InputStream inputStream = mContext.getAssets().open("res/icon.png");
						FileUtils.copyInputStreamToFile(inputStream, share_png);
						inputStream.close();
						System.out.println("copy file com.dorletor.life9/icon.png success.");
				}
			} catch (IOException e) {
				System.out.println("copy file com.dorletor.life9/icon.png error.");
				e.printStackTrace();
				return false;
			}
		}else{
			System.out.println("SD不存在");
		}
		return true;
	}
}
