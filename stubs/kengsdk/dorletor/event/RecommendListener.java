// Stand-in for the SDK's recommend wall listener.
package kengsdk.dorletor.event;

import org.json.JSONObject;

public interface RecommendListener {

	void onFinish(int code, JSONObject json);

	void onFailure(String msg);
}
