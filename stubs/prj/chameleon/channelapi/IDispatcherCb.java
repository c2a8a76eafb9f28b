// Stand-in for the channel framework that loads the channel plug-in (outside code).
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IDispatcherCb {
	void onFinished(int retCode, JSONObject data);
}
