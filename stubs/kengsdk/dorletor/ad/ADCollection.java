// Stand-in for the SDK's ad config list: ad names with their weights.
package kengsdk.dorletor.ad;

import java.util.LinkedHashMap;
import java.util.Map;

public class ADCollection {

	private final Map<String, Integer> configs = new LinkedHashMap<>();

	public void pushADConfig(String name, int weight) {
		configs.put(name, weight);
	}
}
