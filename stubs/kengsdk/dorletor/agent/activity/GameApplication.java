// Stand-in for the SDK's application class.
package kengsdk.dorletor.agent.activity;

public class GameApplication extends android.app.Application {
}
