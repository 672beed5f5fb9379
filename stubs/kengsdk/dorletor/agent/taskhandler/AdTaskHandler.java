// Stand-in for the SDK's ad service (not rebuilt): a video shows and rewards when the
// network is connected, and fails without one.
package kengsdk.dorletor.agent.taskhandler;

import com.dorletor.agent.util.Utils;

import kengsdk.dorletor.ad.ADCollection;
import kengsdk.dorletor.ad.AdListener;
import kengsdk.dorletor.ad.AdRewarListener;
import kengsdk.dorletor.agent.KengSDK;

public class AdTaskHandler {

	private static final AdTaskHandler mInstance = new AdTaskHandler();

	private ADCollection videoAds, interstitialAds;
	private AdListener adListener;
	private AdRewarListener rewardListener;

	public static AdTaskHandler getInstance() {
		return mInstance;
	}

	public void initAD(ADCollection videoAds, ADCollection interstitialAds, AdListener listener) {
		this.videoAds = videoAds;
		this.interstitialAds = interstitialAds;
		this.adListener = listener;
	}

	public void setAdRewardListener(AdRewarListener listener) {
		this.rewardListener = listener;
	}

	public void showVideo() {
		if (Utils.isNetworkAvailable(KengSDK.getInstance().getActivity())) {
			adListener.onShow();
			rewardListener.onRewar();
		} else {
			adListener.onError("no network");
			rewardListener.onError();
		}
	}
}
