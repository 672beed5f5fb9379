// Stand-in for the SDK's rule table: the rules the app sets for the SDK to read.
package kengsdk.dorletor.agent.taskhandler.rules;

import java.util.HashMap;
import java.util.Map;

public class RuleHandler {

	private static final Map<String, Boolean> rules = new HashMap<>();

	public static void addRule(String name, boolean value) {
		rules.put(name, value);
	}

	public static boolean getRule(String name) {
		return rules.getOrDefault(name, false);
	}
}
