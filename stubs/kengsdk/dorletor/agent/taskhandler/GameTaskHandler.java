// Stand-in for the SDK's game tasks: checks whether an app is installed.
package kengsdk.dorletor.agent.taskhandler;

import android.content.pm.PackageManager;

import kengsdk.dorletor.agent.KengSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class GameTaskHandler {

	private static final GameTaskHandler mInstance = new GameTaskHandler();

	public static GameTaskHandler getInstance() {
		return mInstance;
	}

	public boolean cheakApp(String appJson) {
		try {
			String packageName = new JSONObject(appJson).getString("packageName");
			KengSDK.getInstance().getActivity().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (JSONException | PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
