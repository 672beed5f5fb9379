// Stand-in for the SDK's video reward listener.
package kengsdk.dorletor.ad;

public interface AdRewarListener {

	void onRewar();

	void onError();
}
