// Stand-in for the SDK's utilities: the channel is the UMENG_CHANNEL meta-data.
package kengsdk.dorletor.agent.util;

import android.content.Context;

import kengsdk.dorletor.general.RUtils;

public class Utils {

	public static String getChannel(Context context) {
		return RUtils.getMetaDataKey(context, "UMENG_CHANNEL");
	}
}
