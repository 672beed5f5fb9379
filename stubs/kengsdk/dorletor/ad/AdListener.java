// Stand-in for the SDK's ad listener.
package kengsdk.dorletor.ad;

public interface AdListener {

	void onShow();

	void onError(String msg);

	void onDownload();

	void onDismissed();

	void onDataResuest();

	void onClick();

	void onActive();
}
