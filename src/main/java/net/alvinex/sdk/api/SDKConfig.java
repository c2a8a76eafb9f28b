/*
 * Game settings handed to SFPlatform.init; SDKControler keeps them and reads the orientation back
 * through getOrientation, while appId and appKey have no getter.
 */
package net.alvinex.sdk.api;

public class SDKConfig {
	private long appId;
	private String appKey;
	// 0 for landscape, 1 for portrait.
	private int orientation;

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
