// Stand-in for the SDK's online parameters; their server is not here, so the values are
// those kept in SharedPreferences "kengsdk", where the server's answer would be stored.
package kengsdk.dorletor.agent.taskhandler;

import android.content.Context;

import kengsdk.dorletor.agent.KengSDK;

public class OnlineTaskHandler {

	public static String getOnlineString(String key) {
		return KengSDK.getInstance().getActivity().getSharedPreferences("kengsdk", Context.MODE_PRIVATE).getString(key, "");
	}

	public static boolean isReview() {
		return Boolean.parseBoolean(getOnlineString("isReview"));
	}
}
