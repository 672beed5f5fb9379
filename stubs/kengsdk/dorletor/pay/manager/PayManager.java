// Stand-in for the billing service (not rebuilt): answers unpaid unless a test's own call
// setPaid(true) set it.
package kengsdk.dorletor.pay.manager;

import kengsdk.dorletor.agent.KengSDK;
import kengsdk.dorletor.agent.util.Utils;

public class PayManager {

	private static final PayManager mInstance = new PayManager();

	private boolean paid = false;

	public static PayManager getInstance() {
		return mInstance;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public boolean pay(int id) {
		return paid;
	}

	// the app's channel, which this stand-in bills through
	public String getPayChannelString(String key) {
		return Utils.getChannel(KengSDK.getInstance().getActivity());
	}
}
