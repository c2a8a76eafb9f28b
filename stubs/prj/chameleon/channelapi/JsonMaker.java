// Stand-in for the channel framework that loads the channel plug-in (outside code).
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
	public static JSONObject makeLoginResponse(String uid, String name, String token,
			String channel, boolean isGuest, String others) {
		try {
			return new JSONObject().put("uid", uid).put("name", name).put("token", token)
					.put("channel", channel).put("guest", isGuest).put("others", others);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
