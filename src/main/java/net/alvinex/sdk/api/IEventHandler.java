/*
 * SDKHelper.sendEvent delivers SDK event codes here; a failed order arrives as code 4.
 */
package net.alvinex.sdk.api;

import android.os.Bundle;

public interface IEventHandler {
	void handleEvent(int eventCode, Bundle extra);
}
