// Stand-in for the KengSDK entry point: keeps the activity and reports the music volume.
package kengsdk.dorletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import kengsdk.dorletor.agent.activity.ExtensionActivity;

public class KengSDK {

	private static KengSDK mInstance;

	private Activity mActivity;

	public static void init(Activity activity) {
		mInstance = new KengSDK();
		mInstance.mActivity = activity;
		if (activity instanceof ExtensionActivity) {
			AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			((ExtensionActivity) activity).onSoundChangeRequest(am.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}

	public static KengSDK getInstance() {
		return mInstance;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void activityResult(int requestCode, int resultCode, Intent data) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
