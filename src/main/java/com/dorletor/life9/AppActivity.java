/*
 * Main game activity. It sets up the GL surface and initializes KengSDK before the base onCreate.
 * After that it registers the ad, recommendation-wall and video-reward listeners. Lifecycle events
 * go to KengSDK, the pay handler's exit flag is set on pause and cleared on resume, and onResume
 * reports any pending purchase result to the game as "postPay".
 */
package com.dorletor.life9;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dorletor.agent.GameJNI;
import com.dorletor.agent.activity.MainActivity;
import com.dorletor.agent.taskhandler.PayTaskHandler;

import java.util.Timer;
import java.util.TimerTask;

import kengsdk.dorletor.ad.ADCollection;
import kengsdk.dorletor.ad.AdListener;
import kengsdk.dorletor.ad.AdRewarListener;
import kengsdk.dorletor.agent.KengSDK;
import kengsdk.dorletor.agent.activity.ExtensionActivity;
import kengsdk.dorletor.agent.taskhandler.AdTaskHandler;
import kengsdk.dorletor.agent.taskhandler.RecommendTaskHandler;
import kengsdk.dorletor.event.RecommendListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class AppActivity extends MainActivity implements ExtensionActivity {

	/**
	 * "2" means no sound request has arrived; onSoundChangeRequest replaces it with "0" for off or
	 * "1" for on.
	 */
	private String music_volume = "2";

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// RGB565 colour, no alpha, 16-bit depth and 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		 // KengSDK is set up before super.onCreate, and the handler calls below come after both.
		 KengSDK.init(this);
		 
		super.onCreate(savedInstanceState);

		ADCollection adCollection = new ADCollection();

		// A single ad config is pushed, and the same collection is passed as both collection
		// arguments of initAD.
		adCollection.pushADConfig("qianxun", 100);

		AdTaskHandler.getInstance().initAD(adCollection, adCollection,
				new AdListener() {

					@Override
					public void onShow() {
					}

					@Override
					public void onError(String msg) {

					}

					@Override
					public void onDownload() {

					}

					@Override
					public void onDismissed() {

					}

					@Override
					public void onDataResuest() {

					}

					@Override
					public void onClick() {

					}

					@Override
					public void onActive() {

					}
				});

		 RecommendTaskHandler.init(this, new RecommendListener() {
				
				@Override
				public void onFinish(int code, final JSONObject json) {
						System.out.printf("推荐墙初始化成功：%s", json.toString());
						// 延迟 6 秒再回调游戏
						final Timer timer = new Timer();
						// Timer runs the callback once on its own thread after 6000 ms; cancelling
						// inside run ends that thread.
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								GameJNI.callFunc("getRecommendAppCallback", json.toString());
								// 回调一次后结束计时线程
								timer.cancel();
							}
						};
						timer.schedule(task, 6000);
				}
				
				@Override
				public void onFailure(String msg) {
					System.out.printf("推荐墙初始化失败：%s", msg);
				}
			});

		 
		 // The field starts as "2", so setSoundOff is called only if onSoundChangeRequest already
		 // changed it during the calls above.
		 if(!music_volume.equals("2")){
			 GameJNI.setSoundOff(music_volume);
		 }
		 
		 AdTaskHandler.getInstance().setAdRewardListener(new AdRewarListener() {
			
			@Override
			public void onRewar(){
				Log.i("KengSDK", "get rewar listener");
				GameJNI.callFunc("videoAdCallBack", "true");
			}

			@Override
			public void onError() {
				Log.i("KengSDK", "get error listener");
				Toast.makeText(AppActivity.this, "抱歉，暂时无法领取奖励", Toast.LENGTH_SHORT).show();
			}
		});

		
	}

	@Override
	public void onSoundChangeRequest(Number value) {
		System.out.printf("音效开关状态：%d", value);
		// Zero turns sound off and any other value turns it on: 0 gives "0", 5 gives "1".
		if(value.intValue() == 0){
			music_volume = "0";
		}else{
			music_volume = "1";
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Forwarded to KengSDK only; the superclass handler is not called.
		KengSDK.getInstance().activityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		KengSDK.getInstance().destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		KengSDK.getInstance().resume();
		super.onResume();
		// Exceptions are swallowed, so a missing pay handler cannot break resume.
		try {
			//支付监听状态
			PayTaskHandler.getInstance().setIsExit(false);
		} catch (Exception e) {
		}
		
		try {
			//支付结果反馈
			Boolean isPaySuccess = PayTaskHandler.getInstance().getIsPaySuccess();
			int payId = PayTaskHandler.getInstance().getPayId();
			
			// A negative id means no pending purchase. For id 3 with success, the game receives
			// {"isSuccess":true,"id":3}; only the success flag is reset, and the id is left as is.
			if(payId >= 0) {
				
				Log.i("com.dorletor.vector", "2~~购买完成，result: " + isPaySuccess + ", id: " + payId);
				
				if(isPaySuccess){
					PayTaskHandler.getInstance().setIsPaySuccess(false);
					GameJNI.callFunc("postPay", "{\"isSuccess\":true,\"id\":" + payId + "}");
				} else{
					GameJNI.callFunc("postPay", "{\"isSuccess\":false,\"id\":" + payId + "}");
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		KengSDK.getInstance().pause();
		super.onPause();
		
		//支付监听状态
		try {
			// The flag stays true while paused and is cleared again in onResume.
			PayTaskHandler.getInstance().setIsExit(true);
		} catch (Exception e) {
		
		}
	}

}
