// Stand-in for the SDK's interface of an activity that takes sound requests.
package kengsdk.dorletor.agent.activity;

public interface ExtensionActivity {

	void onSoundChangeRequest(Number value);
}
