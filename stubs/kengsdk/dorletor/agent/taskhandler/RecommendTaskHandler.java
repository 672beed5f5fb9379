// Stand-in for the SDK's recommend wall; its server is not here, so the list is the one
// kept under "recommend" in SharedPreferences "kengsdk".
package kengsdk.dorletor.agent.taskhandler;

import android.content.Context;

import kengsdk.dorletor.event.RecommendListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendTaskHandler {

	public static void init(Context context, RecommendListener listener) {
		String kept = context.getSharedPreferences("kengsdk", Context.MODE_PRIVATE).getString("recommend", null);
		if (kept == null) {
			listener.onFailure("no recommend list");
			return;
		}
		try {
			listener.onFinish(0, new JSONObject(kept));
		} catch (JSONException e) {
			listener.onFailure(e.getMessage());
		}
	}
}
